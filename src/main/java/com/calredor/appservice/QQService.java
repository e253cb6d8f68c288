/*
 * Shares a Bundle of link fields to QQ or Qzone through the Tencent SDK and turns its listener
 * callbacks into RxJava streams. The SHARE_* keys name the Bundle entries handed to the SDK.
 * createDefaultBundle fills title, target URL and summary, and a caller may add image keys before
 * passing the Bundle to either share method. Each subscription creates a fresh Tencent instance
 * for the given activity and starts the share. The result arrives later through the listener, not
 * from the call itself.
 */
package com.calredor.appservice;

import android.app.Activity;
import android.os.Bundle;

import com.calredor.utils.ToastMaker;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Wraps Tencent QQ sharing in Observables. A share emits and completes when QQ answers it as sent,
 * completes when the user cancels it, and fails with QQ's error.
 */
public class QQService {

    public static final String SHARE_TITLE = "title";
    public static final String SHARE_TARGET_URL = "targetUrl";
    public static final String SHARE_IMAGE_URL = "imageUrl";
    public static final String SHARE_CONTENT = "summary";
    public static final String SHARE_IMAGE_LOCAL_URL = "imageLocalUrl";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String QQ_SCOPE = "all";

    /**
     * 分享到QQ
     */
    public Observable<Void> shareToQQ(Activity activity, final Bundle bundle) {
        // Nothing happens until subscription, and each subscriber starts a separate share. The
        // work is subscribed on the io scheduler and results are delivered on the Android main
        // thread, so subscribers may touch views.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                Tencent mTencent = Tencent.createInstance(QQ_APP_ID, activity);
                mTencent.shareToQQ(activity, bundle, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        ToastMaker.showToastShort("分享成功");
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                    @Override
                    public void onError(UiError uiError) {
                        // Unlike shareToQzone, a failure here shows no toast. The SDK's error
                        // detail becomes the exception message.
                        subscriber.onError(new Exception(uiError.errorDetail));
                    }
                    @Override
                    public void onCancel() {
                        // Cancel completes with no item, so a subscriber tells a cancel from a
                        // success by whether onNext ran.
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 分享到QQ空间
     */
    public Observable<Void> shareToQzone(Activity activity, final Bundle bundle) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                Tencent mTencent = Tencent.createInstance(QQ_APP_ID, activity);
                mTencent.shareToQzone(activity, bundle, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        ToastMaker.showToastShort("分享成功");
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(UiError uiError) {
                        ToastMaker.showToastShort("分享失败");
                        subscriber.onError(new Exception(uiError.errorDetail));
                    }

                    @Override
                    public void onCancel() {
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a new Bundle on each call, so callers can add image keys such as SHARE_IMAGE_URL
     * without affecting other shares.
     */
    public Bundle createDefaultBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(SHARE_TITLE, "本色音乐");
        bundle.putString(SHARE_TARGET_URL, "http://app.example?");
        bundle.putString(SHARE_CONTENT, "大家快来一起玩！");
        return bundle;
    }
}
