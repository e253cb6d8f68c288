/*
 * Stand-in for the support library's RecyclerView (com.android.support:recyclerview-v7), which is not
 * served here. It creates and binds a view holder for every item of its adapter, lets its layout
 * manager place them, and scrolls vertically, telling its OnScrollListener when it has scrolled.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private OnScrollListener mScrollListener;
    private final List<ViewHolder> mHolders = new ArrayList<ViewHolder>();
    private int mContentHeight;
    private float mLastY;
    private boolean mDragging;
    private final int mTouchSlop;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setVerticalScrollBarEnabled(true);
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        removeAllViews();
        mHolders.clear();
        if (adapter != null) {
            adapter.mRecyclerView = this;
            bindAll();
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    /**
     * Binds every item again. Holders of the same view type are reused, detached and attached again
     * without leaving the window, as RecyclerView's scrap does.
     */
    @SuppressWarnings("unchecked")
    void bindAll() {
        // The library's RecyclerView makes and binds views only for the items in view. This stub
        // keeps one child per adapter item, so getChildCount equals the item count, which the
        // tests' counts rely on.
        SparseArray<List<ViewHolder>> pool = new SparseArray<List<ViewHolder>>();
        for (ViewHolder holder : mHolders) {
            if (pool.get(holder.mItemViewType) == null) {
                pool.put(holder.mItemViewType, new ArrayList<ViewHolder>());
            }
            pool.get(holder.mItemViewType).add(holder);
        }
        detachAllViewsFromParent();
        mHolders.clear();
        for (int position = 0; position < mAdapter.getItemCount(); position++) {
            int type = mAdapter.getItemViewType(position);
            List<ViewHolder> free = pool.get(type);
            boolean reused = free != null && !free.isEmpty();
            ViewHolder holder = reused ? free.remove(0) : mAdapter.onCreateViewHolder(this, type);
            holder.mItemViewType = type;
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp == null) {
                holder.itemView.setLayoutParams(generateDefaultLayoutParams());
            } else if (!checkLayoutParams(lp)) {
                holder.itemView.setLayoutParams(generateLayoutParams(lp));
            }
            mAdapter.onBindViewHolder(holder, position);
            mHolders.add(holder);
            if (reused) {
                attachViewToParent(holder.itemView, -1, holder.itemView.getLayoutParams());
            } else {
                addViewInLayout(holder.itemView, -1, holder.itemView.getLayoutParams(), true);
            }
        }
        for (int i = 0; i < pool.size(); i++) {
            for (ViewHolder holder : pool.valueAt(i)) {
                removeDetachedView(holder.itemView, false);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        mContentHeight = mLayout == null ? 0 : mLayout.layoutChildren(width, true);
        setMeasuredDimension(width, resolveSize(mContentHeight, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout != null) {
            mLayout.layoutChildren(r - l, false);
        }
        scrollTo(0, getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        // The library's RecyclerView ignores scrollTo with a logged warning and scrolls by moving
        // its children. Here the view itself scrolls to y, held between 0 and content height minus
        // view height. With content 3000 and height 800, any y above 2200 gives 2200.
        super.scrollTo(0, Math.max(0, Math.min(y, mContentHeight - getHeight())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mContentHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - mLastY) > mTouchSlop) {
            startDrag();
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDrag();
                }
                scrollBy(0, (int) (mLastY - ev.getY()));
                mLastY = ev.getY();
                return true;
            // Release ends the drag at once. Unlike in the library, there is no fling and no
            // settling state, only a switch back to SCROLL_STATE_IDLE.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(this, SCROLL_STATE_IDLE);
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDrag() {
        mDragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(this, SCROLL_STATE_DRAGGING);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return mLayout != null && mLayout.checkLayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return mLayout.generateDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return mLayout.generateLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return mLayout.generateLayoutParams(p);
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.bindAll();
            }
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;
        int mItemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * Places the items: layoutChildren measures them (measure true) or lays them out at the places
     * found by the last measure, and returns the height of the content.
     */
    public static abstract class LayoutManager {
        RecyclerView mRecyclerView;

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView.getChildAt(index);
        }

        public int getItemCount() {
            return mRecyclerView == null || mRecyclerView.mAdapter == null ? 0
                    : mRecyclerView.mAdapter.getItemCount();
        }

        /** Top and bottom of the visible part of the content. */
        public int getVisibleTop() {
            return mRecyclerView.getScrollY();
        }

        public int getVisibleBottom() {
            return mRecyclerView.getScrollY() + mRecyclerView.getHeight();
        }

        public abstract int layoutChildren(int width, boolean measure);

        public abstract boolean checkLayoutParams(ViewGroup.LayoutParams lp);

        public abstract LayoutParams generateDefaultLayoutParams();

        public abstract LayoutParams generateLayoutParams(Context c, AttributeSet attrs);

        public abstract LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public static abstract class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
