/*
 * Generic ListView adapter whose row views implement HolderView and bind themselves. The Creator
 * inflates new rows, and getView passes each row the optional extras Bundle before calling update
 * with the item. The same object can be registered as the list's click and long-click listener. It
 * forwards each click to the outside listener first and then to the row's own onItemClick.
 */
package com.calredor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.calredor.utils.ObjUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonListAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private HolderView.Creator mCreator;
    private Bundle mExtras;
    private LayoutInflater mInflater;
    /**
     * Starts empty, but setItems may replace it with null; addAll and getCount handle that case.
     */
    private List<T> mItems = new ArrayList();
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public CommonListAdapter(Context context, HolderView.Creator creator) {
        this.mInflater = LayoutInflater.from(context);
        this.mCreator = creator;
    }

    public void setItems(List<T> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so that list must accept additions.
     */
    public void addAll(List<T> items) {
        if (this.mItems == null) {
            this.mItems = new ArrayList();
        }
        this.mItems.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return this.mItems;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.mItems != null ? this.mItems.size() : 0;
    }

    @Override // android.widget.Adapter
    public T getItem(int position) {
        // Positions outside 0 to getCount()-1 yield null instead of throwing.
        if (position <= -1 || position >= getCount()) {
            return null;
        }
        return this.mItems.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Every row reports id 0, so stable ids are not available.
        return 0L;
    }

    /**
     * Returns whether the item was found. No redraw is triggered, so callers must call
     * notifyDataSetChanged themselves.
     */
    public boolean removeItem(T item) {
        return ObjUtil.isNotEmpty(this.mItems) ? this.mItems.remove(item) : false;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = this.mItems.get(position);
        View view = convertView;
        // A null item leaves convertView as it is and returns it without binding.
        if (item != null) {
            if (convertView == null) {
                view = this.mCreator.inflate(this.mInflater, parent);
            }
            if (view != null) {
                // Extras are set before update so the row can read them while binding the item.
                if (this.mExtras != null && (view instanceof DataHolderView)) {
                    ((DataHolderView) view).setData(this.mExtras);
                }
                if (view instanceof HolderView) {
                    ((HolderView) view).update(item, position);
                }
            }
        }
        return view;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.mOnItemClickListener != null) {
            this.mOnItemClickListener.onItemClick(parent, view, position, id);
        }
        // Runs after the outer listener, so the row reacts even when no listener is set.
        if (view != null && (view instanceof HolderView)) {
            ((HolderView) view).onItemClick();
        }
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the long click as handled only when a listener exists and it returns true.
        if (this.mOnItemLongClickListener != null && this.mOnItemLongClickListener.onItemLongClick(parent, view, position, id)) {
            return true;
        }
        return false;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    public void setData(Bundle extras) {
        this.mExtras = extras;
    }
}
