/*
 * Shows one song row of a playlist with its 1-based number, name and artist, and opens
 * PlayerActivity on tap. update keeps the whole song list, the song's index in it and the playlist
 * id. onClick passes these on so the player starts at that song within the full list.
 */
package com.calredor.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calredor.R;
import com.calredor.activity.PlayerActivity;
import com.calredor.model.Song;

import java.util.ArrayList;

public class PlaylistItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView number, songName, artist;
    private ArrayList<Song> mSongs;
    private String mPlaylistId;
    private Context mContext;
    private int mPosition;

    private PlaylistItemViewHolder(View itemView) {
        super(itemView);
        number = (TextView) itemView.findViewById(R.id.number);
        songName = (TextView) itemView.findViewById(R.id.song_name);
        artist = (TextView) itemView.findViewById(R.id.artist);
        itemView.setOnClickListener(this);
    }

    public static PlaylistItemViewHolder create(Context context, ViewGroup parent) {
        View playlistItemView = LayoutInflater.from(context).inflate(
                R.layout.playlist_item_layout, parent, false);
        return new PlaylistItemViewHolder(playlistItemView);
    }

    /**
     * position is 1-based: position 1 shows "1" and binds songs.get(0), so position must run from
     * 1 to songs.size(). A null list leaves the row and its stored fields unchanged.
     */
    public void update(Context context, ArrayList<Song> songs, int position, String playlistId) {
        if (songs != null) {
            mContext = context;
            mSongs = songs;
            mPlaylistId = playlistId;
            Song song = mSongs.get(position - 1);
            mPosition = position - 1;
            number.setText(String.valueOf(position));
            songName.setText(song.name);
            artist.setText(song.artist);
        }
    }

    @Override
    public void onClick(View v) {
        // Before the first update with a non-null list, the context, list and playlist id are
        // still null and the index is 0.
        PlayerActivity.showActivity(mContext, mSongs, mPosition, mPlaylistId);
    }
}
