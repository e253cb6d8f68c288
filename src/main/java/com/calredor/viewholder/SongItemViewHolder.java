/*
 * Binds one song to a row showing its cover image, name, creation time and comment count, and
 * clears a content text field. create inflates the layout. The constructor looks up the views and
 * sets the placeholder cover once. update fills the views from a Song.
 */
package com.calredor.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageView;
import com.calredor.R;
import com.calredor.model.Song;
import com.calredor.net.ImageManager;

public class SongItemViewHolder extends RecyclerView.ViewHolder {

    private NetworkImageView mCover;
    private TextView mName, mTime, mContent, mComments;

    private SongItemViewHolder(View itemView) {
        super(itemView);
        mCover = (NetworkImageView) itemView.findViewById(R.id.cover);
        mCover.setDefaultImageResId(R.drawable.default_pic);
        mComments = (TextView) itemView.findViewById(R.id.comment_num);
        mName = (TextView) itemView.findViewById(R.id.song_name);
        mTime = (TextView) itemView.findViewById(R.id.time);
        mContent = (TextView) itemView.findViewById(R.id.content);
    }

    public static SongItemViewHolder create(Context context, ViewGroup parent) {
        View songItemView = LayoutInflater.from(context).inflate(
                R.layout.song_item_layout, parent, false);
        return new SongItemViewHolder(songItemView);
    }

    /**
     * song must not be null, since its fields are read without a check. The content text is always
     * reset to empty, so that view keeps nothing from an earlier bind of a recycled row.
     */
    public void update(Song song) {
        mCover.setImageUrl(song.photo, ImageManager.getImageLoader());
        mName.setText(song.name);
        mTime.setText(song.createdAt);
        mContent.setText("");
        // String.valueOf keeps setText from treating the int as a string resource id.
        mComments.setText(String.valueOf(song.commentNum));
    }
}
