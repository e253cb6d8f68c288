/*
 * Runs Weibo single sign-on for an activity and delivers the resulting token as an RxJava stream.
 * bindWeibo creates an SsoHandler and keeps it in a field. Activity results passed to
 * onAuthCallback are handed on to that handler. The constants give the app key, redirect URL and
 * scope used to obtain the Weibo instance.
 */
package com.calredor.appservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calredor.model.WeiboAuthResult;
import com.calredor.utils.ToastMaker;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import rx.Observable;
import rx.Subscriber;

public class WeiboService {

    public static final String Weibo_APP_KEY = "YOUR_WEIBO_APP_KEY";

    public static final String Weibo_REDIRECT_URL = "http://app.example/callback/weibo.php";

    public static final String Weibo_SCOPE = "all";

    public static final String API_SERVER = "https://api.weibo.com/2/";

    public static final String HTTPMETHOD_POST = "POST";

    private SsoHandler mSsoHandler;

    public WeiboService() {
    }

    /**
     * Does nothing until bindWeibo has been subscribed. After several subscriptions only the
     * latest handler receives the result, because each subscription overwrites the field.
     */
    public void onAuthCallback(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public Observable<WeiboAuthResult> bindWeibo(final Activity activity) {
        return Observable.create(new Observable.OnSubscribe<WeiboAuthResult>() {
            @Override
            public void call(final Subscriber<? super WeiboAuthResult> subscriber) {
                Weibo weibo = Weibo.getInstance(Weibo_APP_KEY, Weibo_REDIRECT_URL, Weibo_SCOPE);
                mSsoHandler = new SsoHandler(activity, weibo);
                mSsoHandler.authorize(new WeiboAuthListener() {
                    @Override
                    public void onComplete(Bundle bundle) {
                        WeiboAuthResult result = new WeiboAuthResult();
                        result.token = bundle.getString("access_token");
                        result.expiresIn = bundle.getString("expires_in");
                        result.uid = bundle.getString("uid");
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        subscriber.onError(e);
                    }

                    @Override
                    public void onError(WeiboDialogError weiboDialogError) {
                        subscriber.onError(weiboDialogError);
                    }

                    // Cancel shows a short toast and then completes without a result, so
                    // subscribers see neither an item nor an error.
                    @Override
                    public void onCancel() {
                        ToastMaker.showToastShort("取消授权");
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}
