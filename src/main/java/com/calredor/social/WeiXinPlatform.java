/*
 * Sends a title, url and description from a createWXBundle bundle to WeChat as a web-page message.
 * The two public methods differ only in the scene they pass to share. share first checks that
 * WeChat is installed and, for Moments, that its API level is high enough. Otherwise it shows a
 * toast and sends nothing.
 */
package com.calredor.social;

import android.app.Activity;
import android.os.Bundle;

import com.calredor.R;
import com.calredor.utils.ToastMaker;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Shares a bundle from createWXBundle as a web page to a WeChat chat or to Moments. WeChat answers
 * through WXEntryActivity.
 */
public class WeiXinPlatform extends AbstractShare {

    /**
     * The app id that WXEntryActivity registers with.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * The first WeChat API level that shares to Moments.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    public void shareToWX(Activity activity, Bundle bundle) {
        share(activity, bundle, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareToWXSNS(Activity activity, Bundle bundle) {
        share(activity, bundle, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void share(Activity activity, Bundle bundle, int scene) {
        // A new API object is created and registered on every share, so nothing is kept between
        // calls.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
        api.registerApp(APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastMaker.showToastShort(R.string.install_mm);
            return;
        }
        // Only the Moments scene needs the version check. Chat shares skip it.
        if (scene == SendMessageToWX.Req.WXSceneTimeline
                && api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            ToastMaker.showToastShort(R.string.update_mm);
            return;
        }
        // Fields missing from the bundle become null in the message, because Bundle.getString
        // returns null for an absent key.
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(bundle.getString(WX_KEY_URL)));
        message.title = bundle.getString(WX_KEY_TITLE);
        message.description = bundle.getString(WX_KEY_CONTENT);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = scene;
        // A false return from sendReq only shows a toast. The outcome of a request that was
        // accepted arrives through WXEntryActivity instead.
        if (!api.sendReq(req)) {
            ToastMaker.showToastShort(R.string.wx_share_unsupported_message);
        }
    }
}
