/*
 * Holds the user's account row in Realm, which stores each private field as a column.
 * RealmBeanAdapter copies all fourteen columns to a User through these accessors and writes them
 * all back. Apart from gender and valid, which are plain ints, every column is a String and reads
 * null until it is set.
 */
package com.calredor.realm;

import io.realm.RealmObject;

/**
 * The signed-in user as stored in myself.realm.
 */
public class RealmUser extends RealmObject {
    /**
     * toRealmUser overwrites this along with every other column. No primary-key annotation is
     * present, so Realm does not force it to be unique.
     */
    private String id;
    private String name;
    /**
     * An int copied to and from User.gender unchanged. No mapping of its values is done here.
     */
    private int gender;
    private String signature;
    private String area;
    private String headphoto;
    /**
     * A Weibo account id, paired with the access token below. Both are copied together but set
     * independently.
     */
    private String weiboAccountId;
    private String weiboAccesstoken;
    /**
     * The field name starts with capitals, and the accessors getQQAccountId and setQQAccountId
     * keep those capitals. RealmBeanAdapter calls them under these exact names.
     */
    private String QQAccountId;
    private String QQAccesstoken;
    /**
     * An int copied unchanged between the row and User.getValid/setValid. No value is read or
     * checked here.
     */
    private int valid;
    private String createdAt;
    private String email;
    /**
     * Copied like any other column. Nothing here clears it, so it is only removed when toRealmUser
     * writes a null or the row is deleted.
     */
    private String token;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
