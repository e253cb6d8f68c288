/*
 * A user record parsed by Gson from the server. Each JSON key maps to a private field that has a
 * plain getter and setter with no checks or logic. Being Serializable lets Song write an owner
 * into a Parcel, and the whole object, tokens included, is written that way.
 */
package com.calredor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * serial version UID
     */
    private static final long serialVersionUID = -5512846313082315907L;
    /**
     * UrlBuilder.getUrl sends this as uid, and UploadListActivity passes it to getUseruploadsongs.
     */
    @SerializedName("id") private String id;
    @SerializedName("name") private String name;
    /**
     * An int code as the server sends it.
     */
    @SerializedName("gender") private int gender;
    @SerializedName("signature") private String signature;
    @SerializedName("area") private String area;
    @SerializedName("headphoto") private String headphoto;
    @SerializedName("weibo_account_id") private String weiboAccountId;
    @SerializedName("weibo_accesstoken") private String weiboAccesstoken;
    @SerializedName("qq_account_id") private String QQAccountId;
    @SerializedName("qq_accesstoken") private String QQAccesstoken;
    /**
     * Kept as the int the server sends.
     */
    @SerializedName("valid") private int valid;
    @SerializedName("created_at") private String createdAt;
    @SerializedName("email") private String email;
    /**
     * UrlBuilder.getUrl appends this as the token parameter, alongside uid, for the signed-in
     * user.
     */
    @SerializedName("token") private String token;

    /**
     * Read by UrlBuilder and UploadListActivity as the user's server id.
     */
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getWeiboAccountId() {
        return weiboAccountId;
    }

    public void setWeiboAccountId(String weiboAccountId) {
        this.weiboAccountId = weiboAccountId;
    }

    public String getWeiboAccesstoken() {
        return weiboAccesstoken;
    }

    public void setWeiboAccesstoken(String weiboAccesstoken) {
        this.weiboAccesstoken = weiboAccesstoken;
    }

    public String getQQAccountId() {
        return QQAccountId;
    }

    public void setQQAccountId(String QQAccountId) {
        this.QQAccountId = QQAccountId;
    }

    public String getQQAccesstoken() {
        return QQAccesstoken;
    }

    public void setQQAccesstoken(String QQAccesstoken) {
        this.QQAccesstoken = QQAccesstoken;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the token as last parsed or set. Nothing here checks it or clears it.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
