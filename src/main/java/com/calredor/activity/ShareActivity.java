/*
 * Share screen for a playlist passed in the starting Intent. Four buttons route through one
 * listener to QQ, WeChat chat, WeChat moments or Weibo. Each path fetches share details for the
 * playlist id and name, then hands a bundle built from the title, url and content to that
 * platform's sharer. The two WeChat paths close the screen when the fetch completes. Weibo first
 * checks the current user's stored token and runs a binding flow when it is missing.
 * onActivityResult forwards each result to WeiboService.
 */
package com.calredor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.appservice.QQService;
import com.calredor.appservice.WeiboService;
import com.calredor.manager.UserSessionManager;
import com.calredor.model.Playlist;
import com.calredor.model.ShareDetails;
import com.calredor.model.User;
import com.calredor.model.WeiboAuthResult;
import com.calredor.social.AbstractShare;
import com.calredor.social.WeiXinPlatform;
import com.calredor.social.WeiboShareSubcriber;
import com.calredor.utils.ToastMaker;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class ShareActivity extends BaseActivity{

    public static final String TAG = "ShareActivity";
    private static final String KEY_PLAYLIST = "playlist";

    @Inject ApiService mApiService;
    @Inject AuthService mAuthService;
    @Inject QQService mQQService;
    @Inject WeiboService mWeiboService;

    /**
     * Starts empty so onDestroy can always unsubscribe; each click overwrites it, so only the
     * latest request is cancelled.
     */
    private Subscription mSubscription = Subscriptions.empty();
    /**
     * Null when the Intent carries no playlist extra; every share method checks this first and
     * then does nothing.
     */
    private Playlist mPlaylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.share_popup_layout, null);
        setContentView(view, false);

        MusicApplication.get().inject(this);

        ShareClickListener shareClickListener = new ShareClickListener();

        findViewById(R.id.share_qq).setOnClickListener(shareClickListener);
        findViewById(R.id.share_weixin).setOnClickListener(shareClickListener);
        findViewById(R.id.share_friends).setOnClickListener(shareClickListener);
        findViewById(R.id.share_weibo).setOnClickListener(shareClickListener);

        mPlaylist = (Playlist) getIntent().getSerializableExtra(KEY_PLAYLIST);

    }

    @Override
    protected void onDestroy() {
        mSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code; any filtering is left to
        // WeiboService.
        mWeiboService.onAuthCallback(requestCode, resultCode, data);

    }

    private class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Ids not listed fall through with no action; only the four buttons wired in onCreate
            // use this listener.
            switch (v.getId()){
                case R.id.share_weixin:
                    clickShareWeixin();
                    break;
                case R.id.share_friends:
                    clickShareFriends();
                    break;
                case R.id.share_weibo:
                    clickShareWeibo();
                    break;
                case R.id.share_qq:
                    clickShareQQ();
                    break;
            }
        }
    }

    /**
     * The playlist goes in as a Serializable extra under KEY_PLAYLIST, and onCreate reads it back
     * with the same key.
     */
    public static void showActivity(Context context, Playlist playlist) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(KEY_PLAYLIST, playlist);
        context.startActivity(intent);
    }

    public void clickShareQQ() {
        if(mPlaylist != null) {
            // QQ passes an empty photo. flatMap starts the QQ share only after the details arrive.
            mSubscription = mApiService.getShareDetails(TAG, mPlaylist.id, mPlaylist.name, "playlist", "")
                    .flatMap(new Func1<ShareDetails, Observable<?>>() {
                        @Override
                        public Observable<?> call(ShareDetails shareDetails) {
                            // A null details item yields an empty stream, so the chain completes
                            // with no share and no toast.
                            if(shareDetails != null){
                                Bundle bundle = AbstractShare.createQQBundle(shareDetails.title, shareDetails.url, shareDetails.content);
                                // A fixed site and app name are added on top of the title, url and
                                // content that createQQBundle puts in.
                                bundle.putString("site", "share-site.example");
                                bundle.putString("appName", "本色音乐");
                                ToastMaker.showToastShort("QQ分享中...");
                                return mQQService.shareToQQ(ShareActivity.this, bundle);
                            }
                            return Observable.empty();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Actions.empty(), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastMaker.showToastShort("分享失败" + throwable.getMessage());
                        }
                    });
        }

    }

    public void clickShareWeibo() {
        if (mPlaylist != null) {
            // A signed-in user is required; otherwise a not-logged-in toast is shown and no
            // request is made.
            User user = UserSessionManager.getInstance().getCurrentUser();
            if (user == null) {
                ToastMaker.showToastShort(R.string.not_login);
            }else{

                String token = user.getWeiboAccesstoken();
                // A null or empty token starts Weibo binding first; otherwise the stored token is
                // used directly.
                if (TextUtils.isEmpty(token)) {
                    mSubscription = mWeiboService.bindWeibo(this).subscribe(new Action1<WeiboAuthResult>() {
                        @Override
                        public void call(final WeiboAuthResult weiboAuthResult) {
                            if (weiboAuthResult != null) {
                                // 绑定token
                                mAuthService.getSelf().subscribe(new Action1<User>() {
                                    @Override
                                    public void call(User user) {
                                        if (user != null) {
                                            user.setWeiboAccesstoken(weiboAuthResult.token);
                                            user.setWeiboAccountId(weiboAuthResult.uid);
                                            mAuthService.saveSelf(user);
                                        }
                                    }
                                });
                                // Unlike the QQ and WeChat paths, Weibo sends the playlist photo,
                                // and the newly obtained token goes to the share subscriber.
                                mApiService.getShareDetails(TAG, mPlaylist.id, mPlaylist.name, "playlist", mPlaylist.photo)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new WeiboShareSubcriber(weiboAuthResult.token));

                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastMaker.showToastShort("授权失败" + throwable.getMessage());

                        }
                    });
                } else {
                    // Direct path: the stored token goes straight to the share subscriber, with
                    // the playlist photo sent just as after a new binding.
                    mSubscription = mApiService.getShareDetails(TAG, mPlaylist.id, mPlaylist.name, "playlist", mPlaylist.photo)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new WeiboShareSubcriber(token));
                }
            }
        }

    }

    /**
     * Fetches details with an empty photo and sends them to a WeChat chat through a new
     * WeiXinPlatform. On completion the screen closes; on a fetch error it stays open and nothing
     * is shown.
     */
    public void clickShareWeixin() {
        if(mPlaylist != null) {
            mSubscription = mApiService.getShareDetails(TAG, mPlaylist.id, mPlaylist.name, "playlist", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ShareDetails>() {
                        @Override
                        public void onCompleted() {
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ShareDetails shareDetails) {
                            if(shareDetails != null) {
                                Bundle bundle = AbstractShare.createWXBundle(shareDetails.title, shareDetails.url, shareDetails.content);
                                ToastMaker.showToastShort("微信分享中...");
                                WeiXinPlatform weixin = new WeiXinPlatform();
                                weixin.shareToWX(ShareActivity.this, bundle);
                            }
                        }
                    });
        }
    }

    /**
     * Same flow as clickShareWeixin, except the bundle is posted to WeChat moments through
     * shareToWXSNS.
     */
    public void clickShareFriends() {
        if(mPlaylist != null) {
            mSubscription = mApiService.getShareDetails(TAG, mPlaylist.id, mPlaylist.name, "playlist", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ShareDetails>() {
                        @Override
                        public void onCompleted() {
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ShareDetails shareDetails) {
                            if(shareDetails != null) {
                                Bundle bundle = AbstractShare.createWXBundle(shareDetails.title, shareDetails.url, shareDetails.content);
                                ToastMaker.showToastShort("微信分享中...");
                                WeiXinPlatform weixin = new WeiXinPlatform();
                                weixin.shareToWXSNS(ShareActivity.this, bundle);
                            }
                        }
                    });
        }
    }
}
