/*
 * Same title handling as BaseActivity for support FragmentActivity screens, except that a layout
 * id here always gets no title.
 */
package com.calredor.activity;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.calredor.R;
import com.calredor.widget.MyTitleBar;

public class BaseFragmentActivity extends FragmentActivity {

    private MyTitleBar mAbTitleBar = null;
    private boolean mShowTitle;
    private View mContentView;

    @Override
    public void setContentView(int layoutResId) {
        // With false, FEATURE_NO_TITLE is requested and base_title_bar is not attached, so
        // getTitleBar finds a bar only if the layout itself has one with id act_titlebar.
        setContentView(LayoutInflater.from(this).inflate(layoutResId, null), false);
    }

    public void setContentView(View contentView, boolean showTitle) {
        mShowTitle = showTitle;
        if (showTitle) {
            this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            super.setContentView(contentView);
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.base_title_bar);
        } else {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.setContentView(contentView);
        }
        mContentView = contentView;
    }
    public MyTitleBar getTitleBar() {
        if (mAbTitleBar == null) {
            mAbTitleBar = (MyTitleBar) this.findViewById(R.id.act_titlebar);
        }
        // Otherwise a hidden, detached MyTitleBar is cached and returned, so callers get a
        // non-null bar whose settings do not show.
        if (mAbTitleBar == null) {
            mAbTitleBar = new MyTitleBar(this);
            mAbTitleBar.setVisibility(View.GONE);
        }
        return mAbTitleBar;
    }
}
