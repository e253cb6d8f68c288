/*
 * Backs a RecyclerView of local songs with one row type. Position n binds list element n into a
 * LocalSongItemViewHolder. setItems replaces the list and redraws every row.
 */
package com.calredor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calredor.model.LocalSong;
import com.calredor.viewholder.LocalSongItemViewHolder;

import java.util.List;

public class LocalSongLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private List<LocalSong> mItems;

    public LocalSongLayoutAdapter(Context context) {
        this.mContext = context;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return LocalSongItemViewHolder.create(this.mContext, parent);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocalSong localSong;
        // Binding is skipped when no list is set or the element is null, which leaves a recycled
        // holder's old content in place.
        if (this.mItems != null && (localSong = this.mItems.get(position)) != null) {
            ((LocalSongItemViewHolder) holder).update(localSong);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (this.mItems != null) {
            return this.mItems.size();
        }
        return 0;
    }

    public void setItems(List<LocalSong> songs) {
        this.mItems = songs;
        notifyDataSetChanged();
    }
}
