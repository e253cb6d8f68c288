/*
 * Shows one playlist as a header row followed by one row per song. setPlaylist stores the playlist
 * and refreshes; getItemCount counts 1 plus the song list size, and getItemViewType and
 * onBindViewHolder both treat position 0 as the header and every other position as a song row.
 */
package com.calredor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calredor.model.Playlist;
import com.calredor.model.Song;
import com.calredor.viewholder.PlaylistHeaderViewHolder;
import com.calredor.viewholder.PlaylistItemViewHolder;

import java.util.ArrayList;

public class PlaylistDetailLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;

    public static final int VIEW_TYPE_ITEM = 1;

    public static final String TAG = "MyMusic";

    private final Context mContext;

    private Playlist mPlaylist;

    public PlaylistDetailLayoutAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (type){
            case VIEW_TYPE_HEADER:
                viewHolder = PlaylistHeaderViewHolder.create(mContext, parent);
                break;
            case VIEW_TYPE_ITEM:
                viewHolder = PlaylistItemViewHolder.create(mContext, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position == 0){
            updateHeader((PlaylistHeaderViewHolder) viewHolder);
        }else{
            updateItem((PlaylistItemViewHolder)viewHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The header is counted even with no playlist, so until setPlaylist runs the header is
        // bound with a null mPlaylist.
        int count = 1;
        if (mPlaylist != null && mPlaylist.songList != null){
            count += (mPlaylist.songList.size());
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }

    public void setPlaylist(Playlist playlist) {
        mPlaylist = playlist;
        notifyDataSetChanged();
    }

    private void updateHeader(final PlaylistHeaderViewHolder viewHolder){
        viewHolder.update(mContext, mPlaylist);
    }

    private void updateItem(final PlaylistItemViewHolder viewHolder, final int position){
        ArrayList<Song> songs = (ArrayList<Song>) mPlaylist.songList;
        if (songs != null && songs != null){
            // The holder gets the whole song list, the raw adapter position (header included, so
            // the first song row passes 1) and the playlist id, and picks the song itself.
            viewHolder.update(mContext, songs, position, mPlaylist.id);
        }
    }
}
