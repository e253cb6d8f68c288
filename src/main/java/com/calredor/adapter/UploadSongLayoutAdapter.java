/*
 * Lists songs one row per item with a single row type; setItems swaps the list and refreshes every
 * row.
 */
package com.calredor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calredor.model.Song;
import com.calredor.viewholder.SongItemViewHolder;

import java.util.List;

public class UploadSongLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;

    private List<Song> mItems;

    public UploadSongLayoutAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return SongItemViewHolder.create(mContext, parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // A null list gives a count of 0, so rows exist only once items are set; a null song
        // leaves its row unbound.
        if (mItems != null){
            Song song = mItems.get(position);
            if (song != null){
                ((SongItemViewHolder)viewHolder).update(song);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    /**
     * The list reference is kept as given; count and binds read it on each call.
     */
    public void setItems(final List<Song> items){
        mItems = items;
        notifyDataSetChanged();
    }
}
