/*
 * Drives MainActivity's tabs under Robolectric against the test server of ServerTestBase as a user
 * would: tapping tabs, rows and buttons, scrolling lists and typing a search. Screens start with
 * MainActivityTest's start, and rows are found and tapped by their text with its find and tap.
 * Server answers come in asynchronously, so checks wait with idleUntil until the screen reaches
 * the expected state. Started activities are read from the shadow's intent queue, and some are
 * built from those intents to carry the flow on.
 */
package com.calredor.fragment;

import static com.calredor.activity.MainActivityTest.find;
import static com.calredor.activity.MainActivityTest.start;
import static com.calredor.activity.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.calredor.MusicApplication;
import com.calredor.PlayerService;
import com.calredor.R;
import com.calredor.ServerTestBase;
import com.calredor.activity.AboutActivity;
import com.calredor.activity.FeedbackActivity;
import com.calredor.activity.LoginActivity;
import com.calredor.activity.MainActivity;
import com.calredor.activity.PlayListDetailActivity;
import com.calredor.activity.PlayerActivity;
import com.calredor.activity.WebViewActivity;
import com.calredor.appservice.ApiService;
import com.calredor.manager.UserSessionManager;
import com.calredor.model.Song;
import com.calredor.net.HttpManager;
import com.calredor.realm.RealmBeanAdapter;
import com.calredor.realm.RealmSong;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import io.realm.Realm;

public class TabPagesTest extends ServerTestBase {

    /** Gives the server 20 more songs and 20 more recommended playlists, so that lists run past a page. */
    private void loadMore() throws Exception {
        StringBuilder songs = new StringBuilder();
        StringBuilder playlists = new StringBuilder();
        for (int i = 201; i <= 220; i++) {
            // Both JSON arrays are built by hand, with a comma before every entry but the first.
            // "recommend":true is what puts the 20 playlists on the home list.
            String comma = i > 201 ? "," : "";
            songs.append(comma).append("{\"id\":\"" + i + "\",\"name\":\"Song " + i + "\",\"artist\":\"Mei\","
                    + "\"owner\":\"2\",\"remark\":\"\",\"created_at\":\"2015-08-01 08:00:00\"}");
            playlists.append(comma).append("{\"id\":\"" + i + "\",\"name\":\"List " + i + "\",\"description\":\"\","
                    + "\"owner\":\"1\",\"recommend\":true,\"songs\":[],\"created_at\":\"2015-08-01 08:00:00\"}");
        }
        // load adds to the seeded data rather than replacing it, as the lists below end at the
        // seeded counts plus 20.
        mServer.load(new ByteArrayInputStream(("{\"users\":[],\"songs\":[" + songs + "],\"playlists\":[" + playlists
                + "],\"banners\":[],\"comments\":[],\"notices\":[],\"favorite_playlists\":{},\"favorite_songs\":{}}")
                .getBytes(StandardCharsets.UTF_8)));
    }

    private static MainActivity openTab(int index) {
        MainActivity main = start(null);
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
        return main;
    }

    private static String nextStarted(MainActivity main) {
        // Robolectric takes the intent off its queue, so each call sees the start that follows the
        // one checked before.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** Scrolls the list to its end, again as a user does, until it holds count items. */
    private static void scrollUntil(RecyclerView list, int count) throws InterruptedException {
        idleUntil(() -> {
            // Going back to the top first makes every round a real move. At the bottom already,
            // scrollBy alone would leave the position unchanged, and View reports onScrolled only
            // when the position changes. scrollBy(0, 100000) is then clamped to the bottom.
            list.scrollTo(0, 0);
            list.scrollBy(0, 100000);
            return list.getChildCount() == count;
        });
    }

    /** Swipes the banners to the page and taps the page that shows. */
    private static void tapBanner(ViewPager banners, int page) throws InterruptedException {
        banners.setCurrentItem(page, false);
        View[] shown = new View[1];
        idleUntil(() -> {
            for (int i = 0; i < banners.getChildCount(); i++) {
                View child = banners.getChildAt(i);
                // ViewPager lays its pages side by side and scrolls itself, so the page on screen
                // is the laid-out child whose left edge equals the scroll X.
                if (child.getWidth() > 0 && child.getLeft() == banners.getScrollX()) {
                    shown[0] = child;
                }
            }
            return shown[0] != null;
        });
        shown[0].performClick();
    }

    @Test
    public void homeShowsBannersAndPlaylistsLoadsMoreOnScrollAndOpensThem() throws Exception {
        loadMore();
        MainActivity main = start(null);
        View screen = main.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.list);
        // The list shows 2 + 21 rows before any scroll and 2 + 23 after. The 23 are the 3
        // recommended playlists ApiServiceTest reads plus the 20 from loadMore.
        idleUntil(() -> list.getChildCount() == 2 + 21);
        ViewPager banners = (ViewPager) screen.findViewById(R.id.view_pager);
        idleUntil(() -> banners.getAdapter() != null);
        // The banner adapter reports 2 pages more than the 3 banners.
        assertEquals(3 + 2, banners.getAdapter().getCount());
        scrollUntil(list, 2 + 23);

        tap(screen, "Rainy Days");
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra(PlayListDetailActivity.INTENT_ID));
        tapBanner(banners, 1);
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra(PlayListDetailActivity.INTENT_ID));
        tapBanner(banners, 3);
        assertEquals(WebViewActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void searchFromTheHomeTitleListsSongsAndOpensThePlayer() throws Exception {
        MainActivity main = start(null);
        main.findViewById(R.id.placeholder_btn).performClick();
        // The search opens as a PopupWindow, reached through the application's shadow.
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        View search = popup.getContentView();
        ((TextView) search.findViewById(R.id.search_text)).setText("city");
        search.findViewById(R.id.search_btn).performClick();
        ListView results = (ListView) search.findViewById(R.id.search_list);
        idleUntil(() -> find(search, "City Rain") != null);
        assertEquals(1, results.getCount());
        results.performItemClick(results.getChildAt(0), 0, 0);
        Intent player = shadowOf(main).getNextStartedActivity();
        ArrayList<Song> songs = player.getParcelableArrayListExtra(PlayerActivity.INTENT_SONGS);
        assertEquals("City Rain", songs.get(0).name);

        // The enter key searches once.
        RequestQueue queue = ReflectionHelpers.getStaticField(HttpManager.class, "sRequestQueue");
        AtomicInteger searches = new AtomicInteger();
        // Counts finished requests whose URL holds act=searchSong on the Volley queue that
        // HttpManager keeps in a static field. The search above ended before the listener was
        // added, so it is not counted.
        queue.addRequestFinishedListener(r -> searches.addAndGet(r.getUrl().contains("act=searchSong") ? 1 : 0));
        TextView text = (TextView) search.findViewById(R.id.search_text);
        text.setText("rain");
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        await(new ApiService().searchSong(null, "rain")); // answered after the screen's own
        // 1 + 1 is one search for the Enter key's down and up together, plus the test's own. A
        // search on each key event would make 3.
        assertEquals(1 + 1, searches.get());
    }

    @Test
    public void homeLoadsWhenTheStoredUserCannotBeRead() throws Exception {
        // The home page asks for the stored user first; a damaged store must not keep it empty.
        FileUtils.writeStringToFile(new File(MusicApplication.get().getFilesDir(), "myself.realm"), "damaged", "UTF-8");
        MainActivity main = start(null);
        idleUntil(() -> find(main.getWindow().getDecorView(), "Night Drive") != null);
    }

    @Test
    public void discoveryListsSongsAndLoadsTheNextPageOnScroll() throws Exception {
        loadMore();
        MainActivity main = openTab(2);
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("discovery")
                .getView().findViewById(R.id.list);
        // Discovery starts with 20 songs. 32 is the 12 seeded songs (paged out as 10 and 2 in
        // ApiServiceTest) plus the 20 from loadMore.
        idleUntil(() -> list.getChildCount() == 20);
        scrollUntil(list, 32);
        View screen = main.getWindow().getDecorView();
        assertTrue(find(screen, "Song 210") != null);
        tap(screen, "City Rain");
        assertEquals(PlayerActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void listsLoadTheNextPageAfterTheAppStoppedDuringOne() throws Exception {
        loadMore();
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        // Hands the app this service's binder, so that a bind to PlayerService from the activity
        // connects to it.
        shadowOf(MusicApplication.get()).setComponentNameAndServiceForBindService(
                new ComponentName(MusicApplication.get(), PlayerService.class), service.onBind(new Intent()));
        // buildActivity keeps the controller, so the same activity can be paused, stopped,
        // restarted and resumed below.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView home = (RecyclerView) app.get().findViewById(R.id.list);
        idleUntil(() -> home.getChildCount() == 2 + 21);
        TabWidget tabs = ((TabHost) app.get().findViewById(android.R.id.tabhost)).getTabWidget();
        tabs.getChildTabViewAt(2).performClick();
        RecyclerView discovery = (RecyclerView) app.get().getSupportFragmentManager().findFragmentByTag("discovery")
                .getView().findViewById(R.id.list);
        idleUntil(() -> discovery.getChildCount() == 20);
        tabs.getChildTabViewAt(0).performClick();
        // Both ask for their next page, and the app stops before the answers are in.
        discovery.scrollBy(0, 100000);
        home.scrollBy(0, 100000);
        app.pause().stop();
        app.restart().resume();
        // Both lists must still reach their full counts, so a page asked for while the app stopped
        // must not leave either list stuck.
        scrollUntil(home, 2 + 23);
        tabs.getChildTabViewAt(2).performClick();
        scrollUntil(discovery, 32);
    }

    @Test
    public void myTabShowsItsRowsSignedOutAndTheUserAndPlaylistsSignedIn() throws Exception {
        MainActivity main = openTab(1);
        View screen = main.getWindow().getDecorView();
        // Signed out, the tab shows the local and download rows but not the upload row.
        idleUntil(() -> find(screen, main.getString(R.string.local_song)) != null);
        assertTrue(find(screen, main.getString(R.string.download_song)) != null);
        assertNull(find(screen, main.getString(R.string.upload_song)));

        main.findViewById(R.id.login_btn).performClick();
        // LoginActivity is built from the intent the tab started, and logging in there must
        // refresh this tab.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        ((TextView) login.findViewById(R.id.mail_box)).setText("lin@calredor.test");
        ((TextView) login.findViewById(R.id.pwd)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // Morning Songs belongs to Calredor, and ApiServiceTest finds it marked as a favourite for
        // Lin, so the tab lists it among Lin's playlists.
        idleUntil(() -> find(screen, "Lin's Picks") != null && find(screen, "Morning Songs") != null);
        assertTrue(find(screen, "Lin") != null);
        assertTrue(find(screen, main.getString(R.string.my_message)) != null);
        tap(screen, main.getString(R.string.local_song));
        assertEquals("com.calredor.activity.LocalSongActivity", nextStarted(main));
        tap(screen, main.getString(R.string.upload_song));
        assertEquals("com.calredor.activity.UploadListActivity", nextStarted(main));
    }

    @Test
    public void aDownloadsPageKeepsItsModeWhenTheSystemRecreatesIt() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, DownloadFragment.get(true), "page").commit();
        host.recreate();
        // recreate builds a new activity, and the fragment under tag "page" returns as a new
        // instance from saved state. It must still give "downloading", the mode that get(true)
        // chose.
        assertEquals("downloading", ((DownloadFragment) host.get().getSupportFragmentManager().findFragmentByTag("page")).getFragmentTag());
    }

    @Test
    public void moreClearsTheCacheOpensFeedbackOnceSignedInAndShowsAbout() throws Exception {
        // A stored song gives the clear button something to remove; afterwards a new instance must
        // find no RealmSong.
        Realm realm = Realm.getInstance(MusicApplication.get(), "song.realm");
        realm.beginTransaction();
        Song song = new Song();
        song.id = "1";
        new RealmBeanAdapter().toRealmSong(song, realm.createObject(RealmSong.class));
        realm.commitTransaction();
        MainActivity main = openTab(3);
        main.findViewById(R.id.clear).performClick();
        idleUntil(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Realm.getInstance(main, "song.realm").where(RealmSong.class).findFirst());

        main.findViewById(R.id.feedback).performClick();
        // Signed out, feedback shows the not_login toast and starts LoginActivity. With a user set
        // in UserSessionManager, the same button opens FeedbackActivity.
        idleUntil(() -> main.getString(R.string.not_login).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        UserSessionManager.getInstance().setCurrentUser(await(new ApiService().loginByMail(null, "lin@calredor.test", "123456")).user);
        main.findViewById(R.id.feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), nextStarted(main));

        main.findViewById(R.id.about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        // The about text must contain the loopback address 127.0.0.1.
        assertTrue(((TextView) about.findViewById(R.id.info)).getText().toString().contains("127.0.0.1"));
    }
}
