// Stand-in for the old Weibo Android SDK's com.weibo.sdk.android.sso.SsoHandler, which can't be had
// here. As with the Weibo app's sign-in, the answer comes back later as an activity result for
// authorizeCallBack: it is posted to the main looper, carrying the account Weibo holds, or cancelled.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

public class SsoHandler {

    private static final int REQUEST_CODE_SSO_AUTH = 32973;
    /** Seconds a Weibo access token lasts. */
    private static final long EXPIRES_IN = 157679999;

    private final Weibo mWeibo;
    private WeiboAuthListener mAuthListener;

    public SsoHandler(Activity activity, Weibo weibo) {
        mWeibo = weibo;
    }

    public void authorize(WeiboAuthListener listener) {
        mAuthListener = listener;
        final Intent data = new Intent();
        int resultCode = Activity.RESULT_CANCELED;
        if (mWeibo.getUid() != null) {
            data.putExtra("uid", mWeibo.getUid());
            data.putExtra("access_token", mWeibo.getAccessToken());
            data.putExtra("expires_in", String.valueOf(EXPIRES_IN));
            resultCode = Activity.RESULT_OK;
        }
        final int result = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> authorizeCallBack(REQUEST_CODE_SSO_AUTH, result, data));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || mAuthListener == null) {
            return;
        }
        WeiboAuthListener listener = mAuthListener;
        mAuthListener = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data.getExtras());
        } else {
            listener.onCancel();
        }
    }
}
