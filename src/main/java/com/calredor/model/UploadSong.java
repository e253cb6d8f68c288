/*
 * Holds a numeric song id with two upload tokens, one for the photo and one for the song file,
 * each read from a snake_case JSON key.
 */
package com.calredor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadSong implements Serializable {
	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = -1645268594462560198L;
	@SerializedName("song_id") public int songId;
	@SerializedName("photo_uptoken") public String photoUptoken;
	@SerializedName("song_uptoken") public String songUptoken;
}
