/*
 * Converts between the plain User and Song models and their Realm row classes, one field at a
 * time. The get methods build a new model from a row, and the to methods write a model's fields
 * onto a row the caller supplies. Users copy over in full. A song's owner is kept in the row only
 * as an id string.
 */
package com.calredor.realm;

import com.calredor.model.Song;
import com.calredor.model.User;

/**
 * Copies models to and from their Realm rows; the to* methods run inside a write transaction.
 */
public class RealmBeanAdapter {

    /**
     * Builds a fresh User on every call and copies fourteen fields. The returned object keeps no
     * link to the row, so later changes to either one do not affect the other.
     */
    public User getUser(RealmUser realmUser) {
        User user = new User();
        user.setId(realmUser.getId());
        user.setName(realmUser.getName());
        user.setGender(realmUser.getGender());
        user.setSignature(realmUser.getSignature());
        user.setArea(realmUser.getArea());
        user.setHeadphoto(realmUser.getHeadphoto());
        user.setWeiboAccountId(realmUser.getWeiboAccountId());
        user.setWeiboAccesstoken(realmUser.getWeiboAccesstoken());
        user.setQQAccountId(realmUser.getQQAccountId());
        user.setQQAccesstoken(realmUser.getQQAccesstoken());
        user.setValid(realmUser.getValid());
        user.setCreatedAt(realmUser.getCreatedAt());
        user.setEmail(realmUser.getEmail());
        user.setToken(realmUser.getToken());
        return user;
    }

    /**
     * Overwrites every column, id included, with the model's values. A null field in the model
     * therefore clears that column on the row.
     */
    public void toRealmUser(User user, RealmUser realmUser) {
        realmUser.setId(user.getId());
        realmUser.setName(user.getName());
        realmUser.setGender(user.getGender());
        realmUser.setSignature(user.getSignature());
        realmUser.setArea(user.getArea());
        realmUser.setHeadphoto(user.getHeadphoto());
        realmUser.setWeiboAccountId(user.getWeiboAccountId());
        realmUser.setWeiboAccesstoken(user.getWeiboAccesstoken());
        realmUser.setQQAccountId(user.getQQAccountId());
        realmUser.setQQAccesstoken(user.getQQAccesstoken());
        realmUser.setValid(user.getValid());
        realmUser.setCreatedAt(user.getCreatedAt());
        realmUser.setEmail(user.getEmail());
        realmUser.setToken(user.getToken());
    }

    /**
     * The owner comes back as a User holding only its id.
     */
    public Song getSong(RealmSong realmSong) {
        // Fills the public fields directly, because Song has no setters in use here. The row's
        // downloadState is not copied.
        Song song = new Song();
        song.id = realmSong.getId();
        song.name = realmSong.getName();
        song.artist = realmSong.getArtist();
        song.photo = realmSong.getPhoto();
        song.mp3 = realmSong.getMp3();
        song.lyrics = realmSong.getLyrics();
        song.remark = realmSong.getRemark();
        song.type = realmSong.getType();
        song.commentNum = realmSong.getCommentNum();
        song.isUserFavoriteSong = realmSong.isUserFavoriteSong();
        song.createdAt = realmSong.getCreatedAt();
        // A row with a null ownerId leaves song.owner null rather than holding an empty User.
        if (realmSong.getOwnerId() != null) {
            song.owner = new User();
            song.owner.setId(realmSong.getOwnerId());
        }
        return song;
    }

    public void toRealmSong(Song song, RealmSong realmSong) {
        realmSong.setId(song.id);
        realmSong.setName(song.name);
        realmSong.setArtist(song.artist);
        realmSong.setPhoto(song.photo);
        realmSong.setMp3(song.mp3);
        realmSong.setLyrics(song.lyrics);
        realmSong.setRemark(song.remark);
        realmSong.setType(song.type);
        realmSong.setCommentNum(song.commentNum);
        realmSong.setUserFavoriteSong(song.isUserFavoriteSong);
        realmSong.setCreatedAt(song.createdAt);
        // Only the owner's id survives a round trip. For example, an owner with id "u1" and a name
        // comes back from getSong as a User whose id is "u1" and whose name is unset.
        realmSong.setOwnerId(song.owner == null ? null : song.owner.getId());
    }
}
