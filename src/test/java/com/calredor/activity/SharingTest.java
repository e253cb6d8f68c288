package com.calredor.activity;

import static com.calredor.activity.PlaylistPagesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.ServerTestBase;
import com.calredor.appservice.AuthService;
import com.calredor.model.ShareDetails;
import com.calredor.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class SharingTest extends ServerTestBase {

    @After
    public void forgetShares() {
        Tencent.SHARED_TO_QQ.clear();
        WXAPIFactory.SENT_REQUESTS.clear();
        WXAPIFactory.setWXAppSupportAPI(0);
        AsyncWeiboRunner.REQUESTS.clear();
        Weibo.setAccount(null, null);
    }

    /**
     * Opens the share sheet for each target in turn, as the user does, and checks that QQ, WeChat,
     * WeChat Moments and Weibo got what the server computed. Weibo asks for its account first.
     */
    private static void shareEverywhere(Callable<View> sheet, ShareDetails details) throws Exception {
        String shared = details.title + details.url + details.content;
        sheet.call().findViewById(R.id.share_qq).performClick();
        idleUntil(() -> Tencent.SHARED_TO_QQ.size() == 1);
        Bundle qq = Tencent.SHARED_TO_QQ.get(0);
        assertEquals(shared, qq.getString("title") + qq.getString("targetUrl") + qq.getString("summary"));

        WXAPIFactory.setWXAppSupportAPI(0x21020001);
        sheet.call().findViewById(R.id.share_weixin).performClick();
        idleUntil(() -> WXAPIFactory.SENT_REQUESTS.size() == 1);
        sheet.call().findViewById(R.id.share_friends).performClick();
        idleUntil(() -> WXAPIFactory.SENT_REQUESTS.size() == 2);
        for (int scene : new int[]{SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline}) {
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT_REQUESTS.get(scene);
            assertEquals(scene, req.scene);
            assertEquals(shared, req.message.title + ((WXWebpageObject) req.message.mediaObject).webpageUrl
                    + req.message.description);
        }

        Weibo.setAccount("weibo-2", "weibo-token");
        sheet.call().findViewById(R.id.share_weibo).performClick();
        idleUntil(() -> AsyncWeiboRunner.REQUESTS.size() == 1);
        WeiboParameters post = AsyncWeiboRunner.REQUESTS.get(0).second;
        assertEquals(details.title + " " + details.content + " " + details.url, post.getValue("status"));
        assertEquals("weibo-token", post.getValue("access_token"));
        assertEquals("weibo-token", await(new AuthService().getSelf()).getWeiboAccesstoken());
    }

    @Test
    public void sharePlaylistAndWeChatAnswers() throws Exception {
        signIn("lin@calredor.test");
        PlayListDetailActivity page = openPlaylist(start(null).get(), "Night Drive");
        Callable<View> sheet = () -> {
            page.findViewById(R.id.shares).performClick();
            return next(ShareActivity.class).getWindow().getDecorView();
        };
        sheet.call().findViewById(R.id.share_weixin).performClick();
        idleUntil(() -> page.getString(R.string.install_mm).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(WXAPIFactory.SENT_REQUESTS.isEmpty());

        shareEverywhere(sheet, await(API.getShareDetails(null, "3", "Night Drive", "playlist", "")));
        assertTrue(next(WXEntryActivity.class).isFinishing());

        // The Weibo account is kept: a second share asks for none.
        Weibo.setAccount(null, null);
        sheet.call().findViewById(R.id.share_weibo).performClick();
        idleUntil(() -> AsyncWeiboRunner.REQUESTS.size() == 2);
        assertEquals("weibo-token", AsyncWeiboRunner.REQUESTS.get(1).second.getValue("access_token"));
    }

    @Test
    public void shareSongFromThePlayer() throws Exception {
        signIn("lin@calredor.test");
        PlayListDetailActivity page = openPlaylist(start(null).get(), "Night Drive");
        tap(page, "Lanterns");
        PlayerActivity player = player();
        shareEverywhere(() -> {
            player.getTitleBar().getRightView().performClick();
            return shadowOf(MusicApplication.get()).getLatestPopupWindow().getContentView();
        }, await(API.getShareDetails(null, "7", "Lanterns", "song", "")));
    }
}
