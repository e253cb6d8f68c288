/*
 * Holds a playlist with its counts, owner, favorite flag and songs. Every field names its JSON key
 * explicitly through SerializedName, so renaming a Java field leaves the wire format unchanged.
 */
package com.calredor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Playlist implements Serializable{

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = -7299199100010444468L;
	@SerializedName("id") public String id;
	@SerializedName("name") public String name;
	@SerializedName("description") public String description;
	@SerializedName("photo") public String photo;
	@SerializedName("favorite_num") public int favoriteNum;
	@SerializedName("comment_num") public int commentNum;
	@SerializedName("created_at") public String createdAt;
	@SerializedName("owner") public User owner;
	@SerializedName("type") public String type;
	@SerializedName("is_user_favorite_playlist") public boolean isUserFavoritePlayList;
	/**
	 * Java serialization of a Playlist also serializes this list, so its runtime list type and
	 * each Song element must be serializable too.
	 */
	@SerializedName("song_list") public List<Song> songList;
}
