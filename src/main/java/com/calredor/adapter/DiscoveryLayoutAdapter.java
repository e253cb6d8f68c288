/*
 * Backs a RecyclerView list of songs with a single row type. Each position binds the song at the
 * same index into a DiscoveryItemViewHolder. setItems swaps the list and redraws, and getItems
 * returns that same list reference.
 */
package com.calredor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calredor.model.Song;
import com.calredor.viewholder.DiscoveryItemViewHolder;

import java.util.List;

public class DiscoveryLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private List<Song> mSongList;

    public DiscoveryLayoutAdapter(Context context) {
        this.mContext = context;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same holder.
        return DiscoveryItemViewHolder.create(this.mContext, parent);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscoveryItemViewHolder discoveryItemViewHolder = (DiscoveryItemViewHolder) holder;
        // Positions come from getItemCount, so the list is set whenever this runs.
        Song song = this.mSongList.get(position);
        // Null songs are skipped, so the holder keeps whatever it showed before.
        if (song != null && discoveryItemViewHolder != null) {
            discoveryItemViewHolder.update(song);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (this.mSongList != null) {
            return this.mSongList.size();
        }
        return 0;
    }

    public void setItems(List<Song> songs) {
        this.mSongList = songs;
        notifyDataSetChanged();
    }

    public List<Song> getItems() {
        return this.mSongList;
    }
}
