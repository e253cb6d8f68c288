/*
 * Shows a playlist's cover image and description at the top of a comments list; create inflates
 * the row and update fills it.
 */
package com.calredor.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.cache.SimpleImageLoader;
import com.android.volley.ui.NetworkImageView;
import com.calredor.R;
import com.calredor.model.Playlist;
import com.calredor.net.ImageManager;

public class CommentHeaderViewHolder extends RecyclerView.ViewHolder{

	public NetworkImageView cover;
	public TextView desc;
	private Playlist mPlaylist;
	private Context mContext;
	
	private CommentHeaderViewHolder(View itemView) {
		super(itemView);
		cover = (NetworkImageView) itemView.findViewById(R.id.cover);
		desc = (TextView) itemView.findViewById(R.id.desc);
	}

	public static CommentHeaderViewHolder create(Context context, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.comments_header_layout, parent, false);
		return new CommentHeaderViewHolder(view);
	}
	
	/**
	 * The context is stored on every call, but a null playlist leaves the cover and text of
	 * whatever was bound before.
	 */
	public void update(Context context, Playlist playlist) {
		mContext = context;
		if(playlist != null){
			SimpleImageLoader imageLoader = ImageManager.getImageLoader();
			// The cover is fetched by URL through the shared image loader.
			cover.setImageUrl(playlist.photo, imageLoader);
			desc.setText(playlist.description);
			mPlaylist = playlist;
		}
	}
}
