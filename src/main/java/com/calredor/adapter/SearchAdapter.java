/*
 * Fills a list with songs through a BaseAdapter. setItems replaces the list and notifies the view.
 * getCount and getItem read from that list, and getView shows a 1-based number, the name and the
 * artist in the playlist row layout, reusing convertView when one is given.
 */
package com.calredor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calredor.R;
import com.calredor.model.Song;

import java.util.List;

/**
 * Songs found by the search bar, one row each; a null list gives no rows.
 */
public class SearchAdapter extends BaseAdapter {
    private final Context mContext;
    private List<Song> mSongs;

    public SearchAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<Song> songs) {
        mSongs = songs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSongs == null ? 0 : mSongs.size();
    }

    @Override
    public Object getItem(int position) {
        // A missing list or an out-of-range position gives null rather than throwing.
        if (mSongs == null || position < 0 || position >= mSongs.size()) {
            return null;
        }
        return mSongs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids move whenever setItems replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given, and its text views are looked up
        // again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.playlist_item_layout, parent, false);
        }
        // Numbers start at 1: position 0 shows "1".
        Song song = mSongs.get(position);
        ((TextView) convertView.findViewById(R.id.number)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.song_name)).setText(song.name);
        ((TextView) convertView.findViewById(R.id.artist)).setText(song.artist);
        return convertView;
    }
}
