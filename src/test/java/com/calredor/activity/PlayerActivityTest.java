package com.calredor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.calredor.MusicApplication;
import com.calredor.PlayerService;
import com.calredor.R;
import com.calredor.ServerTestBase;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.download.DownloadManager;
import com.calredor.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

public class PlayerActivityTest extends ServerTestBase {

    private static final String SONGS = "http://127.0.0.1:18080/media/song/";

    private final ApiService mApi = new ApiService();
    private PlayerService mService;

    @Before
    public void bindPlayer() {
        // MainActivity binds the real service; the device knows the server's songs as media.
        mService = Robolectric.buildService(PlayerService.class).create().get();
        MusicApplication app = MusicApplication.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), mService.onBind(new Intent()));
        // Until its first song is set, the player reports no duration, as a device's does.
        MediaPlayer idle = ReflectionHelpers.getField(mService, "mMediaPlayer");
        ReflectionHelpers.setField(shadowOf(idle), "mediaInfo", new ShadowMediaPlayer.MediaInfo(0, 0));
        for (int i = 1; i <= 12; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONGS + i + ".wav"), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
    }

    private MainActivity start(Uri link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, link, MusicApplication.get(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleUntil(() -> MusicApplication.get().getPlayerService() != null);
        return main;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView tab(MainActivity main, int index, String tag) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.list);
        idleUntil(() -> list.getChildCount() > 1);
        return list;
    }

    private MediaPlayer playing(String source) throws Exception {
        MediaPlayer player = ReflectionHelpers.getField(mService, "mMediaPlayer");
        idleUntil(() -> DataSource.toDataSource(source).equals(shadowOf(player).getDataSource())
                && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
        return player;
    }

    private static void signIn() throws Exception {
        new AuthService().saveSelf(await(new ApiService().loginByMail(null, "lin@calredor.test", "123456")).user);
    }

    private boolean liked(String songId) {
        try {
            return await(mApi.getSongDetail(null, songId)).isUserFavoriteSong;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private PlayerActivity playFromDiscovery(MainActivity main) throws Exception {
        tab(main, 2, "discovery").getChildAt(0).findViewById(R.id.song_layout).performClick();
        return follow(main, PlayerActivity.class);
    }

    @Test
    public void playsAPlaylistWithItsControls() throws Exception {
        MainActivity main = start(null);
        tab(main, 0, "main_page").getChildAt(2).performClick();
        PlayListDetailActivity detail = follow(main, PlayListDetailActivity.class);
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.list);
        idleUntil(() -> rows.getChildCount() > 2);
        rows.getChildAt(2).performClick();
        PlayerActivity player = follow(detail, PlayerActivity.class);
        assertEquals("Paper Boats", player.getTitleBar().getTitle().getText().toString());
        MediaPlayer media = playing(SONGS + "5.wav");
        ImageView cover = (ImageView) player.findViewById(R.id.photo);
        // Volley hands loaded images over after a short delay.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cover.getDrawable() instanceof BitmapDrawable;
        });

        player.findViewById(R.id.play).performClick();
        idleUntil(() -> shadowOf(media).getState() == ShadowMediaPlayer.State.PAUSED);
        player.findViewById(R.id.play).performClick();
        idleUntil(() -> shadowOf(media).getState() == ShadowMediaPlayer.State.STARTED);
        player.findViewById(R.id.next).performClick();
        playing(SONGS + "6.wav");
        player.findViewById(R.id.pre).performClick();
        playing(SONGS + "5.wav");

        mService.onBufferingUpdate(media, 100);
        SeekBar seek = (SeekBar) player.findViewById(R.id.music_seek_bar);
        seek.setProgress(50);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("01:30", ((TextView) player.findViewById(R.id.played_time)).getText().toString());
        assertEquals("03:00", ((TextView) player.findViewById(R.id.total_time)).getText().toString());
        SeekBar volume = (SeekBar) player.findViewById(R.id.vol_seek_bar);
        volume.setProgress(20);
        assertEquals(0.2f, shadowOf(media).getLeftVolume(), 0.001f);

        player.findViewById(R.id.list).performClick();
        assertEquals("1", shadowOf(player).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void playsASongByIdFromALink() throws Exception {
        MainActivity main = start(Uri.parse("calredor://open?song_id=4"));
        PlayerActivity player = follow(main, PlayerActivity.class);
        playing(SONGS + "4.wav");
        assertEquals("Night Train", player.getTitleBar().getTitle().getText().toString());
    }

    @Test
    public void likesAndUnlikesASong() throws Exception {
        PlayerActivity player = playFromDiscovery(start(null));
        player.findViewById(R.id.liked).performClick();
        follow(player, LoginActivity.class);

        signIn();
        Song song = await(mApi.getSongDetail(null, "12"));
        assertFalse(song.isUserFavoriteSong);
        player.findViewById(R.id.liked).performClick();
        idleUntil(() -> liked("12"));
        player.findViewById(R.id.liked).performClick();
        idleUntil(() -> !liked("12"));
    }
}
