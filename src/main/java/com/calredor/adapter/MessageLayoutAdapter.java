/*
 * Backs a RecyclerView of notices with a single row type. Position n binds notice n into a
 * MessageItemViewHolder, and setNotices replaces the list and redraws.
 */
package com.calredor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calredor.model.Notice;
import com.calredor.viewholder.MessageItemViewHolder;

import java.util.List;

public class MessageLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private List<Notice> mNotices;

    public MessageLayoutAdapter(Context context) {
        this.mContext = context;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MessageItemViewHolder.create(this.mContext, parent);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Notice notice;
        // Binding is skipped when the list is unset or the notice is null, so the holder keeps its
        // earlier content.
        if (this.mNotices != null && (notice = this.mNotices.get(position)) != null) {
            ((MessageItemViewHolder) holder).update(notice);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (this.mNotices != null) {
            return this.mNotices.size();
        }
        return 0;
    }

    public void setNotices(List<Notice> notices) {
        this.mNotices = notices;
        notifyDataSetChanged();
    }
}
