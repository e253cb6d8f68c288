/*
 * A song as the server returns it, with Gson names for each field, that can be passed as
 * Serializable or Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so the two must change together. CREATOR rebuilds songs through that
 * constructor.
 */
package com.calredor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calredor.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;

public class Song implements Serializable, Parcelable {

    /**
     * serial version UID
     */
    private static final long serialVersionUID = 3619203512278153651L;
    @SerializedName("id") public String id;
    @SerializedName("name") public String name;
    @SerializedName("artist") public String artist;
    @SerializedName("photo") public String photo;
    @SerializedName("mp3") public String mp3;
    @SerializedName("lyrics") public String lyrics;
    @SerializedName("remark") public String remark;
    @SerializedName("type") public String type;
    /**
     * A count, read and written in the parcel as an int.
     */
    @SerializedName("comment_num") public int commentNum;
    @SerializedName("created_at") public String createdAt;
    /**
     * User is Serializable but not Parcelable, so it goes through the parcel with
     * writeSerializable and readSerializable.
     */
    @SerializedName("owner") public User owner;
    @SerializedName("is_user_favorite_song") public boolean isUserFavoriteSong;

    public Song() {
    }

    /**
     * The read order must match writeToParcel field for field; one field out of place shifts every
     * value after it.
     */
    protected Song(Parcel in) {
        id = in.readString();
        name = in.readString();
        artist = in.readString();
        photo = in.readString();
        mp3 = in.readString();
        lyrics = in.readString();
        remark = in.readString();
        type = in.readString();
        commentNum = in.readInt();
        createdAt = in.readString();
        owner = (User) in.readSerializable();
        // The boolean travels as an int: 1 for true and 0 for false, and any non-zero value reads
        // back as true.
        isUserFavoriteSong = in.readInt() != 0;
    }

    /**
     * The file that a download writes and the player prefers: one per song id in the song cache.
     */
    public String getLocalPath() {
        // An id of "42" gives <song cache path>/42.mp3, so the same song always maps to the same
        // file.
        return Utils.getSongCachePath() + File.separator + id + ".mp3";
    }

    @Override
    public int describeContents() {
        // No flagged contents, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(artist);
        dest.writeString(photo);
        dest.writeString(mp3);
        dest.writeString(lyrics);
        dest.writeString(remark);
        dest.writeString(type);
        dest.writeInt(commentNum);
        dest.writeString(createdAt);
        dest.writeSerializable(owner);
        dest.writeInt(isUserFavoriteSong ? 1 : 0);
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
