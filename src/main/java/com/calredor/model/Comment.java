/*
 * Holds one comment record, mapping its snake_case JSON keys to camelCase fields through Gson's
 * SerializedName annotations.
 */
package com.calredor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Comment implements Serializable{
	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 3988926670404780192L;
	public String id;
	public String content;
	@SerializedName("created_at") public String createdAt;
	/**
	 * Both a song id and a playlist id exist, and nothing in this class requires exactly one of
	 * them to be set.
	 */
	@SerializedName("song_id") public String songId;
	@SerializedName("playlist_id") public String playlistId;
	public User user;
	@SerializedName("reply_id") public String replyId;
	@SerializedName("reply_user_id") public String replyUserId;
	@SerializedName("reply_user_name") public String replyUserName;
	@SerializedName("reply_content") public String replyContent;
}
