package com.calredor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.calredor.MusicApplication;
import com.calredor.PlayerService;
import com.calredor.R;
import com.calredor.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ServerTestBase {

    /** Starts the app as Android does: MainActivity with the PlayerService that it binds. */
    public static MainActivity start(Intent intent) {
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(MusicApplication.get()).setComponentNameAndServiceForBindService(
                new ComponentName(MusicApplication.get(), PlayerService.class), service.onBind(new Intent()));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The first view under root that is shown with this text, or null. */
    public static View find(View root, String text) {
        // A hidden view ends the search of its whole subtree, so text under a hidden parent is
        // never found.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        // Depth first, children in order: the first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the text shown under root: the tap lands on its nearest clickable view. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        // Climbs through the parents until one is clickable. If the text is not shown, find gives
        // null and this loop throws.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void startsOnHomeAndEachTabOpens() throws Exception {
        MainActivity main = start(null);
        View screen = main.getWindow().getDecorView();
        TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
        // Home is shown once its recommended playlist label appears.
        idleUntil(() -> find(screen, main.getString(R.string.recommend_playlist)) != null);
        String[] tabs = {"main_page", "my", "discovery", "more"};
        // Clicks go from the last tab to the first, so every click changes the tab, and the test
        // ends back on home.
        for (int i = tabs.length - 1; i >= 0; i--) {
            host.getTabWidget().getChildTabViewAt(i).performClick();
            assertEquals(tabs[i], host.getCurrentTabTag());
            // The tab's fragment, found by the same tag, must be visible, not just selected.
            assertTrue(main.getSupportFragmentManager().findFragmentByTag(tabs[i]).isVisible());
        }
        assertTrue(find(screen, main.getString(R.string.recommend_playlist)) != null);
    }

    @Test
    public void deepLinksOpenThePlaylistOrTheSong() throws Exception {
        // playlist_id=2 must open playlist detail, which loads "Rainy Days" from the server.
        MainActivity main = start(new Intent(Intent.ACTION_VIEW, Uri.parse("calredor://open?playlist_id=2")));
        PlayListDetailActivity playlist = Robolectric.buildActivity(PlayListDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntil(() -> find(playlist.getWindow().getDecorView(), "Rainy Days") != null);

        main = start(new Intent(Intent.ACTION_VIEW, Uri.parse("calredor://open?song_id=4")));
        // song_id=4 starts the player with the id "4" as its extra.
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("4", player.getStringExtra(PlayerActivity.INTENT_SONG_ID));
    }
}
