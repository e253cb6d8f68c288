/*
 * Feeds a RecyclerView whose position 0 is a DownloadHeaderViewHolder; each later position p shows
 * song p - 1 in a DownloadItemViewHolder. setSongs swaps the list and refreshes every row. Both
 * holder kinds get mIsDownloading when they are created.
 */
package com.calredor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calredor.model.Song;
import com.calredor.viewholder.DownloadHeaderViewHolder;
import com.calredor.viewholder.DownloadItemViewHolder;

import java.util.List;

/**
 * Row 0 is the header (play all, or the empty tip), then one row per song.
 */
public class DownloadLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private final Context mContext;
    /**
     * Fixed when the adapter is built and passed to every holder it creates, header and items
     * alike.
     */
    private final boolean mIsDownloading;
    /**
     * Null until setSongs is called. The count below treats null as no songs.
     */
    private List<Song> mSongs;

    public DownloadLayoutAdapter(Context context, boolean isDownloading) {
        mContext = context;
        mIsDownloading = isDownloading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return DownloadHeaderViewHolder.create(mContext, parent, mIsDownloading);
        }
        return DownloadItemViewHolder.create(mContext, parent, mIsDownloading);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 3, for example, binds mSongs.get(2).
        if (position == 0) {
            // The header gets the list itself, since it hands it on to the player as it is.
            ((DownloadHeaderViewHolder) holder).update(mSongs);
        } else {
            ((DownloadItemViewHolder) holder).update(mSongs.get(position - 1));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is the header, so onBindViewHolder's casts match the holder types created for
        // each type.
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // With no list the count is 1, so the header still shows; with 5 songs it is 6.
        return 1 + (mSongs == null ? 0 : mSongs.size());
    }

    public void setSongs(List<Song> songs) {
        mSongs = songs;
        notifyDataSetChanged();
    }
}
