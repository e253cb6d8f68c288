/*
 * Wraps content in the custom base_title_bar or in no title, and hands out that bar. A layout id
 * always gets the title.
 */
package com.calredor.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.calredor.R;
import com.calredor.widget.MyTitleBar;

public class BaseActivity extends Activity{

    private MyTitleBar mAbTitleBar = null;
    private boolean mShowTitle;
    private View mContentView;

    @Override
    public void setContentView(int layoutResId) {
        setContentView(LayoutInflater.from(this).inflate(layoutResId, null), true);
    }

    public void setContentView(View contentView, boolean showTitle) {
        mShowTitle = showTitle;
        if (showTitle) {
            // Window features must be requested before content is set, so this call comes before
            // super.setContentView.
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
        // With no bar in the layout, a detached MyTitleBar hidden with GONE is returned and
        // cached, so callers never get null but their settings show nothing; call this after
        // setContentView, or that hidden object is kept for good.
        if (mAbTitleBar == null) {
            mAbTitleBar = new MyTitleBar(this);
            mAbTitleBar.setVisibility(View.GONE);
        }
        return mAbTitleBar;
    }
}
