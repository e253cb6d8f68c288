/*
 * Robolectric tests that drive the music app's playlist screens end to end against the test server
 * inherited from ServerTestBase. start signs a user in through ApiService and AuthService, routes
 * bindService to a real PlayerService and sets up MainActivity. The helpers find views by their
 * visible text, tap them, follow each started intent with next and wait with idleUntil, while mApi
 * checks what the server holds apart from any screen. Static lists on the Tencent, WXAPIFactory
 * and AsyncWeiboRunner classes collect what each share sent, and forgetShares empties them after
 * every test.
 */
package com.calredor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.calredor.*;
import com.calredor.appservice.*;
import com.calredor.cropimage.CropImageActivity;
import com.calredor.model.ShareDetails;
import com.calredor.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.*;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.*;
import com.weibo.sdk.android.net.AsyncWeiboRunner;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

public class PlaylistPagesTest extends ServerTestBase {

    /**
     * Calls the server directly so a test can check stored state, such as the comment count or
     * playlist cover, without going through a screen.
     */
    private final ApiService mApi = new ApiService();
    /**
     * Replaced by the create listener each time a MediaPlayer is made, so it always holds the
     * newest one; player waits on its data source.
     */
    private ShadowMediaPlayer mMediaPlayer;
    /**
     * Controller of the most recent MainActivity; each start call replaces it, and the owner test
     * pauses and restarts it through this field.
     */
    private ActivityController<MainActivity> mApp;

    /**
     * The share lists, the WeChat API level and the Weibo account are static, so without this
     * reset one test's shares would be counted in the next test's size checks.
     */
    @After
    public void forgetShares() {
        Tencent.SHARED_TO_QQ.clear();
        WXAPIFactory.SENT_REQUESTS.clear();
        WXAPIFactory.setWXAppSupportAPI(0);
        AsyncWeiboRunner.REQUESTS.clear();
        Weibo.setAccount(null, null);
    }

    /** Signs in and starts the app; Robolectric binds the player service, whose player knows every song. */
    private MainActivity start(String mail, Intent intent) throws Exception {
        // Blocks on the login answer, then stores the returned user so the app starts already
        // signed in.
        new AuthService().saveSelf(await(mApi.loginByMail(null, mail, "123456")).user);
        // Every data source is reported with a duration of 200000 ms and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mMediaPlayer = shadow);
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        // Binding to PlayerService then hands out this service's binder, so the app talks to the
        // same service that was created here.
        shadowOf(MusicApplication.get()).setComponentNameAndServiceForBindService(
                new ComponentName(MusicApplication.get(), PlayerService.class), service.onBind(null));
        // setup runs create, start, postCreate, resume and visible in that order.
        mApp = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return mApp.get();
    }

    /**
     * Depth-first search for a TextView whose whole text matches; a match is dropped on the way
     * back up if any view on its path is not VISIBLE, and the search then goes on to the next
     * sibling, so a hidden row never counts.
     */
    private static View find(View root, String text) {
        View found = root instanceof TextView && ((TextView) root).getText().toString().equals(text) ? root : null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), text);
        }
        return root.getVisibility() == View.VISIBLE ? found : null;
    }

    private static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** A tap on the text: the nearest view that listens for clicks takes it. */
    private static void tap(Activity activity, String text) {
        // If no visible view shows the text, view is null and the test fails here.
        View view = find(activity, text);
        // Climbs from the TextView toward the root, so a tap on a row's label reaches the row or
        // cell that holds the listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The view with this id must be a TextView, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes and consumes the next intent started anywhere in the application, checks its target
     * class and builds that activity through its whole setup; calls must follow the order in which
     * the app started activities.
     */
    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(MusicApplication.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The player is shown once its service has handed the song to Robolectric's media player. */
    private PlayerActivity player(Activity from, String song) throws Exception {
        tap(from, song);
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(MusicApplication.get()).getNextStartedActivity()).create();
        idleUntil(() -> mMediaPlayer.getDataSource() != null);
        return player.start().postCreate(null).resume().visible().get();
    }

    /**
     * Waits for the name to show before tapping, then waits until the detail page's desc field
     * shows that same name, meaning its data has arrived.
     */
    private static PlayListDetailActivity open(Activity from, String name) throws Exception {
        idleUntil(() -> find(from, name) != null);
        tap(from, name);
        PlayListDetailActivity page = next(PlayListDetailActivity.class);
        idleUntil(() -> text(page, R.id.desc).equals(name));
        return page;
    }

    /** Typing takes the user longer than the app keeps server answers cached. */
    private static void type(TextView field, String text) throws InterruptedException {
        field.setText(text);
        Thread.sleep(ApiService.DEFAULT_EXPIRE);
    }

    /**
     * Clicks the tab at the given index of the TabHost.
     */
    private static void tab(MainActivity main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
    }

    @Test
    public void openPlaylistFromTileBannerOrLinkAndMarkFavourite() throws Exception {
        MainActivity main = start("lin@calredor.test", null);
        PlayListDetailActivity page = open(main, "Night Drive");
        // Joins the owner name and the comment count with a space: the owner is Calredor and there
        // are no comments yet.
        assertEquals("Calredor 0", text(page, R.id.name) + " " + text(page, R.id.comments));
        assertNotNull(find(page, "Lanterns"));
        // A first click makes the favourite count 1 and selects the button; a second click takes
        // it back to 0 and unselects it.
        page.findViewById(R.id.favs).performClick();
        idleUntil(() -> text(page, R.id.favs).equals("1") && page.findViewById(R.id.favs).isSelected());
        page.findViewById(R.id.favs).performClick();
        idleUntil(() -> text(page, R.id.favs).equals("0") && !page.findViewById(R.id.favs).isSelected());

        ViewPager banners = (ViewPager) main.findViewById(R.id.view_pager);
        // The pager's children are its pages in order; the one on show is the first banner.
        banners.getChildAt(banners.getCurrentItem()).performClick();
        // The banner opens playlist id "1", read from the intent MainActivity started.
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra(PlayListDetailActivity.INTENT_ID));

        // Starting again replaces mApp; the deep link's playlist_id makes MainActivity open the
        // detail page for playlist 2.
        start("lin@calredor.test", new Intent(Intent.ACTION_VIEW, Uri.parse("calredor://open?playlist_id=2")));
        PlayListDetailActivity linked = next(PlayListDetailActivity.class);
        idleUntil(() -> text(linked, R.id.desc).equals("Rainy Days") && find(linked, "Old Harbour") != null);
        // A link to a playlist that is gone says so.
        start("lin@calredor.test", new Intent(Intent.ACTION_VIEW, Uri.parse("calredor://open?playlist_id=99")));
        next(PlayListDetailActivity.class);
        // The page for the unknown id 99 still opens, and the failure arrives as a toast.
        idleUntil(() -> "Not found: 99".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playlistComesWhenTheUserLeavesBeforeItAndComesBack() throws Exception {
        MainActivity main = start("lin@calredor.test", null);
        idleUntil(() -> find(main, "Night Drive") != null);
        final ActivityController<PlayListDetailActivity> page;
        // The tap, the page setup, and pause and stop all happen while this test holds the
        // server's monitor; the page is then resumed after the lock is released and must still
        // fill in the name and songs.
        synchronized (mServer) { // the server is slow: the user leaves before the playlist is there
            tap(main, "Night Drive");
            page = Robolectric.buildActivity(PlayListDetailActivity.class, shadowOf(MusicApplication.get()).getNextStartedActivity()).setup();
            page.pause().stop();
        }
        page.restart().start().resume();
        idleUntil(() -> text(page.get(), R.id.desc).equals("Night Drive") && find(page.get(), "Lanterns") != null);
    }

    @Test
    public void commentOnPlaylistAndSongAndReply() throws Exception {
        // Playlist "Night Drive" has id "3" on the server, as the comment requests below show.
        PlayListDetailActivity page = open(start("lin@calredor.test", null), "Night Drive");
        page.findViewById(R.id.comments).performClick();
        CommentsActivity comments = next(CommentsActivity.class);
        // Volley answers the same request only once the screen's own is done: typing starts from there.
        await(mApi.getCommentsByPlaylist(null, "3", 0, 10));
        // A send with no text; the count of 1 checked below shows the server kept only the typed
        // comment.
        comments.mSend.performClick();
        type(comments.mContent, "Great for the road");
        comments.mSend.performClick();
        idleUntil(() -> find(comments, "Great for the road") != null);
        assertEquals(1, await(mApi.getCommentsByPlaylist(null, "3", 0, 10)).size()); // the empty one was refused
        // Clicks the row at position 1 to reply to the comment shown in it, which the expected
        // text below shows is the first comment.
        comments.mListView.performItemClick(comments.mListView.getChildAt(1), 1, 1);
        type(comments.mContent, "Agreed");
        comments.mSend.performClick();
        // A reply shows the prefix 回复 with the author name, and the comment being replied to still
        // shows as Lin：Great for the road.
        idleUntil(() -> find(comments, "回复 Lin：Agreed") != null && find(comments, "Lin：Great for the road") != null);

        player(page, "Lanterns").findViewById(R.id.comments).performClick();
        CommentsActivity songComments = next(CommentsActivity.class);
        // Song "Lanterns" has id "7"; awaiting its comment request here plays the same part as for
        // the playlist above.
        await(mApi.getCommentsBySong(null, "7", 0, 10));
        type(songComments.mContent, "Bright tune");
        songComments.mSend.performClick();
        idleUntil(() -> find(songComments, "Bright tune") != null);
        // The session ended elsewhere: each screen shows the refusal and gives the comment back.
        await(mApi.logout(null));
        for (CommentsActivity screen : new CommentsActivity[] {comments, songComments}) {
            // Cleared first so the check below can only pass on a toast from this screen's send.
            ShadowToast.reset();
            screen.mContent.setText("Still here");
            screen.mSend.performClick();
            // The text stays in the field after the refusal, so nothing typed is lost.
            idleUntil(() -> "Still here".equals(screen.mContent.getText().toString())
                    && "Please sign in first".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** Shares to each target from a new sheet: each gets what the server computed. */
    private static void shareEverywhere(Callable<View> sheet, ShareDetails details) throws Exception {
        // Concatenating title, url and content gives one string to compare, so a field in the
        // wrong slot fails the check.
        String shared = details.title + details.url + details.content;
        sheet.call().findViewById(R.id.share_qq).performClick();
        idleUntil(() -> Tencent.SHARED_TO_QQ.size() == 1);
        Bundle qq = Tencent.SHARED_TO_QQ.get(0);
        assertEquals(shared, qq.getString("title") + qq.getString("targetUrl") + qq.getString("summary"));
        // Sets the WeChat API level that WXAPIFactory reports before the two WeChat targets;
        // forgetShares sets it back to 0.
        WXAPIFactory.setWXAppSupportAPI(0x21020001);
        sheet.call().findViewById(R.id.share_weixin).performClick();
        idleUntil(() -> WXAPIFactory.SENT_REQUESTS.size() == 1);
        sheet.call().findViewById(R.id.share_friends).performClick();
        idleUntil(() -> WXAPIFactory.SENT_REQUESTS.size() == 2);
        // The scene index is put in front of the expected text, so a chat request sent to Moments,
        // or the reverse, fails the comparison.
        for (int scene = 0; scene < 2; scene++) { // to a chat, then to Moments
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT_REQUESTS.get(scene);
            WXMediaMessage message = req.message;
            assertEquals(scene + shared, req.scene + message.title + ((WXWebpageObject) message.mediaObject).webpageUrl + message.description);
        }
        // Weibo asks for its account first.
        Weibo.setAccount("weibo-2", "weibo-token");
        sheet.call().findViewById(R.id.share_weibo).performClick();
        idleUntil(() -> AsyncWeiboRunner.REQUESTS.size() == 1);
        WeiboParameters post = AsyncWeiboRunner.REQUESTS.get(0).second;
        // Weibo gets one status text: title, content and url separated by single spaces.
        assertEquals(details.title + " " + details.content + " " + details.url, post.getValue("status"));
        assertEquals("weibo-token", post.getValue("access_token"));
    }

    @Test
    public void sharePlaylistAndWeChatAnswers() throws Exception {
        PlayListDetailActivity page = open(start("lin@calredor.test", null), "Night Drive");
        // Each call clicks the page's shares button and takes the ShareActivity that click
        // started.
        Callable<View> sheet = () -> {
            page.findViewById(R.id.shares).performClick();
            return next(ShareActivity.class).getWindow().getDecorView();
        };
        shareEverywhere(sheet, await(mApi.getShareDetails(null, "3", "Night Drive", "playlist", "")));
        // After the WeChat shares, a WXEntryActivity was started and finishes at once.
        assertTrue(next(WXEntryActivity.class).isFinishing());
        // The Weibo account is kept: the next share asks for none.
        Weibo.setAccount(null, null);
        sheet.call().findViewById(R.id.share_weibo).performClick();
        idleUntil(() -> AsyncWeiboRunner.REQUESTS.size() == 2);
        // The second Weibo post still carries the token set in shareEverywhere.
        assertEquals("weibo-token", AsyncWeiboRunner.REQUESTS.get(1).second.getValue("access_token"));
    }

    @Test
    public void shareSongFromThePlayer() throws Exception {
        PlayerActivity player = player(open(start("lin@calredor.test", null), "Night Drive"), "Lanterns");
        shareEverywhere(() -> {
            // Here the sheet is the popup the player's title bar opens, not a separate activity.
            player.getTitleBar().getRightView().performClick();
            return shadowOf(MusicApplication.get()).getLatestPopupWindow().getContentView();
        }, await(mApi.getShareDetails(null, "7", "Lanterns", "song", "")));
        // A QQ share ends once QQ has answered it.
        await(new QQService().shareToQQ(player, new Bundle()));
        // The same wait for a Qzone share.
        await(new QQService().shareToQzone(player, new Bundle()));
    }

    @Test
    public void aFailedQQShareIsShown() throws Exception {
        PlayListDetailActivity page = open(start("lin@calredor.test", null), "Night Drive");
        PlayerActivity player = player(page, "Lanterns");
        // Both sheets are opened while the server is still up; only the share itself meets the
        // stopped server.
        page.findViewById(R.id.shares).performClick();
        View sheet = next(ShareActivity.class).getWindow().getDecorView();
        player.getTitleBar().getRightView().performClick();
        View popup = shadowOf(MusicApplication.get()).getLatestPopupWindow().getContentView();
        mServer.stop(); // the network goes
        for (View qq : new View[]{sheet.findViewById(R.id.share_qq), popup.findViewById(R.id.share_qq)}) {
            qq.performClick();
            // String.valueOf turns a missing toast into "null", so the wait keeps going instead of
            // failing on a null.
            idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败"));
            ShadowToast.reset();
        }
        // Neither failed attempt reached the QQ share list.
        assertTrue(Tencent.SHARED_TO_QQ.isEmpty());
    }

    @Test
    public void ownerChangesCoverAndDeletesPlaylist() throws Exception {
        // Signs in as the editor account and switches to the second tab before opening the
        // playlist.
        tab(start("editor@calredor.test", null), 1);
        PlayListDetailActivity page = open(mApp.get(), "Night Drive");
        // MainActivity is paused and stopped here and only restarted after the delete, when its
        // list must have refreshed.
        mApp.pause().stop();
        // The owner plays the playlist, and the player's list button opens it again.
        player(page, "Lanterns").findViewById(R.id.list).performClick();
        PlayListDetailActivity again = next(PlayListDetailActivity.class);
        // Waits for the second right button of the title bar to become visible before using it.
        idleUntil(() -> again.getTitleBar().getRightView2().getVisibility() == View.VISIBLE);
        again.getTitleBar().getRightView2().performClick();
        EditPlaylistActivity edit = next(EditPlaylistActivity.class);

        edit.findViewById(R.id.cover_layout).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        String picked = edit.getCacheDir() + "/picked.png";
        // Writes a 60 by 40 PNG into the cache directory to act as the picked image.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the picked file to the editor as a successful pick; the editor then asks for a
        // crop.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file://" + picked)));
        Intent cropping = shadowOf(edit).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        crop.getTitleBar().getRightView().performClick();
        // Hands the crop screen's own result code and data back to the editor, as the system
        // would.
        shadowOf(edit).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        String before = await(mApi.getPlayListDetails(null, "3")).photo;
        // Polls at most 100 times, 100 ms apart, so about 10 seconds, until the cover photo
        // differs.
        for (int i = 0; i < 100 && before.equals(await(mApi.getPlayListDetails(null, "3")).photo); i++) {
            Thread.sleep(100); // till the upload is done and the cached answer has expired
        }
        assertNotEquals(before, await(mApi.getPlayListDetails(null, "3")).photo);

        edit.findViewById(R.id.del_playlist).performClick();
        idleUntil(edit::isFinishing);
        // Deleting the playlist finishes the editor and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        mApp.restart().resume();
        // After restart the main list no longer shows "Night Drive" but still shows "Morning
        // Songs".
        idleUntil(() -> find(mApp.get(), "Night Drive") == null && find(mApp.get(), "Morning Songs") != null);
    }

    @Test
    public void readNoticesAndSendFeedback() throws Exception {
        MainActivity main = start("lin@calredor.test", null);
        tab(main, 1);
        idleUntil(() -> find(main, main.getString(R.string.my_message)) != null);
        tap(main, main.getString(R.string.my_message));
        MessageActivity messages = next(MessageActivity.class);
        idleUntil(() -> find(messages, "Welcome to Calredor") != null);
        tap(messages, "Welcome to Calredor");
        // The welcome notice points to playlist id "1".
        assertEquals("1", shadowOf(messages).getNextStartedActivity().getStringExtra(PlayListDetailActivity.INTENT_ID));

        // The feedback button is on the fourth tab.
        tab(main, 3);
        main.findViewById(R.id.feedback).performClick();
        FeedbackActivity feedback = next(FeedbackActivity.class);
        feedback.mEditText.setText("More rainy songs, please");
        // Sending the feedback from the title bar finishes the screen.
        feedback.getTitleBar().getRightView().performClick();
        idleUntil(feedback::isFinishing);
    }
}
