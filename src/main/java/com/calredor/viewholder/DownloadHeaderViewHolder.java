/*
 * Header above the download list. The constructor uses the isDownloading flag to pick which action
 * area is visible: clear-all while downloading, play-all otherwise. update stores the current song
 * list and shows a tip only when that list is null or empty. A click anywhere on the header starts
 * the player with the stored list, beginning at its first song.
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
import java.util.List;

public class DownloadHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	private ViewGroup mPlayAllLayout;
	private ViewGroup mClearAllLayout;
	private boolean mIsDownloading = false;
	private Context mContext;
	private TextView mTip;
	
	private List<Song> mSongs;
	
	private DownloadHeaderViewHolder(Context context, View itemView, boolean isDownloading) {
		super(itemView);
		mPlayAllLayout = (ViewGroup) itemView.findViewById(R.id.play_all);
		mClearAllLayout = (ViewGroup) itemView.findViewById(R.id.clear_all);
		mTip = (TextView) itemView.findViewById(R.id.tip);
		if(isDownloading){
			mClearAllLayout.setVisibility(View.VISIBLE);
			mPlayAllLayout.setVisibility(View.GONE);
		}else{
			mClearAllLayout.setVisibility(View.GONE);
			mPlayAllLayout.setVisibility(View.VISIBLE);
		}
		mIsDownloading = isDownloading;
		mContext = context;
		
		// The whole row is clickable in both modes, not only the play-all area.
		itemView.setOnClickListener(this);
	}

	/**
	 * The tip shows only while the list is empty.
	 */
	public void update(List<Song> songs){
		// Called on each bind; the stored list is what a later click plays.
		mSongs = songs;
		if(mSongs == null || mSongs.size() == 0){
			mTip.setText("暂无下载歌曲");
		} else {
			mTip.setText(null);
		}
	}
	
	public static DownloadHeaderViewHolder create(Context context, ViewGroup parent, boolean isDownloading) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.download_header_layout, parent, false);
		
		return new DownloadHeaderViewHolder(context, view, isDownloading);
	}

	@Override
	public void onClick(View view) {
		if(mSongs != null && mSongs.size() != 0){
			// The cast requires update to have been given an ArrayList; any other List type throws
			// ClassCastException here.
			PlayerActivity.showActivity(mContext, (ArrayList<Song>)mSongs, 0);
		}
		
	}
}
