/*
 * Registration screen that reads mail, password and nickname and sends them through ApiService on
 * an IO thread, handling the Login result on the main thread. onCreate sets the layout, binds the
 * views, then injects the services. On a result, the user is saved through AuthService and the
 * edit screen may open, depending on the server's next step. The login is posted on the RxBus when
 * anyone listens, and completion closes the screen; an error shows a toast instead.
 */
package com.calredor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.appservice.RxBusService;
import com.calredor.model.Login;
import com.calredor.model.User;
import com.calredor.utils.ToastMaker;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class RegisterActivity extends BaseActivity {
    private static final String TAG = RegisterActivity.class.getSimpleName();

    @Inject ApiService mApiService;
    @Inject AuthService mAuthService;
    @Inject RxBusService mRxBusService;

    @InjectView(R.id.pwd) EditText mPassword;
    @InjectView(R.id.mail_box) EditText mMail;
    @InjectView(R.id.nickname) EditText mNickName;

    /**
     * Starts as an empty subscription so onDestroy can unsubscribe even if register was never
     * clicked.
     */
    Subscription mSubscription = Subscriptions.empty();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        // Must follow setContentView, because the ids are looked up in the inflated layout.
        ButterKnife.inject(this);
        MusicApplication.get().inject(this);

        getTitleBar().setSimpleMode("注册");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A registration that completes while the screen is stopped still saves the user and
        // finishes it; only one still pending when the screen goes is cancelled.
        mSubscription.unsubscribe();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.register_btn)
    public void clickrRegister() {
        // Fields are checked in order and the first empty one ends the click with no message; for
        // example, mail "a@b" with a blank password sends nothing.
        String mail = mMail.getText().toString();
        if(TextUtils.isEmpty(mail)) {
            return;
        }
        String pwd = mPassword.getText().toString();
        if(TextUtils.isEmpty(pwd)) {
            return;
        }
        String name = mNickName.getText().toString();
        if(TextUtils.isEmpty(name)) {
            return;
        }
        // Each click replaces mSubscription, so onDestroy cancels only the latest request. Results
        // return on the main thread because onNext may start an activity.
        mSubscription = mApiService.registerByMail(TAG, mail, pwd, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Login>() {
                    @Override
                    public void onCompleted() {
                        // Runs only when the stream ends without error, so onNext has already
                        // saved the user before the screen closes; an error keeps the screen open.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message is shown as it stands, with no prefix.
                        ToastMaker.showToastShort(e.getMessage());
                    }

                    @Override
                    public void onNext(Login login) {
                        if(login != null) {
                            final User user = login.user;
                            mAuthService.saveSelf(user);
                            // The match ignores case, so "UpdateUserInfo" also opens the editor
                            // with the user just saved.
                            if(login.nextGoto.equalsIgnoreCase("updateuserinfo")) {
                                EditActivity.showActivity(RegisterActivity.this, user);

                            } else if(login.nextGoto.equalsIgnoreCase("homepage")) {

                            }
                            if(mRxBusService.hasObservers()) {
                                mRxBusService.send(login);
                            }
                        }
                    }
                });

    }


    /**
     * Starts the screen with no extras.
     */
    public static void showActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }
}
