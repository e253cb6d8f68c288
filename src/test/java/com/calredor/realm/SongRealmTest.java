/*
 * Stores a Song in song.realm through RealmBeanAdapter and reads it back from a newly opened
 * instance. It checks the fields, the nested owner id and the local path, then clears the
 * RealmSong table and finds it empty.
 */
package com.calredor.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calredor.model.Song;
import com.calredor.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class SongRealmTest {

    @Test
    public void downloadedSongIsReadBackFromSongRealmAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        Song song = new Song();
        song.id = "s1";
        song.name = "Song One";
        song.mp3 = "http://127.0.0.1/s1.mp3";
        song.commentNum = 3;
        song.isUserFavoriteSong = true;
        song.owner = new User();
        song.owner.setId("u9");

        // As DownloadManager saves a finished download.
        Realm realm = Realm.getInstance(context, "song.realm");
        realm.beginTransaction();
        // toRealmSong fills a row created inside the transaction, because Realm refuses to create
        // objects outside one.
        new RealmBeanAdapter().toRealmSong(song, realm.createObject(RealmSong.class));
        realm.commitTransaction();

        // As PlayerActivity and DownloadListActivity read it, from a realm opened anew.
        Realm reopened = Realm.getInstance(context, "song.realm");
        RealmSong found = reopened.where(RealmSong.class).equalTo("id", "s1").findFirst();
        Song back = new RealmBeanAdapter().getSong(found);
        assertEquals("Song One", back.name);
        assertEquals(song.mp3, back.mp3);
        assertEquals(3, back.commentNum);
        assertTrue(back.isUserFavoriteSong);
        assertEquals("u9", back.owner.getId());
        // Equal local paths show that whatever getLocalPath is computed from came through.
        assertEquals(song.getLocalPath(), back.getLocalPath());
        // A missing id gives null from findFirst rather than an exception.
        assertNull(reopened.where(RealmSong.class).equalTo("id", "s2").findFirst());

        // As MoreFragment clears the downloads.
        reopened.beginTransaction();
        reopened.clear(RealmSong.class);
        reopened.commitTransaction();
        assertFalse(Realm.getInstance(context, "song.realm").where(RealmSong.class).findAll()
                .iterator().hasNext());
    }
}
