package com.calredor.social;

import com.calredor.appservice.WeiboService;
import com.calredor.model.ShareDetails;
import com.calredor.utils.ToastMaker;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;
import com.weibo.sdk.android.net.RequestListener;

import rx.Subscriber;

/**
 * Posts the share details as a Weibo status with the given access token. The post runs on the
 * Weibo runner's own thread; the outcome is shown as a toast.
 */
public class WeiboShareSubcriber extends Subscriber<ShareDetails> {

    /**
     * Weibo's status-post endpoint. The token goes with each post as access_token.
     */
    private static final String STATUSES_UPDATE_URL = WeiboService.API_SERVER + "statuses/update.json";

    private final String mAccessToken;

    public WeiboShareSubcriber(String accessToken) {
        mAccessToken = accessToken;
    }

    @Override
    public void onCompleted() {
    }

    /**
     * A failed post never arrives here. This sees only errors raised by the observable.
     */
    @Override
    public void onError(Throwable e) {
        ToastMaker.showToastShort("分享失败" + e.getMessage());
    }

    @Override
    public void onNext(ShareDetails shareDetails) {
        WeiboParameters params = new WeiboParameters();
        params.add("access_token", mAccessToken);
        // Title, content and url are joined by single spaces. A null part appears as the text
        // "null".
        params.add("status", shareDetails.title + " " + shareDetails.content + " " + shareDetails.url);
        // The call returns at once. Only a successful post shows a toast.
        AsyncWeiboRunner.request(STATUSES_UPDATE_URL, params, WeiboService.HTTPMETHOD_POST, new RequestListener() {
            @Override
            public void onComplete(String response) {
                ToastMaker.showToastShort("分享成功");
            }
        });
    }
}
