/*
 * Stand-in for twowayview's StaggeredGridLayoutManager (org.lucasr.twowayview), which is not served
 * here: a vertical grid of twowayview_numColumns columns whose items span LayoutParams.span columns.
 */
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calredor.R;

public class StaggeredGridLayoutManager extends BaseLayoutManager {
    private final int mNumColumns;

    public StaggeredGridLayoutManager(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.twowayview_GridLayoutManager);
        // Only numColumns is read here. twowayview's grid layout managers also read numRows and
        // the orientation from these attributes, so a horizontal grid set in XML is still laid out
        // vertically by this stub.
        mNumColumns = a.getInt(R.styleable.twowayview_GridLayoutManager_twowayview_numColumns, 2);
        a.recycle();
    }

    @Override
    protected int getLaneCount() {
        return mNumColumns;
    }

    @Override
    protected int getLaneSpan(View child) {
        return ((LayoutParams) child.getLayoutParams()).span;
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        /** How many columns the item takes. */
        public int span = 1;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs,
                    R.styleable.twowayview_StaggeredGridViewChild);
            span = a.getInt(R.styleable.twowayview_StaggeredGridViewChild_twowayview_span, 1);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
