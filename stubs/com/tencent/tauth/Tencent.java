// Stand-in for the Tencent QQ open SDK's com.tencent.tauth.Tencent, which can't be had here.
// Sign-in answers as a cancelled sign-in unless a test has set the account it returns; shares are
// recorded and answered as sent. Answers reach the listener on the main looper, as the SDK's do.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tencent {

    /** Seconds a QQ access token lasts. */
    private static final long EXPIRES_IN = 7776000;

    /** What was shared to QQ and to Qzone, in order; tests read them. */
    public static final List<Bundle> SHARED_TO_QQ = new CopyOnWriteArrayList<>();
    public static final List<Bundle> SHARED_TO_QZONE = new CopyOnWriteArrayList<>();

    private static String sOpenId;
    private static String sAccessToken;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** Used only by tests: the QQ account that sign-ins return; a null openId makes them cancelled. */
    public static void setAccount(String openId, String accessToken) {
        sOpenId = openId;
        sAccessToken = accessToken;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * The activity and scope are ignored here; the SDK's login opens QQ or a web page for the user
     * to sign in.
     */
    public void login(Activity activity, String scope, final IUiListener listener) {
        final String openId = sOpenId;
        final String accessToken = sAccessToken;
        mMainHandler.post(() -> {
            if (openId == null) {
                listener.onCancel();
                return;
            }
            JSONObject answer = new JSONObject();
            try {
                answer.put("openid", openId);
                answer.put("access_token", accessToken);
                answer.put("expires_in", EXPIRES_IN);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onComplete(answer);
        });
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(SHARED_TO_QQ, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(SHARED_TO_QZONE, params, listener);
    }

    private void share(List<Bundle> shared, Bundle params, final IUiListener listener) {
        shared.add(new Bundle(params));
        mMainHandler.post(() -> listener.onComplete(new JSONObject()));
    }
}
