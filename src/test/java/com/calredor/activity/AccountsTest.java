/*
 * Drives the account screens end to end against the local server that the base class starts: login
 * by mail, registration, Weibo and QQ sign-in, profile editing, avatar upload, logout, and other
 * users' pages. The tab helper builds MainActivity on a chosen tab with PlayerService bound, and
 * keeps its controller in mMain so that later steps can pause, restart or destroy it. next
 * rebuilds each screen the app starts from its recorded intent, and answer carries a finished
 * screen's result back to the activity that asked for it. Assertions read the server through mApi
 * and the stored user through self, not only through the views.
 */
package com.calredor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.calredor.MusicApplication;
import com.calredor.PlayerService;
import com.calredor.R;
import com.calredor.ServerTestBase;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.cropimage.CropImageActivity;
import com.calredor.manager.UserSessionManager;
import com.calredor.model.User;
import com.calredor.net.HttpManager;
import com.calredor.utils.PhotoUtils;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Weibo;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountsTest extends ServerTestBase {
    /**
     * Calls the server directly, outside any screen, to check what the app left there or to change
     * the server's state in the middle of a test.
     */
    private final ApiService mApi = new ApiService();
    /**
     * Replaced on each call to tab, so the lifecycle calls later in a test act on the MainActivity
     * built last.
     */
    private ActivityController<MainActivity> mMain;

    @After
    public void forgetSocialAccounts() {
        // The SDK classes take the account through static calls, so an account set by one test
        // would still be there in the next unless it is cleared.
        Tencent.setAccount(null, null);
        Weibo.setAccount(null, null);
    }

    /** Starts the app (anew) on a tab: the tabs' view. */
    private View tab(int index) {
        // Robolectric is told the service that Android binds MainActivity to.
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        // When MainActivity binds PlayerService, Robolectric hands the connection this service's
        // binder.
        shadowOf(MusicApplication.get()).setComponentNameAndServiceForBindService(
                new ComponentName(MusicApplication.get(), PlayerService.class), service.onBind(null));
        // setup runs create, start, resume and makes the window visible, so the tab host and its
        // views exist on return.
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric's TabHost keeps the indicators out of the tab bar: the tab is chosen.
        ((TabHost) mMain.get().findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Runs the work that the tab change posted, so the tab's fragment is in place before its
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return mMain.get().findViewById(R.id.realtabcontent);
    }

    /** The screen that the app started, built as Android would. */
    private static <T extends Activity> T next(Class<T> type) {
        // Takes the oldest intent that the app started and not yet taken. If no screen was started
        // it is null, and the next line throws.
        Intent intent = shadowOf(MusicApplication.get()).getNextStartedActivity();
        // Checking the class here makes a wrong screen fail at once, not later at some missing
        // view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built with the app's own intent, so it gets the extras that the app put
        // there.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits for the screen to finish, since its result is only complete by then. It then takes the
     * request that activity made with startActivityForResult, and delivers the screen's result
     * code and data to activity through that request, so the request code matches.
     */
    private static void answer(Activity activity, Activity screen) throws Exception {
        idleUntil(screen::isFinishing);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Sets the text directly, without key events. Listeners attached to the field still see the
     * change.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search for a TextView whose whole text equals text. Unlike
     * MainActivityTest.find, it does not skip hidden views.
     */
    private static boolean shows(View view, String text) {
        boolean found = view instanceof TextView && text.equals(((TextView) view).getText().toString());
        // Stops at the first match. A view that is not a ViewGroup ends the loop at once.
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /**
     * Each row of the edit screen holds its value in a right_text child, so a row is read by its
     * id and then that child.
     */
    private static String row(Activity edit, int id) {
        return ((TextView) edit.findViewById(id).findViewById(R.id.right_text)).getText().toString();
    }

    /**
     * Reads the stored user, blocking until it is there. It gives null once the app is signed out,
     * which the logout test checks.
     */
    private static User self() {
        return new AuthService().getSelf().toBlocking().single();
    }

    /**
     * Signs in as the app does after a successful login: the server's user is saved, and the
     * stored copy is returned with its token.
     */
    private User signIn() throws Exception {
        new AuthService().saveSelf(await(mApi.loginByMail(null, "lin@calredor.test", "123456")).user);
        return self();
    }

    /**
     * The edit button shows only once the my tab has loaded the signed-in user, so the click waits
     * for it.
     */
    private EditActivity editScreen() throws Exception {
        View my = tab(1);
        idleUntil(() -> my.findViewById(R.id.edit_btn).getVisibility() == View.VISIBLE);
        my.findViewById(R.id.edit_btn).performClick();
        return next(EditActivity.class);
    }

    /**
     * For the signed-out state: the my tab then has a login button.
     */
    private LoginActivity loginScreen() {
        tab(1).findViewById(R.id.login_btn).performClick();
        return next(LoginActivity.class);
    }

    @Test
    public void logInByMail() throws Exception {
        LoginActivity login = loginScreen();
        // Written from the request queue's callbacks while the test reads it, so a list that is
        // safe for concurrent use is taken.
        List<String> addresses = new CopyOnWriteArrayList<>();
        // Fetched through the app's own accessor. The base class cleared the queue, so the
        // listener sits on the queue that will carry this test's requests.
        RequestQueue queue = ReflectionHelpers.callStaticMethod(HttpManager.class, "getRequestQueue");
        queue.addRequestFinishedListener(request -> addresses.add(request.getUrl()));
        type(login, R.id.mail_box, "lin@calredor.test");
        login.findViewById(R.id.login_btn).performClick();
        // An empty password sends nothing: no refusal comes back.
        Thread.sleep(500);
        // The half second gives any request that was sent time to come back, and idling delivers
        // its answer, so a missing toast means that nothing was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        type(login, R.id.pwd, "654321");
        login.findViewById(R.id.login_btn).performClick();
        // The account's password is 123456, so 654321 is refused and the screen stays open.
        idleUntil(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.pwd, "123456");
        login.findViewById(R.id.login_btn).performClick();
        // The right password finishes the login screen, and the stored user's name comes from the
        // server.
        idleUntil(login::isFinishing);
        assertEquals("Lin", self().getName());
        // The password's hash went in the requests' bodies, not in their addresses.
        assertTrue(addresses.toString(), addresses.toString().contains("loginbyemail") && !addresses.toString().contains("md5pwd"));
    }

    @Test
    public void registerByMailLeadsToEditActivity() throws Exception {
        // On the login screen the title bar's right view opens registration.
        loginScreen().getTitleBar().getRightView().performClick();
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.mail_box, "lin@calredor.test");
        type(register, R.id.pwd, "secret");
        type(register, R.id.nickname, "Newcomer");
        register.findViewById(R.id.register_btn).performClick();
        idleUntil(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        type(register, R.id.mail_box, "new@calredor.test");
        register.findViewById(R.id.register_btn).performClick();
        idleUntil(register::isFinishing);
        // A successful registration leads to the edit screen, filled with the nickname that was
        // typed.
        assertEquals("Newcomer", row(next(EditActivity.class), R.id.nickname));
        assertEquals("new@calredor.test", self().getEmail());
    }

    @Test
    public void weiboAndQqSignInLogInToTheServer() throws Exception {
        // The accounts that the SDKs report when sign-in succeeds. The loop uses these ids to
        // check which account field the server filled.
        Weibo.setAccount("wb-100", "wb-token");
        Tencent.setAccount("qq-200", "qq-token");
        for (int button : new int[] {R.id.login_weibo, R.id.login_qq}) {
            // Each pass starts signed out, since loginScreen needs the my tab's login button.
            new AuthService().clearSelf();
            LoginActivity login = loginScreen();
            login.findViewById(button).performClick();
            idleUntil(login::isFinishing);
            User user = self();
            // The QQ button must fill the QQ account id, and the Weibo button the Weibo one.
            assertEquals(button == R.id.login_qq ? "qq-200" : "wb-100",
                    button == R.id.login_qq ? user.getQQAccountId() : user.getWeiboAccountId());
            // A new account: the server made its user and asks for the profile.
            assertEquals(await(mApi.getUserInfo(null, user.getId())).getName(), row(next(EditActivity.class), R.id.nickname));
        }
    }

    @Test
    public void weiboSignInEndsAfterTheUserLeavesWhileTheServerAnswers() throws Exception {
        Weibo.setAccount("wb-100", "wb-token");
        tab(1).findViewById(R.id.login_btn).performClick();
        // Built by hand instead of with next, so the controller can drive the screen through
        // pause, stop and restart.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(MusicApplication.get()).getNextStartedActivity()).setup();
        synchronized (mServer) { // the server is slow: Weibo answers, then the user leaves, and comes back
            login.get().findViewById(R.id.login_weibo).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The screen is stopped before the server has answered, so the answer can only come in
            // while it is in the background.
            login.pause().stop();
        }
        // After coming back, the sign-in that was answered in the background still has to finish
        // the screen and store the user.
        login.restart().start().resume();
        idleUntil(login.get()::isFinishing);
        assertEquals("wb-100", self().getWeiboAccountId());
    }

    @Test
    public void editedProfileIsKeptAfterTheAppStartsAnewThenLogOut() throws Exception {
        User user = signIn();
        EditActivity edit = editScreen();
        // values and rows are read by the same index: each value is typed into the row at the same
        // position.
        String[] values = {"Lin Two", "Rain and guitar", "Hangzhou"};
        int[] rows = {R.id.nickname, R.id.desc, R.id.address};
        for (int i = 0; i < rows.length; i++) {
            // A row click opens EditTextActivity for that value. Its right title-bar view
            // confirms, and answer returns the text to the edit screen.
            edit.findViewById(rows[i]).performClick();
            EditTextActivity text = next(EditTextActivity.class);
            type(text, R.id.edit, values[i]);
            text.getTitleBar().getRightView().performClick();
            answer(edit, text);
            // Copied into locals so the lambda can capture them, since the loop variable changes.
            int row = rows[i];
            String value = values[i];
            idleUntil(() -> value.equals(row(edit, row)));
        }
        edit.findViewById(R.id.gender).performClick();
        // The first item of the gender dialog. The row must then show its label.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idleUntil(() -> "男".equals(row(edit, R.id.gender)));

        // Destroying the main screen and clearing the in-memory user makes the next editScreen
        // load the profile again, as a new start would.
        mMain.destroy();
        UserSessionManager.getInstance().setCurrentUser(null);
        EditActivity again = editScreen();
        for (int i = 0; i < rows.length; i++) {
            assertEquals(values[i], row(again, rows[i]));
        }
        assertEquals("男", row(again, R.id.gender));

        // The main screen is stopped behind the edit screen, as on a device, while logout runs.
        mMain.pause().stop();
        again.findViewById(R.id.logout).performClick();
        idleUntil(again::isFinishing);
        // Back on the main screen after logout, the my tab must show the signed-out label.
        mMain.restart().start().resume();
        View my = mMain.get().findViewById(R.id.realtabcontent);
        idleUntil(() -> shows(my, "未登录"));
        assertNull(self());
        // The signed-out my tab lists the download row but not the messages row.
        assertTrue(shows(my, edit.getString(R.string.download_song)) && !shows(my, edit.getString(R.string.my_message)));
        // The server ended the session: a new login gets a new token.
        assertNotEquals(user.getToken(), await(mApi.loginByMail(null, "lin@calredor.test", "123456")).user.getToken());
    }

    /** Picks a picture from the gallery for the avatar and crops it. */
    private static CropImageActivity pickAvatar(EditActivity edit) throws Exception {
        // The head photo row starts a gallery pick for result.
        edit.findViewById(R.id.modify_head_photo).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        File picture = new File(edit.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 400 by 300 PNG is written to the cache as the picture that the gallery returns.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivered as the gallery's answer, after which the edit screen starts the crop screen.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        CropImageActivity crop = next(CropImageActivity.class);
        // Confirming the crop sets the crop screen's result and finishes it. answer then hands
        // that result to the edit screen.
        crop.getTitleBar().getRightView().performClick();
        return crop;
    }

    @Test
    public void changedAvatarIsOnTheServer() throws Exception {
        signIn();
        EditActivity edit = editScreen();
        CropImageActivity crop = pickAvatar(edit);
        // Read before the crop's result is delivered, because delivering it starts the upload that
        // changes the stored head photo.
        String before = self().getHeadphoto();
        answer(edit, crop);
        idleUntil(() -> !before.equals(self().getHeadphoto()));
        // The cropped file's path comes out of the crop screen's result intent.
        File cropped = new File(PhotoUtils.getCropPath(shadowOf(crop).getResultIntent()));
        URL photo = new URL(await(mApi.getUserInfo(null, "2")).getHeadphoto());
        // The bytes served at the server's avatar URL for user "2" must equal the cropped file,
        // byte for byte.
        assertArrayEquals(FileUtils.readFileToByteArray(cropped), IOUtils.toByteArray(photo));

        // Once the server has ended the session, the next avatar is refused, and the screen says so.
        await(mApi.logout(null));
        // A second avatar goes through the same pick and crop after logout. The failure toast must
        // appear.
        answer(edit, pickAvatar(edit));
        idleUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anotherUsersPageFromADiscoverySongOrAPlaylistOwner() throws Exception {
        View discovery = tab(2);
        // The discovery list comes from the server, so the owner row is waited for.
        idleUntil(() -> discovery.findViewById(R.id.owner_layout) != null);
        discovery.findViewById(R.id.owner_layout).performClick();
        View page = next(PersonalInfoActivity.class).findViewById(R.id.list);
        // The owner name on the discovery row must be shown on the page that the row opened.
        String owner = ((TextView) discovery.findViewById(R.id.user_name)).getText().toString();
        idleUntil(() -> shows(page, owner));

        // tab builds a fresh MainActivity, this time on home.
        View home = tab(0);
        idleUntil(() -> home.findViewById(R.id.image) != null);
        // The image's parent is the clickable tile. Its text is the name that the playlist screen
        // later shows.
        View tile = (View) home.findViewById(R.id.image).getParent();
        tile.performClick();
        View playlist = next(PlayListDetailActivity.class).findViewById(R.id.list);
        // The owner's avatar answers once the playlist is there.
        idleUntil(() -> shows(playlist, ((TextView) tile.findViewById(R.id.text)).getText().toString()));
        // The head view in the playlist list opens its owner's page.
        playlist.findViewById(R.id.head).performClick();
        View ownerPage = next(PersonalInfoActivity.class).findViewById(R.id.list);
        // Calredor's page, with a playlist Calredor made.
        idleUntil(() -> shows(ownerPage, "Calredor") && shows(ownerPage, "Night Drive"));
        await(mApi.getMyfavoritePlayLists(null, "1", 0, 30)); // answered after the page's own
        // The page ends with 1 + 1 + 2 = 4 rows. A favourites row would make it five.
        assertEquals(1 + 1 + 2, ((ViewGroup) ownerPage).getChildCount()); // no row for no favourites
    }
}
