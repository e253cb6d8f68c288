package com.calredor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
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

import com.calredor.MusicApplication;
import com.calredor.PlayerService;
import com.calredor.R;
import com.calredor.ServerTestBase;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.cropimage.CropImageActivity;
import com.calredor.manager.UserSessionManager;
import com.calredor.model.User;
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

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

public class AccountsTest extends ServerTestBase {

    private ActivityController<MainActivity> mMain;

    @After
    public void signOutOfSocialAccounts() {
        Tencent.setAccount(null, null);
        Weibo.setAccount(null, null);
    }

    /** The app started (anew) on the tab of the given tag; its view. */
    private View tab(String tag) {
        // Android binds the player service for MainActivity; Robolectric is told which one.
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(MusicApplication.get()).setComponentNameAndServiceForBindService(
                new ComponentName(MusicApplication.get(), PlayerService.class), service.onBind(null));
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric's TabHost keeps the indicators out of the tab bar, so the tab is chosen.
        ((TabHost) mMain.get().findViewById(android.R.id.tabhost)).setCurrentTab(
                "main_page my discovery more".indexOf(tag) == 0 ? 0 : "my".equals(tag) ? 1 : "discovery".equals(tag) ? 2 : 3);
        shadowOf(Looper.getMainLooper()).idle();
        return mMain.get().getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The screen that the app started last, built as Android would. */
    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(MusicApplication.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the activity's last request for a result with what the given screen finished with. */
    private static void answer(Activity activity, Activity screen) throws Exception {
        idleUntil(screen::isFinishing);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The view that shows the text, or null. */
    private static View showing(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static User self() {
        return new AuthService().getSelf().toBlocking().single();
    }

    private static void signIn() throws Exception {
        new AuthService().saveSelf(await(new ApiService().loginByMail(null, "lin@calredor.test", "123456")).user);
    }

    private EditActivity editScreen() throws Exception {
        View my = tab("my");
        idleUntil(() -> my.findViewById(R.id.edit_btn).getVisibility() == View.VISIBLE);
        my.findViewById(R.id.edit_btn).performClick();
        return next(EditActivity.class);
    }

    private static String row(Activity edit, int id) {
        return ((TextView) edit.findViewById(id).findViewById(R.id.right_text)).getText().toString();
    }

    @Test
    public void logInByMail() throws Exception {
        tab("my").findViewById(R.id.login_btn).performClick();
        LoginActivity login = next(LoginActivity.class);

        type(login, R.id.mail_box, "lin@calredor.test");
        login.findViewById(R.id.login_btn).performClick();
        // An empty password sends nothing: no refusal comes back.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        type(login, R.id.pwd, "654321");
        login.findViewById(R.id.login_btn).performClick();
        idleUntil(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.pwd, "123456");
        login.findViewById(R.id.login_btn).performClick();
        idleUntil(login::isFinishing);
        assertEquals("Lin", self().getName());
        idleUntil(() -> showing(mMain.get().findViewById(R.id.realtabcontent), "Lin") != null);
    }

    @Test
    public void registerByMailLeadsToEditActivity() throws Exception {
        tab("my").findViewById(R.id.login_btn).performClick();
        LoginActivity login = next(LoginActivity.class);
        login.getTitleBar().getRightView().performClick();
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.mail_box, "new@calredor.test");
        type(register, R.id.pwd, "secret");
        type(register, R.id.nickname, "Newcomer");
        register.findViewById(R.id.register_btn).performClick();
        idleUntil(register::isFinishing);
        assertEquals("Newcomer", row(next(EditActivity.class), R.id.nickname));
        assertEquals("new@calredor.test", self().getEmail());
    }

    @Test
    public void weiboAndQqSignInLogInToTheServer() throws Exception {
        Weibo.setAccount("wb-100", "wb-token");
        Tencent.setAccount("qq-200", "qq-token");
        for (int button : new int[] {R.id.login_weibo, R.id.login_qq}) {
            new AuthService().clearSelf();
            tab("my").findViewById(R.id.login_btn).performClick();
            LoginActivity login = next(LoginActivity.class);
            login.findViewById(button).performClick();
            idleUntil(login::isFinishing);
            User user = self();
            // A new account: the server made its user and asks for the profile.
            assertEquals(user.getName(), row(next(EditActivity.class), R.id.nickname));
            assertEquals(user.getName(), await(new ApiService().getUserInfo(null, user.getId())).getName());
            assertEquals(button == R.id.login_qq ? "qq-200" : "wb-100",
                    button == R.id.login_qq ? user.getQQAccountId() : user.getWeiboAccountId());
        }
    }

    @Test
    public void editedProfileIsKeptAfterTheAppStartsAnew() throws Exception {
        signIn();
        EditActivity edit = editScreen();
        String[] values = {"Lin Two", "Rain and guitar", "Hangzhou"};
        int[] rows = {R.id.nickname, R.id.desc, R.id.address};
        for (int i = 0; i < rows.length; i++) {
            edit.findViewById(rows[i]).performClick();
            EditTextActivity text = next(EditTextActivity.class);
            type(text, R.id.edit, values[i]);
            text.getTitleBar().getRightView().performClick();
            answer(edit, text);
            final int row = rows[i];
            final String value = values[i];
            idleUntil(() -> value.equals(row(edit, row)));
        }
        edit.findViewById(R.id.gender).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idleUntil(() -> "男".equals(row(edit, R.id.gender)));
        assertEquals("Hangzhou", await(new ApiService().getUserInfo(null, "2")).getArea());

        mMain.destroy();
        UserSessionManager.getInstance().setCurrentUser(null);
        EditActivity again = editScreen();
        assertEquals("Lin Two", row(again, R.id.nickname));
        assertEquals("Rain and guitar", row(again, R.id.desc));
        assertEquals("Hangzhou", row(again, R.id.address));
        assertEquals("男", row(again, R.id.gender));
    }

    @Test
    public void changedAvatarIsOnTheServer() throws Exception {
        signIn();
        EditActivity edit = editScreen();
        edit.findViewById(R.id.modify_head_photo).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(edit.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        CropImageActivity crop = next(CropImageActivity.class);
        crop.getTitleBar().getRightView().performClick();
        answer(edit, crop);
        File cropped = new File(PhotoUtils.getCropPath(shadowOf(crop).getResultIntent()));

        String before = self().getHeadphoto();
        idleUntil(() -> !before.equals(self().getHeadphoto()));
        String photo = await(new ApiService().getUserInfo(null, self().getId())).getHeadphoto();
        assertEquals(photo, self().getHeadphoto());
        assertArrayEquals(FileUtils.readFileToByteArray(cropped), IOUtils.toByteArray(new URL(photo)));
    }

    @Test
    public void logOutShowsTheSignedOutRows() throws Exception {
        signIn();
        User user = self();
        EditActivity edit = editScreen();
        mMain.pause().stop();
        edit.findViewById(R.id.logout).performClick();
        idleUntil(edit::isFinishing);
        // The server ended the session: its token signs no more requests.
        UserSessionManager.getInstance().setCurrentUser(user);
        try {
            await(new ApiService().updateUserInfo(null, "Lin", "", "", 2));
            fail();
        } catch (Exception expected) {
            UserSessionManager.getInstance().setCurrentUser(null);
        }
        mMain.restart().start().resume();
        View my = mMain.get().getSupportFragmentManager().findFragmentByTag("my").getView();
        idleUntil(() -> my.findViewById(R.id.login_btn).getVisibility() == View.VISIBLE);
        assertNull(self());
        assertNotNull(showing(my, "未登录"));
        assertNull(showing(my, edit.getString(R.string.my_message)));
        assertNotNull(showing(my, edit.getString(R.string.download_song)));
    }

    @Test
    public void anotherUsersPageFromADiscoverySongOrAPlaylistOwner() throws Exception {
        View discovery = tab("discovery");
        idleUntil(() -> discovery.findViewById(R.id.owner_layout) != null);
        discovery.findViewById(R.id.owner_layout).performClick();
        View page = next(PersonalInfoActivity.class).findViewById(R.id.list);
        String owner = ((TextView) discovery.findViewById(R.id.user_name)).getText().toString();
        idleUntil(() -> showing(page, owner) != null);

        View home = tab("main_page");
        idleUntil(() -> home.findViewById(R.id.image) != null);
        ((View) home.findViewById(R.id.image).getParent()).performClick();
        PlayListDetailActivity playlist = next(PlayListDetailActivity.class);
        idleUntil(() -> playlist.findViewById(R.id.head) != null);
        playlist.findViewById(R.id.head).performClick();
        View ownerPage = next(PersonalInfoActivity.class).findViewById(R.id.list);
        idleUntil(() -> showing(ownerPage, "Calredor") != null && showing(ownerPage, "Night Drive") != null);
    }
}
