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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

public class PlaylistPagesTest extends ServerTestBase {

    static final ApiService API = new ApiService();
    static ShadowMediaPlayer sMediaPlayer;

    static void signIn(String mail) throws Exception {
        new AuthService().saveSelf(await(API.loginByMail(null, mail, "123456")).user);
    }

    /** The app's start: Robolectric binds the player service, whose player knows every song. */
    static ActivityController<MainActivity> start(Intent intent) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sMediaPlayer = shadow);
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(MusicApplication.get()).setComponentNameAndServiceForBindService(
                new ComponentName(MusicApplication.get(), PlayerService.class), service.onBind(null));
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The first view on show that shows this text. */
    static View find(View root, String text) {
        View found = root instanceof TextView && ((TextView) root).getText().toString().equals(text) ? root : null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), text);
        }
        return root.getVisibility() == View.VISIBLE ? found : null;
    }

    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** A finger's tap: the nearest view that listens for clicks takes it. */
    static void tap(Activity activity, String text) {
        View view = find(activity, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen that the app started, built as Android would. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(MusicApplication.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The player, shown once the service has handed it the song (Robolectric's tells no duration before). */
    static PlayerActivity player() throws InterruptedException {
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(MusicApplication.get()).getNextStartedActivity()).create();
        idleUntil(() -> sMediaPlayer.getDataSource() != null);
        return player.start().postCreate(null).resume().visible().get();
    }

    static PlayListDetailActivity openPlaylist(Activity from, String name) throws Exception {
        idleUntil(() -> find(from, name) != null);
        tap(from, name);
        PlayListDetailActivity page = next(PlayListDetailActivity.class);
        idleUntil(() -> text(page, R.id.desc).equals(name));
        return page;
    }

    /** Typing takes the user longer than the app keeps server answers cached. */
    static void type(TextView field, String text) throws InterruptedException {
        field.setText(text);
        Thread.sleep(ApiService.DEFAULT_EXPIRE);
    }

    /** A tab as its button shows it (Robolectric's TabHost keeps no buttons to tap). */
    static void tab(MainActivity main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
    }

    static String cover(String playlistId) {
        try {
            return await(API.getPlayListDetails(null, playlistId)).photo;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void openPlaylistFromTileBannerOrLinkAndMarkFavourite() throws Exception {
        signIn("lin@calredor.test");
        MainActivity main = start(null).get();
        PlayListDetailActivity page = openPlaylist(main, "Night Drive");
        assertEquals("Calredor 0", text(page, R.id.name) + " " + text(page, R.id.comments));
        assertNotNull(find(page, "Lanterns"));
        page.findViewById(R.id.favs).performClick();
        idleUntil(() -> text(page, R.id.favs).equals("1") && page.findViewById(R.id.favs).isSelected());
        assertEquals(2, await(API.getMyfavoritePlayLists(null, "2", 0, 10)).size());
        page.findViewById(R.id.favs).performClick();
        idleUntil(() -> text(page, R.id.favs).equals("0") && !page.findViewById(R.id.favs).isSelected());

        ViewPager banners = (ViewPager) main.findViewById(R.id.view_pager);
        // The pager's children are its pages in order; the one on show is the first banner.
        banners.getChildAt(banners.getCurrentItem()).performClick();
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra(PlayListDetailActivity.INTENT_ID));

        start(new Intent(Intent.ACTION_VIEW, Uri.parse("calredor://open?playlist_id=2")));
        PlayListDetailActivity linked = next(PlayListDetailActivity.class);
        idleUntil(() -> text(linked, R.id.desc).equals("Rainy Days") && find(linked, "Old Harbour") != null);
    }

    @Test
    public void commentOnPlaylistAndSongAndReply() throws Exception {
        signIn("lin@calredor.test");
        PlayListDetailActivity page = openPlaylist(start(null).get(), "Night Drive");
        page.findViewById(R.id.comments).performClick();
        CommentsActivity comments = next(CommentsActivity.class);
        comments.mSend.performClick();
        type(comments.mContent, "Great for the road");
        comments.mSend.performClick();
        idleUntil(() -> find(comments, "Great for the road") != null);
        // The empty one was refused.
        assertEquals(1, await(API.getCommentsByPlaylist(null, "3", 0, 10)).size());
        comments.mListView.performItemClick(comments.mListView.getChildAt(1), 1, 1);
        type(comments.mContent, "Agreed");
        comments.mSend.performClick();
        idleUntil(() -> find(comments, "回复 Lin：Agreed") != null && find(comments, "Lin：Great for the road") != null);

        tap(page, "Lanterns");
        player().findViewById(R.id.comments).performClick();
        CommentsActivity songComments = next(CommentsActivity.class);
        type(songComments.mContent, "Bright tune");
        songComments.mSend.performClick();
        idleUntil(() -> find(songComments, "Bright tune") != null);
    }

    @Test
    public void ownerChangesCoverAndDeletesPlaylist() throws Exception {
        signIn("editor@calredor.test");
        ActivityController<MainActivity> app = start(null);
        tab(app.get(), 1);
        PlayListDetailActivity page = openPlaylist(app.get(), "Night Drive");
        app.pause().stop();
        // The owner plays the playlist, and the player's list button opens it again.
        tap(page, "Lanterns");
        player().findViewById(R.id.list).performClick();
        PlayListDetailActivity again = next(PlayListDetailActivity.class);
        idleUntil(() -> again.getTitleBar().getRightView2().getVisibility() == View.VISIBLE);
        again.getTitleBar().getRightView2().performClick();
        EditPlaylistActivity edit = next(EditPlaylistActivity.class);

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
        idleUntil(() -> find(app.get(), "Night Drive") == null && find(app.get(), "Morning Songs") != null);
    }

    @Test
    public void readNoticesAndSendFeedback() throws Exception {
        signIn("lin@calredor.test");
        MainActivity main = start(null).get();
        tab(main, 1);
        idleUntil(() -> find(main, main.getString(R.string.my_message)) != null);
        tap(main, main.getString(R.string.my_message));
        MessageActivity messages = next(MessageActivity.class);
        idleUntil(() -> find(messages, "Welcome to Calredor") != null);
        tap(messages, "Welcome to Calredor");
        assertEquals("1", shadowOf(messages).getNextStartedActivity().getStringExtra(PlayListDetailActivity.INTENT_ID));

        tab(main, 3);
        main.findViewById(R.id.feedback).performClick();
        FeedbackActivity feedback = next(FeedbackActivity.class);
        feedback.mEditText.setText("More rainy songs, please");
        feedback.getTitleBar().getRightView().performClick();
        idleUntil(feedback::isFinishing);
    }
}
