/*
 * Stand-in for twowayview's BaseLayoutManager (org.lucasr.twowayview), which is not served here: it
 * places the items top to bottom in lanes of equal width, each item in the lanes where it ends
 * highest, an item spanning several lanes below all of them.
 */
package org.lucasr.twowayview.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLayoutManager extends RecyclerView.LayoutManager {

    protected abstract int getLaneCount();

    protected int getLaneSpan(View child) {
        return 1;
    }

    @Override
    public int layoutChildren(int width, boolean measure) {
        // Items go only top to bottom here, and every child is placed. twowayview's layout
        // managers also take a horizontal orientation, and they lay out only the items in view
        // while recycling the rest.
        int lanes = getLaneCount();
        int[] bottoms = new int[lanes];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int span = Math.min(Math.max(getLaneSpan(child), 1), lanes);
            int lane = 0;
            int top = Integer.MAX_VALUE;
            for (int start = 0; start + span <= lanes; start++) {
                int startTop = 0;
                for (int j = start; j < start + span; j++) {
                    startTop = Math.max(startTop, bottoms[j]);
                }
                if (startTop < top) {
                    top = startTop;
                    lane = start;
                }
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            if (measure) {
                int available = Math.max(0, (lane + span) * width / lanes - lane * width / lanes
                        - lp.leftMargin - lp.rightMargin);
                int widthSpec = View.MeasureSpec.makeMeasureSpec(
                        lp.width >= 0 ? Math.min(lp.width, available) : available, View.MeasureSpec.EXACTLY);
                int heightSpec = lp.height >= 0
                        ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                child.measure(widthSpec, heightSpec);
            } else {
                int left = lane * width / lanes + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(left, childTop, left + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
            }
            int bottom = top + lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            for (int j = lane; j < lane + span; j++) {
                bottoms[j] = bottom;
            }
        }
        int height = 0;
        for (int bottom : bottoms) {
            height = Math.max(height, bottom);
        }
        return height;
    }

    /**
     * The position of the last item that shows in the visible part of the list, or -1.
     */
    public int getLastVisiblePosition() {
        int last = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE && child.getTop() < getVisibleBottom()
                    && child.getBottom() > getVisibleTop()) {
                last = i;
            }
        }
        return last;
    }
}
