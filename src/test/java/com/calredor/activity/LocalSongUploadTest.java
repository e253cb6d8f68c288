/*
 * Checks the local songs screen: songs that the device's media store lists are shown and played,
 * and one is uploaded with a cover and then listed among the user's uploads. A content provider
 * registered under the MediaStore authority serves rows from a static file list. Before each test
 * that list is filled with two random mp3 files, which are also registered with ShadowMediaPlayer
 * so they can be played. openLocalSongs builds LocalSongActivity and waits for both rows. The
 * upload test signs in, fills the detail screen, picks and crops a cover, watches the row's
 * progress text, then compares the server's stored song and cover with the local files.
 */
package com.calredor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calredor.MusicApplication;
import com.calredor.PlayerService;
import com.calredor.R;
import com.calredor.ServerTestBase;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.cropimage.CropImageActivity;
import com.calredor.model.Song;
import com.calredor.model.User;
import com.calredor.upload.UploadManager;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LocalSongUploadTest extends ServerTestBase {

    /** The device's media store: the audio files that it knows, as rows of title and path. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Shared by the provider and the tests. Rows come out in list order, and the list is
         * emptied before each test because static state outlives a test.
         */
        static final List<File> SONGS = new ArrayList<>();

        /**
         * Ignores the URI, selection and sort order, and returns every song. Each row's title is
         * the file name without ".mp3", so "Night Train.mp3" becomes "Night Train", and its data
         * column holds the path.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The columns are the caller's projection, so a null projection cannot build the
            // cursor. A value added for a column that is not in the projection is dropped.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File song : SONGS) {
                cursor.newRow().add(MediaStore.Audio.Media.TITLE, song.getName().replace(".mp3", ""))
                        .add(MediaStore.Audio.Media.DATA, song.getPath());
            }
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Only queries are answered. Inserts, deletes and updates report that nothing changed.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    private ActivityController<LocalSongActivity> mLocalSongs;

    /** A device with two songs in its media store. */
    @Before
    public void storeSongs() throws Exception {
        MediaStoreProvider.SONGS.clear();
        // The fixed seed gives the same file bytes on every run.
        Random random = new Random(9);
        // The song that goes up is over 512 KB, so the SDK sends it in blocks (mkblk/bput/mkfile).
        for (String name : new String[]{"Morning Rain", "Night Train"}) {
            // Night Train gets 700 × 1024 = 716,800 bytes and Morning Rain 20 × 1024 = 20,480.
            byte[] bytes = new byte[name.startsWith("Night") ? 700 * 1024 : 20 * 1024];
            random.nextBytes(bytes);
            // The public music folder, where the provider's paths point.
            File song = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), name + ".mp3");
            FileUtils.writeByteArrayToFile(song, bytes);
            MediaStoreProvider.SONGS.add(song);
            // Each file is given a duration of 180,000 ms (three minutes) and no preparation
            // delay, so the player can prepare it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        // Under MediaStore.AUTHORITY, the app's queries on media store URIs reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The my tab does not list its local songs row yet: the screen is opened as that row does. */
    private void openLocalSongs() throws Exception {
        mLocalSongs = Robolectric.buildActivity(LocalSongActivity.class).setup();
        // Two rows means that both songs from the provider are bound.
        idleUntil(() -> list().getChildCount() == 2);
    }

    private ViewGroup list() {
        return (ViewGroup) mLocalSongs.get().findViewById(R.id.list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void localSongsAreListedAndARowPlaysItsFile() throws Exception {
        // The app's start binds the player service, as a device runs it.
        List<MediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer as it is created. The check below takes the first one created
        // as the one that plays.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(MusicApplication.get()).setComponentNameAndServiceForBindService(
                new ComponentName(MusicApplication.get(), PlayerService.class), service.onBind(new Intent()));
        // Built only so the app binds the player service. Its controller is not kept.
        Robolectric.buildActivity(MainActivity.class).setup();
        openLocalSongs();
        assertEquals("Morning Rain", text(list().getChildAt(0), R.id.song_name));
        assertEquals("Night Train", text(list().getChildAt(1), R.id.song_name));

        // Row 1 is Night Train, so the player must get the second file's path.
        list().getChildAt(1).performClick();
        Robolectric.buildActivity(PlayerActivity.class, shadowOf(mLocalSongs.get()).getNextStartedActivity()).setup();
        idleUntil(() -> shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(MediaStoreProvider.SONGS.get(1).getPath()), shadowOf(players.get(0)).getDataSource());
    }

    @Test
    public void aSongGoesUpWithItsCoverAndIsListedInMyUploads() throws Exception {
        ApiService api = new ApiService();
        User me = await(api.loginByMail(null, "lin@calredor.test", "123456")).user;
        new AuthService().saveSelf(me);
        openLocalSongs();
        // Row 1 is the 716,800-byte song, large enough to go up in blocks.
        View row = list().getChildAt(1);
        row.findViewById(R.id.upload_btn).performClick();
        UploadDetailActivity detail = Robolectric.buildActivity(UploadDetailActivity.class,
                shadowOf(mLocalSongs.get()).getNextStartedActivity()).setup().get();
        // The detail screen starts with the song's title as its name.
        assertEquals("Night Train", text(detail.getWindow().getDecorView(), R.id.name));
        // A song with its name cleared is not sent.
        ((TextView) detail.findViewById(R.id.name)).setText("");
        detail.getTitleBar().getRightView().performClick();
        // With the name cleared, the send button leaves the screen open.
        assertFalse(detail.isFinishing());
        ((TextView) detail.findViewById(R.id.name)).setText("Night Train");
        ((TextView) detail.findViewById(R.id.artist)).setText("Lin");
        ((TextView) detail.findViewById(R.id.album)).setText("night");
        ((TextView) detail.findViewById(R.id.upload_content)).setText("first take");

        // The cover: a picture picked from the gallery, then cropped.
        detail.findViewById(R.id.cover).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The cover click starts a gallery pick, and its action must be ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(MusicApplication.get().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 320 by 240 PNG stands for the picture chosen in the gallery.
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's answer makes the detail screen start the crop screen, whose result is fed
        // back the same way.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        crop.getTitleBar().getRightView().performClick();
        shadowOf(detail).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The cropped cover's path comes from the crop result's "result_output_path" extra, for
        // the byte comparison at the end.
        File cover = new File(((Uri) shadowOf(crop).getResultIntent().getParcelableExtra("result_output_path")).getPath());

        // The row shows each step of the upload's progress; all the while, the upload stays
        // registered for the row, which a row bound anew (the screen shown again) follows.
        final List<String> shown = new ArrayList<>();
        ((TextView) row.findViewById(R.id.progress)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // 1 is the row's position. A failing assert here is thrown out of the looper's
                // idle into the test.
                assertTrue("the row's upload is registered", UploadManager.isUploading(1));
                shown.add(s.toString());
            }
        });
        // The second press sends the song. The screen finishes at once and the upload goes on in
        // the background.
        detail.getTitleBar().getRightView().performClick();
        assertTrue(detail.isFinishing());
        // The upload has ended once the row shows its upload button again. At least one progress
        // text must have been seen.
        idleUntil(() -> row.findViewById(R.id.upload_btn).getVisibility() == View.VISIBLE && !shown.isEmpty());
        // More than two progress steps, and the last one is 100%.
        assertTrue(shown.toString(), shown.size() > 2);
        assertEquals("100%", shown.get(shown.size() - 1));
        assertEquals(View.GONE, row.findViewById(R.id.progress).getVisibility());
        // The success toast's text.
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // The server holds the song and its cover.
        Song song = await(api.getUseruploadsongs(null, me.getId())).get(0);
        // The cover can be stored after the song. The list is fetched again until the photo URL
        // points under /media/file/, at most 100 times.
        for (int i = 0; i < 100 && !song.photo.contains("/media/file/"); i++) {
            song = await(api.getUseruploadsongs(null, me.getId())).get(0);
        }
        assertEquals("Lin", song.artist);
        assertEquals("first take", song.remark);
        // The mp3 and the cover that the server serves must equal the local files, byte for byte.
        assertArrayEquals(FileUtils.readFileToByteArray(MediaStoreProvider.SONGS.get(1)), IOUtils.toByteArray(new URL(song.mp3)));
        assertArrayEquals(FileUtils.readFileToByteArray(cover), IOUtils.toByteArray(new URL(song.photo)));

        ListActivity uploads = Robolectric.buildActivity(UploadListActivity.class).setup().get();
        ViewGroup uploadList = (ViewGroup) uploads.findViewById(R.id.list);
        // The uploads list loads from the server, and this user has just the one song.
        idleUntil(() -> uploadList.getChildCount() == 1);
        assertEquals("Night Train", text(uploadList.getChildAt(0), R.id.song_name));
    }
}
