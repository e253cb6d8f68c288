/*
 * Holds one song row in Realm, which stores each private field as a column. RealmBeanAdapter
 * copies every column except downloadState to and from Song through these getters and setters.
 * Both getSong and toRealmSong leave downloadState alone, so its value is only changed through
 * setDownloadState. Before it is first set, a new row holds 0.
 */
package com.calredor.realm;

import io.realm.RealmObject;

/**
 * A downloaded song as stored in song.realm.
 */
public class RealmSong extends RealmObject {
    /**
     * Written from Song.id by toRealmSong. No primary-key annotation is present, so Realm does not
     * force it to be unique.
     */
    private String id;
    private String name;
    private String artist;
    private String photo;
    private String mp3;
    private String lyrics;
    private String remark;
    /**
     * Holds just the owner's id and not the owner's other details. It is null when the song has no
     * owner, and getSong then leaves song.owner null.
     */
    private String ownerId;
    private String type;
    /**
     * Kept as an int, so a row that has never been set reads 0.
     */
    private int commentNum;
    /**
     * The getter keeps the field's name, isUserFavoriteSong(), while the setter drops the "is":
     * setUserFavoriteSong. Callers must use these two names.
     */
    private boolean isUserFavoriteSong;
    private String createdAt;
    /**
     * Neither getSong nor toRealmSong copies this field. Saving a Song over an existing row keeps
     * the row's value.
     */
    private int downloadState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public boolean isUserFavoriteSong() {
        return isUserFavoriteSong;
    }

    public void setUserFavoriteSong(boolean isUserFavoriteSong) {
        this.isUserFavoriteSong = isUserFavoriteSong;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
