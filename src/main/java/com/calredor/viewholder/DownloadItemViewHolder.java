/*
 * One row of the download list, showing song name, artist and a progress text fed by
 * DownloadManager callbacks. update registers the holder as a listener while the song's download
 * is running. Each callback compares its id with the bound song's id, ignoring case, so events for
 * any other song leave the row alone. Clicking the row plays the bound song on its own.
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
import com.calredor.download.DownloadManager;
import com.calredor.model.Song;

import java.io.File;
import java.util.ArrayList;

public class DownloadItemViewHolder extends RecyclerView.ViewHolder implements DownloadManager.DownloadListener, View.OnClickListener{

	private Song mSong;
	private TextView mName;
	private TextView mArtist;
	private TextView mProgress;
	private boolean mIsDwonloading;
	private Context mContext;
	
	private DownloadItemViewHolder(Context context, View itemView, boolean isDownloading) {
		super(itemView);
		mName = (TextView) itemView.findViewById(R.id.name);
		mArtist = (TextView) itemView.findViewById(R.id.artist);
		mProgress = (TextView) itemView.findViewById(R.id.progress);
		mIsDwonloading = isDownloading;
		mContext = context;
		
		itemView.setOnClickListener(this);
	}

	public static DownloadItemViewHolder create(Context context, ViewGroup parent, boolean isDownloading) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.download_item_layout, parent, false);
		return new DownloadItemViewHolder(context, view, isDownloading);
	}
	
	/**
	 * A null song leaves the row and the stored song unchanged.
	 */
	public void update(Song song) {
		if (song != null) {
			mSong = song;
			mName.setText(song.name);
			mArtist.setText(song.artist);
			// The listener is only added while a download is active, so finished songs get no
			// callbacks. A row hidden by an earlier song's end shows its progress again.
			if(DownloadManager.isDownloading(song.id)){
				mProgress.setVisibility(View.VISIBLE);
				DownloadManager.addDownloadListener(song, this);
			}
		}
	}

	@Override
	public void onProgress(String id, int progress) {
		if(mSong != null && id.equalsIgnoreCase(mSong.id)){
			// Progress is shown as a bare number, without a unit.
			mProgress.setText(String.valueOf(progress));
		}
	}

	@Override
	public void onFailed(String id) {
		// Failure and completion hide progress only for the bound song.
		if(mSong != null && id.equalsIgnoreCase(mSong.id)){
			mProgress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCompleted(String id, File file) {
		if(mSong != null && id.equalsIgnoreCase(mSong.id)){
			mProgress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		if(mSong != null){
			// A one-song list starting at index 0, the same way the discovery row starts playback.
			ArrayList<Song> list = new ArrayList<Song>(1);
			list.add(mSong);
			PlayerActivity.showActivity(mContext, list, 0);
		}
		
	}
}
