/*
 * Checks the player screen and PlayerService: a playlist's playback and controls, links, likes and
 * collecting, adding to playlists and creating one, downloads and their failures, local files,
 * seeking, the service's thread and the release of the bus. Before each test the real service is
 * built and its binder registered for MainActivity's bind. The service's first player gets no
 * duration, and songs 1 to 12 on the server get three minutes each. start builds MainActivity,
 * with or without a link, and waits until the app holds the service. follow rebuilds the next
 * screen started, tab selects a tab and waits for its rows, and playing waits for the service's
 * player to be started on a given source.
 */
package com.calredor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.calredor.appservice.RxBusService;
import com.calredor.download.DownloadManager;
import com.calredor.model.LocalSong;
import com.calredor.model.Song;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;

public class PlayerActivityTest extends ServerTestBase {

    /**
     * A song's source is this base plus its id and ".wav", so song 5 is read from
     * .../media/song/5.wav.
     */
    private static final String SONGS = "http://127.0.0.1:18080/media/song/";

    private final ApiService mApi = new ApiService();
    /**
     * Held for tests that call the service directly and read its player and handler.
     */
    private PlayerService mService;

    @Before
    public void bindPlayer() {
        // MainActivity binds the real service; the device knows the server's songs as media.
        mService = Robolectric.buildService(PlayerService.class).create().get();
        MusicApplication app = MusicApplication.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), mService.onBind(new Intent()));
        // Until its first song is set, the player reports no duration, as a device's does.
        MediaPlayer idle = ReflectionHelpers.getField(mService, "mMediaPlayer");
        // Set on the player's shadow, so the service sees a zero duration until a song is set.
        ReflectionHelpers.setField(shadowOf(idle), "mediaInfo", new ShadowMediaPlayer.MediaInfo(0, 0));
        // Songs 1 to 12 each get 180,000 ms, which the played-time checks depend on: half of it is
        // 01:30.
        for (int i = 1; i <= 12; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONGS + i + ".wav"), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
    }

    private MainActivity start(Uri link) throws Exception {
        // With a null link this is a plain launch.
        Intent intent = new Intent(Intent.ACTION_VIEW, link, MusicApplication.get(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The service reaches the app through the bind, which completes as the main looper runs.
        idleUntil(() -> MusicApplication.get().getPlayerService() != null);
        return main;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The list is taken from the fragment with this tag. More than one child means that the
     * server's rows have been bound.
     */
    private static RecyclerView tab(MainActivity main, int index, String tag) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.list);
        idleUntil(() -> list.getChildCount() > 1);
        return list;
    }

    /**
     * The service's current player, returned once it has the source and is started, for checks on
     * its volume, position and state.
     */
    private MediaPlayer playing(String source) throws Exception {
        MediaPlayer player = ReflectionHelpers.getField(mService, "mMediaPlayer");
        idleUntil(() -> DataSource.toDataSource(source).equals(shadowOf(player).getDataSource())
                && shadowOf(player).getState() == STARTED);
        return player;
    }

    private static void signIn() throws Exception {
        new AuthService().saveSelf(await(new ApiService().loginByMail(null, "lin@calredor.test", "123456")).user);
    }

    private static String text(View view) {
        // Gives null for a view that is not a TextView, so a wrong view fails its assert instead
        // of a cast.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** The server's answer, for waiting on it inside a condition. */
    private static <T> T answer(Observable<T> observable) {
        try {
            return await(observable);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private PlayerActivity playFromDiscovery(MainActivity main) throws Exception {
        // The first discovery row. The tests that use it then refer to its song by id 12.
        tab(main, 2, "discovery").getChildAt(0).findViewById(R.id.song_layout).performClick();
        return follow(main, PlayerActivity.class);
    }

    @Test
    public void playsAPlaylistWithItsControls() throws Exception {
        MainActivity main = start(null);
        // The third row on home opens the playlist that has the id "1" asserted at the end of this
        // test.
        tab(main, 0, "main_page").getChildAt(2).performClick();
        PlayListDetailActivity detail = follow(main, PlayListDetailActivity.class);
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.list);
        idleUntil(() -> rows.getChildCount() > 2);
        // Third row of the playlist: Paper Boats, played from song 5.
        rows.getChildAt(2).performClick();
        PlayerActivity player = follow(detail, PlayerActivity.class);
        assertEquals("Paper Boats", player.getTitleBar().getTitle().getText().toString());
        MediaPlayer media = playing(SONGS + "5.wav");
        // A first launch plays at the stored volume, half.
        assertEquals(0.5f, shadowOf(media).getLeftVolume(), 0.001f);
        ImageView cover = (ImageView) player.findViewById(R.id.photo);
        // Volley hands loaded images over after a short delay.
        idleUntil(() -> {
            // Each try moves the paused clock on by 100 ms, so that delayed delivery runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cover.getDrawable() instanceof BitmapDrawable;
        });

        // The play button pauses a started song and starts a paused one.
        player.findViewById(R.id.play).performClick();
        idleUntil(() -> shadowOf(media).getState() == PAUSED);
        player.findViewById(R.id.play).performClick();
        idleUntil(() -> shadowOf(media).getState() == STARTED);
        // next moves to song 6 and pre back to song 5.
        player.findViewById(R.id.next).performClick();
        playing(SONGS + "6.wav");
        idleUntil(() -> player.getTitleBar().getTitle().getText().toString().equals("Summer Field"));
        player.findViewById(R.id.pre).performClick();
        playing(SONGS + "5.wav");

        // At 100% buffered the whole song can be sought.
        mService.onBufferingUpdate(media, 100);
        SeekBar seek = (SeekBar) player.findViewById(R.id.music_seek_bar);
        // 50 on the bar reaches 90,000 ms of the 180,000, which shows as 01:30 against 03:00.
        seek.setProgress(50);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("01:30", text(player.findViewById(R.id.played_time)));
        assertEquals("03:00", text(player.findViewById(R.id.total_time)));
        SeekBar volume = (SeekBar) player.findViewById(R.id.vol_seek_bar);
        // 20 on the volume bar sets 0.2, progress divided by 100.
        volume.setProgress(20);
        assertEquals(0.2f, shadowOf(media).getLeftVolume(), 0.001f);

        player.findViewById(R.id.list).performClick();
        // The list button opens the playlist that the song came from, by its id.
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
        // Signed out, the like button opens the login screen.
        follow(player, LoginActivity.class);

        signIn();
        // The song starts out not liked on the server, so the first like must set the flag and the
        // second clear it.
        assertFalse(await(mApi.getSongDetail(null, "12")).isUserFavoriteSong);
        player.findViewById(R.id.liked).performClick();
        idleUntil(() -> answer(mApi.getSongDetail(null, "12")).isUserFavoriteSong);
        player.findViewById(R.id.liked).performClick();
        idleUntil(() -> !answer(mApi.getSongDetail(null, "12")).isUserFavoriteSong);
    }

    @Test
    public void collectAsksToSignInAndFailedTapsAreShown() throws Exception {
        PlayerActivity player = playFromDiscovery(start(null));
        player.findViewById(R.id.collect).performClick();
        // The login screen may start later, so the test waits for it before following.
        idleUntil(() -> shadowOf(player).peekNextStartedActivity() != null);
        follow(player, LoginActivity.class);
        // The signed-out toast's text.
        assertEquals("还未登录...", ShadowToast.getTextOfLatestToast());
        signIn();
        mServer.stop(); // the network goes: a like is taken back, and both say why
        player.findViewById(R.id.liked).performClick();
        // A toast count of 2: the signed-out toast, then the failed like's.
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        // The failed like puts the button back to its unliked drawable.
        assertEquals(R.drawable.player_like, shadowOf(((ImageView) player.findViewById(R.id.liked)).getDrawable()).getCreatedFromResId());
        player.findViewById(R.id.collect).performClick();
        // A third toast for the failed collect.
        idleUntil(() -> ShadowToast.shownToastCount() == 3);
        player.findViewById(R.id.download).performClick();
        // The download failure toast's text.
        idleUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addsTheSongToMyPlaylistsAndCreatesOne() throws Exception {
        signIn();
        MainActivity main = start(null);
        playFromDiscovery(main); // a player whose collect popup never opens stays open below
        PlayerActivity player = playFromDiscovery(main);
        player.findViewById(R.id.collect).performClick();
        idleUntil(() -> shadowOf(MusicApplication.get()).getLatestPopupWindow() != null);
        ListView list = (ListView) shadowOf(MusicApplication.get()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        // Three rows: row 0 creates a playlist, and rows 1 and 2 are the user's playlists.
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals("Rainy Days", text(list.getChildAt(1).findViewById(R.id.name)));
        list.getChildAt(1).performClick();
        // The server's copy of playlist 2 is polled until it holds song 12.
        idleUntil(() -> answer(mApi.getPlayListDetails(null, "2")).songList.stream().anyMatch(song -> "12".equals(song.id)));

        player.findViewById(R.id.collect).performClick();
        idleUntil(() -> list.getChildCount() == 3);
        list.getChildAt(0).performClick();
        AddPlayListActivity add = follow(player, AddPlayListActivity.class);
        add.getTitleBar().getRightView().performClick();
        // Creating with an empty name is refused, and the screen stays open.
        idleUntil(() -> "创建失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        ((TextView) add.findViewById(R.id.edit)).setText("Road Trip");
        add.getTitleBar().getRightView().performClick();
        // After creation the popup lists four rows, the new playlist last.
        idleUntil(() -> add.isFinishing() && list.getChildCount() == 4);
        assertEquals("Road Trip", text(list.getChildAt(3).findViewById(R.id.name)));
    }

    @Test
    public void downloadsTheSongListsAndPlaysItThenClearsTheList() throws Exception {
        MainActivity main = start(null);
        PlayerActivity player = playFromDiscovery(main);
        player.findViewById(R.id.download).performClick();
        // Marked as downloading as soon as the button is pressed.
        assertTrue(DownloadManager.isDownloading("12"));
        idleUntil(() -> !DownloadManager.isDownloading("12"));
        Song song = new Song();
        song.id = "12";
        // The song's local path depends only on its id.
        File file = new File(song.getLocalPath());
        assertTrue(file.length() > 0);
        // Registered so the downloaded file can be played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(180000, 0));

        RecyclerView downloads = openDownloads(main);
        // Two rows: a tip row, empty while there are downloads, and the song.
        assertEquals(2, downloads.getChildCount());
        assertEquals("", text(downloads.getChildAt(0).findViewById(R.id.tip)));
        assertEquals("Last Light", text(downloads.getChildAt(1).findViewById(R.id.name)));
        downloads.getChildAt(1).performClick();
        // The downloads screen started the player, so its intent is taken from that screen.
        follow((Activity) downloads.getContext(), PlayerActivity.class);
        playing(file.getPath());

        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The clear button in the more tab empties the downloads. The list then has just its tip
        // row, with the no-downloads text.
        main.getSupportFragmentManager().findFragmentByTag("more").getView().findViewById(R.id.clear).performClick();
        idleUntil(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView none = openDownloads(main);
        assertEquals(1, none.getChildCount());
        assertEquals("暂无下载歌曲", text(none.getChildAt(0).findViewById(R.id.tip)));
    }

    @Test
    public void thePlayerTakesPreviousFirstSeeksInADownloadedSongAndMovesOnInItsThread() throws Exception {
        // Pressed before any song list exists. It must not fail.
        mService.pre(); // before any list, as the previous button pressed first
        // Runs what the service posted to its own handler thread.
        shadowOf(((Handler) ReflectionHelpers.getField(mService, "mHandler")).getLooper()).idle();
        Song downloaded = new Song();
        downloaded.id = "1";
        File file = new File(downloaded.getLocalPath());
        // 100 bytes at song 1's local path: the song has no mp3 URL, so the service must play the
        // file.
        FileUtils.writeByteArrayToFile(file, new byte[100]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
        Song next = new Song();
        // The next song has only a server URL.
        next.mp3 = SONGS + "2.wav";
        // An array, so the listener can record the thread that told it.
        Thread[] told = new Thread[1];
        mService.registerPlayerListener(new PlayerService.PlayerListener() {
            public void onPlaying(List<Song> songs, int pos) {
            }

            public void onCompletion(List<Song> songs, int curr, int next) {
                told[0] = Thread.currentThread();
            }

            public void onPaused(List<Song> songs, int pos) {
            }
        });
        mService.start(Arrays.asList(downloaded, next), 0);
        MediaPlayer media = playing(file.getPath());
        // A local file gets no buffering updates, and is there whole.
        mService.seek(0.5f);
        shadowOf(Looper.getMainLooper()).idle();
        // 0.5 of 180,000 ms is 90,000.
        assertEquals(90000, media.getCurrentPosition());

        // Two minutes on from 90 s reaches 210 s, past the 180 s end, so the song completes and
        // the next one starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        playing(SONGS + "2.wav");
        // The completion callback must come on the service's thread, whose name is "PlayerSerive"
        // as written here.
        assertEquals("PlayerSerive", told[0].getName());
    }

    @Test
    public void resumesADownloadThatTheServerSendsWhole() throws Exception {
        // The server now ignores Range and always sends the whole file.
        mServer.ignoreRange(true);
        byte[] whole = IOUtils.toByteArray(new URL(SONGS + "12.wav"));
        Song song = new Song();
        song.id = "12";
        File file = new File(song.getLocalPath());
        // A partial cache file holding the first 1000 bytes makes the download resume.
        FileUtils.writeByteArrayToFile(new File(file.getPath() + ".cache"), Arrays.copyOf(whole, 1000));
        playFromDiscovery(start(null)).findViewById(R.id.download).performClick();
        idleUntil(() -> !DownloadManager.isDownloading("12"));
        // The finished file must equal the whole song, with no repeated first part.
        assertArrayEquals(whole, FileUtils.readFileToByteArray(file));
    }

    @Test
    public void aFailedDownloadTellsItsListenerAndEnds() throws Exception {
        // Another host: HEAD promises 100 bytes; the body then ends cleanly or breaks off after 50.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // HEAD answers with headers only, a length of -1. A length of 0 for "/short" means a
        // chunked body that ends cleanly after 50 bytes. "/cut" promises 100 and closes after 50.
        host.createContext("/", exchange -> {
            boolean head = exchange.getRequestMethod().equals("HEAD");
            exchange.getResponseHeaders().set("Content-Length", "100");
            exchange.sendResponseHeaders(200, head ? -1 : exchange.getRequestURI().getPath().equals("/short") ? 0 : 100);
            exchange.getResponseBody().write(head ? new byte[0] : new byte[50]);
            exchange.close();
        });
        host.start();
        List<String> failed = new CopyOnWriteArrayList<>();
        DownloadManager.DownloadListener listener = new DownloadManager.DownloadListener() {
            public void onProgress(String songId, int progress) {
            }

            public void onFailed(String songId) {
                failed.add(songId);
            }

            public void onCompleted(String songId, File file) {
            }
        };
        String other = "http://127.0.0.1:" + host.getAddress().getPort();
        // Three failures: a song missing on the main server, a body shorter than promised, and a
        // body that breaks off.
        for (String[] idAndMp3 : new String[][] {{"none", SONGS + "none.mp3"}, {"short", other + "/short"}, {"cut", other + "/cut"}}) {
            Song song = new Song();
            song.id = idAndMp3[0];
            song.mp3 = idAndMp3[1];
            new DownloadManager().downloadSong(song, listener);
            // Each case must reach onFailed and also stop counting as downloading.
            idleUntil(() -> failed.contains(song.id) && !DownloadManager.isDownloading(song.id));
        }
        // A delay of 0 stops the host at once.
        host.stop(0);
    }

    @Test
    public void aPlayerWithoutItsServiceOrSongListTakesEveryTap() throws Exception {
        // Opened before the app has bound its player service: the list button does nothing.
        Robolectric.buildActivity(PlayerActivity.class).setup().get().findViewById(R.id.list).performClick();
        // Signed in, so that likes and collecting are not refused just for want of a user.
        signIn();
        start(null);
        LocalSong local = new LocalSong();
        local.filePath = "/sdcard/Music/Morning Rain.mp3";
        // The local path gets three minutes, so the player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.filePath), new ShadowMediaPlayer.MediaInfo(180000, 0));
        // The player is opened with a local song instead of a server song.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(MusicApplication.get(), PlayerActivity.class).putExtra(PlayerActivity.INTENT_LOCAL_SONG, local)).setup().get();
        playing(local.filePath);
        // A local song is no server song: download, like, comments, adding it and sharing it do nothing.
        for (int id : new int[]{R.id.download, R.id.liked, R.id.comments, R.id.collect}) {
            player.findViewById(id).performClick();
        }
        idleUntil(() -> shadowOf(MusicApplication.get()).getLatestPopupWindow() != null);
        ListView list = (ListView) shadowOf(MusicApplication.get()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        idleUntil(() -> list.getChildCount() == 3);
        // Row 1 is a playlist. Adding the local song to it must start nothing.
        list.getChildAt(1).performClick();
        // The title bar's right view opens the share popup.
        player.getTitleBar().getRightView().performClick();
        View shares = shadowOf(MusicApplication.get()).getLatestPopupWindow().getContentView();
        for (int id : new int[]{R.id.share_qq, R.id.share_weixin, R.id.share_friends, R.id.share_weibo}) {
            shares.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After half a second none of these taps has started a screen.
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void aClosedPlayerLetsGoOfTheBus() throws Exception {
        MainActivity main = start(Uri.parse("calredor://open?song_id=4"));
        // The player is opened for song 4 from the link.
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The player's bus subscription, read from its field.
        RxBusService bus = ReflectionHelpers.getField(player.get(), "mRxBusService");
        assertTrue(bus.hasObservers());
        player.pause().stop().destroy(); // before the song's details are there
        // Destroying the player must drop its subscription, even though the song's details never
        // arrived.
        assertFalse(bus.hasObservers());
    }

    private static RecyclerView openDownloads(MainActivity main) throws Exception {
        RecyclerView rows = tab(main, 1, "my");
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Clicks the my tab's row whose left text is the download label. That row opens the
            // downloads screen.
            if (main.getString(R.string.download_song).equals(text(rows.getChildAt(i).findViewById(R.id.left_text)))) {
                rows.getChildAt(i).performClick();
            }
        }
        return (RecyclerView) follow(main, DownloadListActivity.class).findViewById(R.id.list);
    }
}
