package com.calredor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.calredor.MusicApplication;
import com.calredor.PlayerService;
import com.calredor.R;
import com.calredor.ServerTestBase;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.cropimage.CropImageActivity;
import com.calredor.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

public class PlaylistPagesTest extends ServerTestBase {

    private final ApiService mApi = new ApiService();
    private static ShadowMediaPlayer sMediaPlayer;

    static User signIn(String mail) throws Exception {
        User user = await(new ApiService().loginByMail(null, mail, "123456")).user;
        new AuthService().saveSelf(user);
        return user;
    }

    /**
     * Starts the app as the launcher does; Robolectric binds the player service that it asks for,
     * and its media player knows every song's address, as a device knows its media.
     */
    static ActivityController<MainActivity> start(Intent intent) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sMediaPlayer = shadow);
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(MusicApplication.get()).setComponentNameAndServiceForBindService(
                new ComponentName(MusicApplication.get(), PlayerService.class), service.onBind(null));
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The first view on show under root that shows this text. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view as a finger would: the nearest view that listens for clicks takes it. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Follows the activity that `from` started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Follows the player that `from` started. It is shown once its service has handed the song to
     * the media player: Robolectric's, unlike a device's, cannot tell a duration before that.
     */
    static PlayerActivity player(Activity from) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, intent).create();
        idleUntil(() -> sMediaPlayer.getDataSource() != null);
        return player.start().postCreate(null).resume().visible().get();
    }

    static PlayListDetailActivity openPlaylist(Activity from, String name) throws Exception {
        idleUntil(() -> find(from, name) != null);
        tap(find(from, name));
        PlayListDetailActivity page = next(from, PlayListDetailActivity.class);
        idleUntil(() -> text(page, R.id.desc).equals(name));
        return page;
    }

    /** The user types, which takes longer than the app keeps its server answers cached. */
    static void type(TextView field, String text) throws InterruptedException {
        field.setText(text);
        Thread.sleep(ApiService.DEFAULT_EXPIRE);
    }

    /** Shows a tab as its button does (Robolectric's TabHost keeps no tab buttons to tap). */
    static void tab(MainActivity main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
    }

    @Test
    public void openPlaylistFromTileBannerOrLinkAndMarkFavourite() throws Exception {
        signIn("lin@calredor.test");
        MainActivity main = start(null).get();
        PlayListDetailActivity page = openPlaylist(main, "Night Drive");
        assertEquals("Calredor", text(page, R.id.name));
        assertEquals("0", text(page, R.id.comments));
        assertNotNull(find(page, "Lanterns"));

        page.findViewById(R.id.favs).performClick();
        idleUntil(() -> text(page, R.id.favs).equals("1") && page.findViewById(R.id.favs).isSelected());
        assertEquals(2, await(mApi.getMyfavoritePlayLists(null, "2", 0, 10)).size());
        page.findViewById(R.id.favs).performClick();
        idleUntil(() -> text(page, R.id.favs).equals("0") && !page.findViewById(R.id.favs).isSelected());

        ViewPager banners = (ViewPager) main.findViewById(R.id.view_pager);
        // The pager's children are its pages in order; the one on show is the first banner's.
        banners.getChildAt(banners.getCurrentItem()).performClick();
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra(PlayListDetailActivity.INTENT_ID));

        MainActivity linked = start(new Intent(Intent.ACTION_VIEW, Uri.parse("calredor://open?playlist_id=2"))).get();
        PlayListDetailActivity page2 = next(linked, PlayListDetailActivity.class);
        idleUntil(() -> text(page2, R.id.desc).equals("Rainy Days"));
        assertNotNull(find(page2, "Old Harbour"));
    }

    @Test
    public void commentOnPlaylistAndSongAndReply() throws Exception {
        signIn("lin@calredor.test");
        PlayListDetailActivity page = openPlaylist(start(null).get(), "Night Drive");
        page.findViewById(R.id.comments).performClick();
        CommentsActivity comments = next(page, CommentsActivity.class);
        comments.findViewById(R.id.send).performClick();
        type(comments.mContent, "Great for the road");
        comments.findViewById(R.id.send).performClick();
        idleUntil(() -> find(comments, "Great for the road") != null);
        assertEquals(1, await(mApi.getCommentsByPlaylist(null, "3", 0, 10)).size());

        ListView list = (ListView) comments.findViewById(R.id.list);
        list.performItemClick(find(comments, "Great for the road"), 1, 1);
        type(comments.mContent, "Agreed");
        comments.findViewById(R.id.send).performClick();
        idleUntil(() -> find(comments, "Lin：Great for the road") != null);
        assertNotNull(find(comments, "回复 Lin：Agreed"));

        tap(find(page, "Lanterns"));
        PlayerActivity player = player(page);
        player.findViewById(R.id.comments).performClick();
        CommentsActivity songComments = next(player, CommentsActivity.class);
        type(songComments.mContent, "Bright tune");
        songComments.findViewById(R.id.send).performClick();
        idleUntil(() -> find(songComments, "Bright tune") != null);
        assertEquals("7", await(mApi.getCommentsBySong(null, "7", 0, 10)).get(0).songId);
    }

    static String cover(String playlistId) {
        try {
            return await(new ApiService().getPlayListDetails(null, playlistId)).photo;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void ownerChangesCoverAndDeletesPlaylist() throws Exception {
        signIn("editor@calredor.test");
        ActivityController<MainActivity> app = start(null);
        MainActivity main = app.get();
        tab(main, 1);
        PlayListDetailActivity page = openPlaylist(main, "Night Drive");
        app.pause().stop();
        // The owner plays the playlist, and the player's list button opens it again.
        tap(find(page, "Lanterns"));
        PlayerActivity player = player(page);
        player.findViewById(R.id.list).performClick();
        PlayListDetailActivity again = next(player, PlayListDetailActivity.class);
        idleUntil(() -> again.getTitleBar().getRightView2().getVisibility() == View.VISIBLE);
        again.getTitleBar().getRightView2().performClick();
        EditPlaylistActivity edit = next(again, EditPlaylistActivity.class);
        edit.findViewById(R.id.cover_layout).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        File picked = new File(edit.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cropping = shadowOf(edit).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        crop.getTitleBar().getRightView().performClick();
        shadowOf(edit).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        String before = cover("3");
        idleUntil(() -> !before.equals(cover("3")));

        edit.findViewById(R.id.del_playlist).performClick();
        idleUntil(edit::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        app.restart().resume();
        idleUntil(() -> find(main, "Night Drive") == null && find(main, "Morning Songs") != null);
    }

    @Test
    public void readNoticesAndSendFeedback() throws Exception {
        signIn("lin@calredor.test");
        MainActivity main = start(null).get();
        tab(main, 1);
        idleUntil(() -> find(main, main.getString(R.string.my_message)) != null);
        tap(find(main, main.getString(R.string.my_message)));
        MessageActivity messages = next(main, MessageActivity.class);
        idleUntil(() -> find(messages, "Welcome to Calredor") != null);
        tap(find(messages, "Welcome to Calredor"));
        assertEquals("1", shadowOf(messages).getNextStartedActivity().getStringExtra(PlayListDetailActivity.INTENT_ID));

        tab(main, 3);
        main.findViewById(R.id.feedback).performClick();
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        type(feedback.mEditText, "More rainy songs, please");
        feedback.getTitleBar().getRightView().performClick();
        idleUntil(feedback::isFinishing);
    }
}
