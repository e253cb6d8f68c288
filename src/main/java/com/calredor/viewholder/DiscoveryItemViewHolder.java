/*
 * Shows one discovered song with its cover, name, time, comment count and owner. The holder is its
 * own click listener for three areas, the owner block, the song block and the comment count, and
 * onClick tells them apart by view id. Each action uses the song stored by the latest update. The
 * owner block opens the owner's profile, the song block starts the player with a one-song list,
 * and the comment count opens the comments if the user is logged in or otherwise shows a toast and
 * opens login.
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
import com.calredor.activity.CommentsActivity;
import com.calredor.activity.LoginActivity;
import com.calredor.activity.PersonalInfoActivity;
import com.calredor.activity.PlayerActivity;
import com.calredor.manager.UserSessionManager;
import com.calredor.model.Song;
import com.calredor.model.User;
import com.calredor.net.ImageManager;
import com.calredor.utils.ToastMaker;

import java.util.ArrayList;

public class DiscoveryItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

	//Parent who called me
	private Context mContext;
	public NetworkImageView head;
	public NetworkImageView photo;
	public TextView name;
	public TextView desc;
	public TextView userName;
	public TextView commentNum;
	public TextView time;
	
	private View mSongLayout;
	private View mOwnerLayout;
	
	/**
	 * Null until the first non-null update; until then the owner and song clicks do nothing.
	 */
	private Song mSong;
	
	private DiscoveryItemViewHolder(Context context, View itemView) {
		super(itemView);
		mContext = context;
		head = (NetworkImageView) itemView.findViewById(R.id.head);
		// Default images appear while a URL loads or when it is null.
		head.setDefaultImageResId(R.drawable.default_avatar_white);
		
		photo = (NetworkImageView) itemView.findViewById(R.id.photo);
		photo.setDefaultImageResId(R.drawable.default_pic);
		
		name = (TextView) itemView.findViewById(R.id.name);
		desc = (TextView) itemView.findViewById(R.id.desc);
		commentNum = (TextView) itemView.findViewById(R.id.comment_num);
		userName = (TextView) itemView.findViewById(R.id.user_name);
		time = (TextView) itemView.findViewById(R.id.time);
		
		mSongLayout = itemView.findViewById(R.id.song_layout);
		mSongLayout.setOnClickListener(this);
		
		mOwnerLayout = itemView.findViewById(R.id.owner_layout);
		mOwnerLayout.setOnClickListener(this);
		
		commentNum.setOnClickListener(this);
	}

	public static DiscoveryItemViewHolder create(Context context, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.discovery_item_layout, parent, false);
		return new DiscoveryItemViewHolder(context, view);
	}
	
	/**
	 * A null song keeps the previous content and the previously stored song.
	 */
	public void update(Song song) {
		if(song != null){
			mSong = song;
			time.setText(song.createdAt);
			name.setText(song.name);
			commentNum.setText(String.valueOf(song.commentNum));
			photo.setImageUrl(song.photo, ImageManager.getImageLoader());
			User owner = song.owner;
			// With no owner, the name is blank and the avatar the default one, not the last song's.
			if(owner != null){
				userName.setText(owner.getName());
				head.setImageUrl(owner.getHeadphoto(), ImageManager.getImageLoader());
			}else{
				userName.setText("");
				head.setImageUrl(null, ImageManager.getImageLoader());
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.owner_layout:
			// A song without an owner has no page to open.
			if(mSong != null && mSong.owner != null){
				User user = mSong.owner;
				PersonalInfoActivity.showActivity(mContext, user);
			}
			break;
		case R.id.song_layout:
			if(mSong != null){
				// The player receives a list holding only this song, starting at index 0.
				ArrayList<Song> list = new ArrayList<Song>(1);
				list.add(mSong);
				PlayerActivity.showActivity(mContext, list, 0);
			}
			break;
		case R.id.comment_num:
			// The login check comes first, so even an unbound row sends a logged-out user to
			// login.
			if(!UserSessionManager.isLogin()){
				ToastMaker.showToastShort("还未登录...");
				LoginActivity.showActivity(mContext);
			}else{
				if(mSong != null){
					CommentsActivity.showActivity(mContext, mSong);
				}
			}
			break;
		}
	}
}
