/*
 * Stand-in for twowayview's ListLayoutManager (org.lucasr.twowayview), which is not served here: a
 * vertical list, one item under the other at full width.
 */
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ListLayoutManager extends BaseLayoutManager {

    /**
     * The context and attributes are ignored here, so the list is always vertical; twowayview's
     * ListLayoutManager reads android:orientation from these attributes.
     */
    public ListLayoutManager(Context context, AttributeSet attrs) {
    }

    @Override
    protected int getLaneCount() {
        return 1;
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof RecyclerView.LayoutParams;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new RecyclerView.LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new RecyclerView.LayoutParams(lp);
    }
}
