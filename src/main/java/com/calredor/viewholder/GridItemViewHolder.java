/*
 * Grid cell showing a playlist's cover and name inside a staggered grid. Clicking opens the
 * playlist's detail page by id, using the playlist from the latest non-null update.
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
import com.calredor.activity.PlayListDetailActivity;
import com.calredor.model.Playlist;
import com.calredor.net.ImageManager;

import org.lucasr.twowayview.widget.StaggeredGridLayoutManager;

public class GridItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

	private Playlist mPlaylist;
	private Context mContext;
	public final NetworkImageView image;
	public final TextView text;

	private GridItemViewHolder(Context context, View itemView) {
		super(itemView);
		mContext = context;
		itemView.setOnClickListener(this);
		image = (NetworkImageView) itemView.findViewById(R.id.image);
		text = (TextView) itemView.findViewById(R.id.text);
	}

	public static GridItemViewHolder create(Context context, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.grid_item_layout, parent, false);
		return new GridItemViewHolder(context, view);
	}

	@Override
	public void onClick(View v) {
		// mPlaylist stays null until a non-null playlist is bound, so earlier clicks do nothing.
		if (mPlaylist != null) {
			PlayListDetailActivity.showActivity(mContext, mPlaylist.id);
		}
	}

	/**
	 * Rewrites the layout params on every bind, so the item view's params must be the twowayview
	 * StaggeredGridLayoutManager.LayoutParams, or the cast fails.
	 */
	public void update(Context context, Playlist playList) {
		// Force every grid item to span one column and fill its width,
		// and force the height.
		StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) itemView
				.getLayoutParams();
		// A span of 1 keeps each cell to one column, and the height comes from a dimension
		// resource, so every cell has the same height whatever its image.
		lp.span = 1;
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = context.getResources().getDimensionPixelSize(R.dimen.grid_item_height);
		itemView.setLayoutParams(lp);

		// The default picture shows while the cover loads.
		image.setDefaultImageResId(R.drawable.default_pic_music_i_liked);
		if (playList != null) {
			image.setImageUrl(playList.photo, ImageManager.getImageLoader());
			text.setText(playList.name);
			mPlaylist = playList;
		}
	}
}
