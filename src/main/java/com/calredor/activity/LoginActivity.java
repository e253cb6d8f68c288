/*
 * Signs a user in by mail and password, by Weibo or by QQ, then saves the returned user and closes
 * the screen. Each path ends in an ApiService login call whose result is observed on the main
 * thread. The user is stored through AuthService, EditActivity opens when the server asks for
 * profile editing, and the result is posted on RxBusService when it has observers. mSubscription
 * holds the latest call so onDestroy can cancel it, and mWeibo tells onActivityResult that a Weibo
 * authorization is waiting.
 */
package com.calredor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.appservice.RxBusService;
import com.calredor.appservice.WeiboService;
import com.calredor.model.Login;
import com.calredor.model.User;
import com.calredor.model.WeiboAuthResult;
import com.calredor.utils.ToastMaker;
import com.calredor.widget.MyTitleBar;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * These identify the app and the requested permissions to the Tencent SDK each time clickQQ
     * creates its instance.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String QQ_SCOPE = "all";
    /**
     * The account type is sent to the server along with the third-party id and token, and
     * onAuthSuccessful uses it to pick which pair of User fields to fill.
     */
    public static final int ACCOUNT_TYPE_QQ = 1;
    public static final int ACCOUNT_TYPE_WEIBO = 2;

    @Inject RxBusService mRxBusService;
    @Inject ApiService mApiService;
    @Inject AuthService mAuthService;
    @Inject WeiboService mWeiboService;

    @InjectView(R.id.mail_box) EditText mMail;
    @InjectView(R.id.pwd) EditText mPwd;

    /**
     * Starts empty so onDestroy can always unsubscribe, even before any request. Only the latest
     * request is held, because each new login overwrites this reference.
     */
    private Subscription mSubscription = Subscriptions.empty();
    /**
     * Set by clickWeibo so that the next onActivityResult is forwarded to WeiboService once. It is
     * cleared after that forward, so later results are not passed on.
     */
    private boolean mWeibo;
    private SsoHandler mSsoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views and injected services are filled here, before any click can reach the handlers
        // that use them.
        ButterKnife.inject(this);
        MusicApplication.get().inject(this);

        MyTitleBar titleBar = getTitleBar();
        titleBar.setSimpleMode("登录");
        titleBar.setRightText("注册");
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration replaces this screen instead of stacking on top of it, so going
                // back from registration does not return here.
                RegisterActivity.showActivity(LoginActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A login that completes while the screen is stopped (the user went elsewhere meanwhile)
        // still saves the user and finishes it; only one still pending when the screen goes is
        // dropped.
        mSubscription.unsubscribe();

        ButterKnife.reset(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that follows a Weibo click goes to WeiboService. Resetting the flag means
        // one authorization consumes exactly one result.
        if (mWeibo) {
            mWeiboService.onAuthCallback(requestCode, resultCode, data);
            mWeibo = false;
        }
    }

    @OnClick(R.id.login_weibo)
    public void clickWeibo() {
        // On success, onNext calls onAuthSuccessful, which overwrites mSubscription with the
        // server login. From then on, onDestroy cancels that login and no longer this
        // authorization.
        mSubscription = mWeiboService.bindWeibo(this).subscribe(new Subscriber<WeiboAuthResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastMaker.showToastShort("登录失败" + e.getMessage());
                    }

                    @Override
                    public void onNext(WeiboAuthResult weiboAuthResult) {
                        onAuthSuccessful(ACCOUNT_TYPE_WEIBO, weiboAuthResult.uid, weiboAuthResult.token);
                    }
                });
        mWeibo = true;
    }

    @OnClick(R.id.login_qq)
    public void clickQQ() {
        // A new Tencent instance is made on every click. QQListener receives the outcome and
        // passes a non-empty response on to initOpenidAndToken.
        Tencent tencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        tencent.login(this, QQ_SCOPE, new QQListener());
    }

    @OnClick(R.id.login_btn)
    public void clickLogin() {
        // An empty mail or password ends the click silently, with no message and no request.
        String mail = mMail.getText().toString();
        if (TextUtils.isEmpty(mail)) {
            return;
        }
        String pwd = mPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            return;
        }
        // The request runs on the IO scheduler and its callbacks run on the main thread, because
        // they show toasts, start activities and close the screen.
        mSubscription = mApiService
                .loginByMail(TAG, mail, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Login>() {
                    @Override
                    public void onCompleted() {
                        // The screen closes on completion even if onNext got null and saved
                        // nothing. onError does not close it, so the user stays on the form.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastMaker.showToastShort(e.getMessage());
                    }

                    @Override
                    public void onNext(Login loginResult) {
                        if (loginResult != null) {
                            User self =  loginResult.user;
                            mAuthService.saveSelf(self);
                            // nextGoto picks the follow-up, matched case-insensitively:
                            // "updateuserinfo" opens EditActivity with the saved user, and any
                            // other value opens nothing.
                            if(loginResult.nextGoto.equalsIgnoreCase("updateuserinfo")) {
                                EditActivity.showActivity(LoginActivity.this, self);
                            } else if(loginResult.nextGoto.equalsIgnoreCase("homepage")) {
                            }
                            // The result is posted only when the bus has observers, so a login
                            // with no listener is not broadcast.
                            if(mRxBusService.hasObservers()) mRxBusService.send(loginResult);
                        }
                    }
                });
    }

    public static void showActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reads access_token and uid from a Weibo authorization bundle and hands them to
     * onAuthSuccessful. expires_in is read but not kept.
     */
    private class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            String token = values.getString("access_token");
            values.getString("expires_in");
            String uid = values.getString("uid");
            Log.d(TAG, uid);
            ToastMaker.showToastShort("登录成功");
            onAuthSuccessful(ACCOUNT_TYPE_WEIBO, uid, token);
        }

        @Override
        public void onError(WeiboDialogError e) {
        }

        @Override
        public void onCancel() {
            ToastMaker.showToastShort("取消授权");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ToastMaker.showToastShort("登录失败" + e.getMessage());
        }
    }

    private class QQListener implements IUiListener {

        @Override
        public void onCancel() {
            ToastMaker.showToastShort("取消");
        }

        @Override
        public void onComplete(Object response) {
            // A null response or an empty JSON object counts as failure. Only a non-empty response
            // goes on to initOpenidAndToken.
            if (response == null) {
                ToastMaker.showToastShort("登录失败");
            } else {
                JSONObject jsonResponse = (JSONObject) response;
                if (jsonResponse != null && jsonResponse.length() == 0) {
                    ToastMaker.showToastShort("登录失败");
                } else {
                    ToastMaker.showToastShort("登录成功");
                    initOpenidAndToken(jsonResponse);
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            ToastMaker.showToastShort("失败:" + uiError.errorDetail);
        }
    }

    /**
     * Exchanges a third-party id and token for a server login. Before saving, the id and token are
     * copied onto the returned user under the QQ or Weibo fields chosen by accountType; for any
     * other value the user is saved without them.
     */
    private void onAuthSuccessful(int accountType, final String accountId, final String token) {
        mSubscription = mApiService
                .login(TAG, accountType, accountId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Login>() {
                    @Override
                    public void onCompleted() {
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastMaker.showToastShort(e.getMessage());
                    }

                    @Override
                    public void onNext(Login loginResult) {
                        if (loginResult != null) {
                            User self =  loginResult.user;
                            if (accountType == ACCOUNT_TYPE_QQ) {
                                self.setQQAccountId(accountId);
                                self.setQQAccesstoken(token);
                            } else if (accountType == ACCOUNT_TYPE_WEIBO) {
                                self.setWeiboAccountId(accountId);
                                self.setWeiboAccesstoken(token);
                            }
                            mAuthService.saveSelf(self);
                            // The follow-up matches the mail login: EditActivity opens on
                            // "updateuserinfo", then the result is posted on the bus if anything
                            // listens.
                            if(loginResult.nextGoto.equalsIgnoreCase("updateuserinfo")) {
                                EditActivity.showActivity(LoginActivity.this, self);
                            } else if(loginResult.nextGoto.equalsIgnoreCase("homepage")) {
                            }
                            if(mRxBusService.hasObservers()) mRxBusService.send(loginResult);
                        }
                    }
                });
    }

    /**
     * access_token, expires_in and openid must all be present and non-empty. A missing key makes
     * getString throw, which the catch absorbs, so no login starts. Example:
     * {"access_token":"t","expires_in":"3600","openid":"o"} logs in with id o and token t.
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");

            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                Log.d(TAG, expires + " " + openId);
                onAuthSuccessful(ACCOUNT_TYPE_QQ, openId, token);
            }
        } catch(Exception e) {
        }
    }

}
