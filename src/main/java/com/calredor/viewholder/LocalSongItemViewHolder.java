/*
 * Row for a song stored on the device, with an upload button and an upload progress text. update
 * asks UploadManager whether the song is uploading: if so, it registers the holder as that song's
 * listener; if not, it shows the button and hides the progress. The upload callbacks replace the
 * button with a percentage while the upload runs, then restore the button and show a toast on
 * completion, and they ignore other local ids. Clicking the button registers the listener and
 * opens the upload detail screen; clicking elsewhere plays the song.
 */
package com.calredor.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calredor.R;
import com.calredor.activity.PlayerActivity;
import com.calredor.activity.UploadDetailActivity;
import com.calredor.model.LocalSong;
import com.calredor.upload.UploadManager;
import com.calredor.utils.ToastMaker;

public class LocalSongItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, UploadManager.UploadListener{

	private LocalSong mLocalSong;
	private TextView mName;
	private TextView mArtist;
	private TextView mProgress;
	private ImageView mImageView;
	private Context mContext;
	
	private LocalSongItemViewHolder(Context context, View itemView) {
		super(itemView);
		mName = (TextView) itemView.findViewById(R.id.song_name);
		mArtist = (TextView) itemView.findViewById(R.id.artist);
		mProgress = (TextView) itemView.findViewById(R.id.progress);
		mImageView = (ImageView) itemView.findViewById(R.id.upload_btn);
		mImageView.setOnClickListener(this);
		itemView.setOnClickListener(this);
		mContext = context;
	}

	public static LocalSongItemViewHolder create(Context context, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.local_song_item_layout, parent, false);
		
		return new LocalSongItemViewHolder(context, view);
	}
	
	/**
	 * song must not be null, because it is read at once; the artist line is always blank.
	 */
	public void update(LocalSong song) {
		mName.setText(song.name);
		mArtist.setText("");
		mLocalSong = song;
		if(UploadManager.isUploading(song.localId)){
			UploadManager.UploadListener listener = UploadManager.getUploadListener(song.localId);
			// Registers only when UploadManager holds no listener or a different one for this id,
			// so rebinding the same holder does not register it again.
			if(listener == null || listener != this){
				UploadManager.preAddUploadListener(song.localId, this);
			}
		}else{
			mImageView.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if(mLocalSong != null){
			switch(v.getId()){
			case R.id.upload_btn:
				// Registered for this song before the upload screen opens, so the row is the
				// listener when an upload starts there.
				UploadManager.preAddUploadListener(mLocalSong.localId, this);
				UploadDetailActivity.showActivity(mContext, mLocalSong);
				break;
			default:
				PlayerActivity.showActivity(mContext, mLocalSong);
			}
		}
	}

	@Override
	public void onProgress(int localId, int progress) {
		// The callbacks read mLocalSong without a null check, so they need update to have run
		// first.
		if(localId == mLocalSong.localId){
			mProgress.setVisibility(View.VISIBLE);
			mImageView.setVisibility(View.GONE);
			// Progress is shown as a percentage, and the upload button is hidden while it shows.
			mProgress.setText(progress + "%");
		}
	}

	@Override
	public void onFailed(int localId) {
		if(localId == mLocalSong.localId){
		}
	}

	@Override
	public void onCompleted(int localId, int workId) {
		if(localId == mLocalSong.localId){
			mProgress.setVisibility(View.GONE);
			mImageView.setVisibility(View.VISIBLE);
			ToastMaker.showToastShort("上传成功");
		}
		
	}
}
