/*
 * Holds what QiniuUpload needs for one song upload: the files to send, the metadata passed to
 * ApiService.uploadSong, and the local id that keys UploadManager's map and every callback. The
 * string fields start as empty strings and the files as null.
 */
package com.calredor.upload;

import java.io.File;

public class UploadParams {
    /**
     * When this stays null, QiniuUpload.execute does nothing.
     */
    private File mSongFile;
    private File mPhotoFile;
    /**
     * Stays 0 if never set, so such uploads share the key 0 in UploadManager.
     */
    private int mLocalId;
    private String mSongName = "";
    private String mArtist = "";
    private String mTags = "";
    private String mRemark = "";
    private boolean mHasPhoto;

    public File getSongFile() {
        return mSongFile;
    }

    public void setSongFile(File songFile) {
        this.mSongFile = songFile;
    }

    public int getLocalId() {
        return mLocalId;
    }

    public void setLocalId(int localId) {
        this.mLocalId = localId;
    }

    public String getSongName() {
        return mSongName;
    }

    public void setSongName(String songName) {
        mSongName = songName;
    }

    public String getArtist() {
        return mArtist;
    }

    public void setArtist(String artist) {
        mArtist = artist;
    }

    public String getTags() {
        return mTags;
    }

    public void setTags(String tags) {
        mTags = tags;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public boolean isHasPhoto() {
        return mHasPhoto;
    }

    public void setHasPhoto(boolean hasPhoto) {
        mHasPhoto = hasPhoto;
    }

    public File getPhotoFile() {
        return mPhotoFile;
    }

    public void setPhotoFile(File photoFile) {
        mPhotoFile = photoFile;
    }
}
