/*
 * Runs ApiService calls against the test server that ServerTestBase provides, waits on each with
 * await and checks what comes back. Each test first signs up or logs in, and puts that user into
 * UserSessionManager before the calls made on that user's behalf. The tests cover account and
 * profile calls, then browsing and search, then the calls that change data. The last of these ends
 * with uploads through the Qiniu UploadManager and a ranged read of the stored song.
 */
package com.calredor.appservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calredor.manager.UserSessionManager;
import com.calredor.ServerTestBase;
import com.calredor.model.Comment;
import com.calredor.model.Login;
import com.calredor.model.Playlist;
import com.calredor.model.Song;
import com.calredor.model.UploadSong;
import com.calredor.model.User;
import com.calredor.upload.QiniuUpload;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;


public class ApiServiceTest extends ServerTestBase {

    private final ApiService mApi = new ApiService();

    /**
     * Registers an account with the password "secret" and the name "New". A fresh account is sent
     * on to "updateuserinfo", while a login goes to "homepage". The user becomes current so that
     * the calls after it run as this account.
     */
    private User signUp(String email) throws Exception {
        Login login = await(mApi.registerByMail(null, email, "secret", "New"));
        assertEquals("updateuserinfo", login.nextGoto);
        UserSessionManager.getInstance().setCurrentUser(login.user);
        return login.user;
    }

    @Test
    public void accountProfileNoticesAndFeedback() throws Exception {
        User user = signUp("new@calredor.test");
        try {
            // A wrong password must fail with a VolleyError that carries the server's message, not
            // return a Login.
            await(mApi.loginByMail(null, "new@calredor.test", "wrong"));
            fail("a wrong password is refused");
        } catch (com.android.volley.error.VolleyError e) {
            assertEquals("Wrong email or password", e.getMessage());
        }
        Login login = await(mApi.loginByMail(null, "new@calredor.test", "secret"));
        assertEquals("homepage", login.nextGoto);
        assertEquals(user.getToken(), login.user.getToken());

        assertEquals("New", await(mApi.getUserInfo(null, user.getId())).getName());
        // updateUserInfo takes no user id: it changes the current user, and the answer keeps the
        // token issued at sign-up.
        User updated = await(mApi.updateUserInfo(null, "Renamed", "Hello", "Hangzhou", 2));
        assertEquals("Renamed", updated.getName());
        assertEquals(2, updated.getGender());
        assertEquals(user.getToken(), updated.getToken());

        // The seeded data holds 2 notices. addfeedback has no result to check, so passing without
        // an error is the test.
        assertEquals(2, await(mApi.getAllNotice(null, 0, 10)).size());
        await(mApi.addfeedback(null, "More songs please"));
    }

    @Test
    public void browsingPlaylistsDiscoverySearchAndSharing() throws Exception {
        UserSessionManager.getInstance().setCurrentUser(await(mApi.loginByMail(null, "lin@calredor.test", "123456")).user);
        assertEquals(3, await(mApi.getRecommendPlayLists(null, 0, 10)).size());
        assertEquals(3, await(mApi.getRecommendBanner(null)).size());

        Playlist playlist = await(mApi.getPlayListDetails(null, "1"));
        assertEquals("Morning Songs", playlist.name);
        assertEquals("Calredor", playlist.owner.getName());
        assertEquals(4, playlist.songList.size());
        assertTrue(playlist.isUserFavoritePlayList);

        List<Song> first = await(mApi.getDiscoverySongList(null, 0, 10));
        // The second argument is where a page starts and the third is its size. Pages at 0 and 10
        // give 10 songs and then 2, and the second page must not start again with the first page's
        // last song.
        List<Song> second = await(mApi.getDiscoverySongList(null, 10, 10));
        assertEquals(10, first.size());
        assertEquals(2, second.size());
        assertFalse(first.get(9).id.equals(second.get(0).id));

        assertEquals("City Rain", await(mApi.searchSong(null, "rain")).get(0).name);
        assertTrue(await(mApi.searchSong(null, "nosuchword")).isEmpty());

        assertEquals("Morning Light", await(mApi.getShareDetails(null, "1", "Morning Light", "song", "")).title);
    }

    @Test
    public void commentsFavouritesPlaylistsAndUploads() throws Exception {
        User me = signUp("fan@calredor.test");
        await(mApi.commentplaylist(null, "2", "Great list", "", "", "", ""));
        await(mApi.commentSong(null, "2", "Great song", "", "", "", ""));
        // The comment comes back under "New", the sign-up name, so it was stored for the current
        // user.
        Comment comment = await(mApi.getCommentsByPlaylist(null, "2", 0, 10)).get(0);
        assertEquals("Great list", comment.content);
        assertEquals("New", comment.user.getName());
        assertEquals("Great song", await(mApi.getCommentsBySong(null, "2", 0, 10)).get(0).content);

        await(mApi.markSongFavorite(null, "5"));
        assertTrue(await(mApi.getSongDetail(null, "5")).isUserFavoriteSong);
        await(mApi.unmarkSongFavorite(null, "5"));
        assertFalse(await(mApi.getPlayListDetails(null, "1")).songList.get(1).isUserFavoriteSong);
        await(mApi.markPlaylistFavorite(null, "2"));
        assertEquals("2", await(mApi.getMyfavoritePlayLists(null, me.getId(), 0, 10)).get(0).id);
        await(mApi.unmarkPlaylistFavorite(null, "2"));
        assertTrue(await(mApi.getMyfavoritePlayLists(null, me.getId(), 0, 20)).isEmpty());

        // addPlaylist answers with the new playlist's id. This user has no other playlists, so
        // deleting it leaves the created list empty.
        String id = String.valueOf(await(mApi.addPlaylist(null, "Mine")));
        await(mApi.addSongToPlaylist(null, "3", id));
        assertEquals("Blue River", await(mApi.getPlayListDetails(null, id)).songList.get(0).name);
        await(mApi.deletePlaylist(null, id));
        assertTrue(await(mApi.getMycreatedPlayLists(null, me.getId(), 0, 10)).isEmpty());

        // A song of 600 KB goes up in blocks (mkblk/bput/mkfile), its cover as a form upload.
        UploadSong upload = await(mApi.uploadSong(null, me, "My Song", "Me", "", "pop", true));
        // uploadSong hands out one token for the song file and one for the cover, and each put
        // must end with status 200.
        assertEquals(200, put(new byte[600 * 1024], upload.songUptoken).statusCode);
        assertEquals(200, put(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, upload.photoUptoken).statusCode);
        // A token with a made-up key and signature around a well-formed URL-safe Base64 policy
        // must be refused with 401.
        String policy = "{\"scope\":\"calredor:song-1\",\"deadline\":4102444800}";
        String forged = "a:b:" + android.util.Base64.encodeToString(policy.getBytes("UTF-8"), android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
        assertEquals(401, put(new byte[10], forged).statusCode);
        Song song = await(mApi.getUseruploadsongs(null, me.getId())).get(0);
        assertEquals("My Song", song.name);
        HttpURLConnection connection = (HttpURLConnection) new URL(song.mp3).openConnection();
        // bytes=0-9 asks for the first 10 bytes. A 206 Partial Content and a total of 614400 in
        // Content-Range (600 × 1024) show that the whole song was stored and can be read in parts.
        connection.setRequestProperty("Range", "bytes=0-9");
        assertEquals(206, connection.getResponseCode());
        assertEquals("bytes 0-9/614400", connection.getHeaderField("Content-Range"));
    }

    /**
     * Writes data to a temporary file, uploads it under token and returns Qiniu's answer. The loop
     * idles the main looper so that a completion posted there can run, up to 1000 rounds of 10 ms
     * (about 10 s). The one-element array lets the lambda hand back its ResponseInfo.
     */
    private static ResponseInfo put(byte[] data, String token) throws Exception {
        File file = File.createTempFile("upload", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        final ResponseInfo[] info = new ResponseInfo[1];
        new UploadManager(QiniuUpload.QINIU_CONFIGURATION).put(file, null, token, (key, rinfo, response) -> info[0] = rinfo, null);
        for (int i = 0; i < 1000 && info[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no upload answer in time", info[0]);
        return info[0];
    }
}
