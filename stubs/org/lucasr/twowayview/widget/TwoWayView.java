/*
 * Stand-in for twowayview's TwoWayView (org.lucasr.twowayview), which is not served here: a
 * RecyclerView whose layout manager is named by the layout's twowayview_layoutManager attribute.
 */
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.calredor.R;

/**
 * Reads the layoutManager attribute, prefixes a bare class name with this package, and
 * reflectively installs that manager, throwing if loading fails.
 */
public class TwoWayView extends RecyclerView {

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.twowayview_TwoWayView);
        String name = a.getString(R.styleable.twowayview_TwoWayView_twowayview_layoutManager);
        a.recycle();
        if (name != null) {
            if (name.indexOf('.') < 0) {
                name = TwoWayView.class.getPackage().getName() + "." + name;
            }
            try {
                setLayoutManager((LayoutManager) Class.forName(name)
                        .getConstructor(Context.class, AttributeSet.class)
                        .newInstance(context, attrs));
            } catch (Exception e) {
                throw new IllegalStateException("Could not load TwoWayLayoutManager " + name, e);
            }
        }
    }
}
