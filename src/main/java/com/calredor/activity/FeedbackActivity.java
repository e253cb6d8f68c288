/*
 * Feedback screen built on the edit-text layout. The title bar's right button sends the box's text
 * to ApiService.addfeedback on the io scheduler and handles the result on the main thread. It
 * closes the screen on completion or shows a toast on error. The pending request is held in
 * mSubscription and unsubscribed in onStop, so leaving the screen drops its callbacks.
 */
package com.calredor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.appservice.ApiService;
import com.calredor.utils.ToastMaker;
import com.calredor.widget.MyTitleBar;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class FeedbackActivity extends BaseActivity {
    @InjectView(R.id.edit)
    EditText mEditText;
    @Inject
    ApiService mApiService;
    private Subscription mSubscription = Subscriptions.empty();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares activity_edit_text with EditTextActivity, which is why the binder looks for
        // R.id.edit.
        setContentView(R.layout.activity_edit_text);
        ButterKnife.inject(this);

        MusicApplication.get().inject(this);
        MyTitleBar myTitleBar = getTitleBar();

        myTitleBar.setSimpleMode("意见反馈");

        myTitleBar.setRightText(getString(R.string.save));
        myTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editText = mEditText.getText().toString();
                // Each click starts a new request and replaces mSubscription; empty text is sent
                // as is.
                mSubscription = mApiService.addfeedback("FeedbackActivity", editText)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastMaker.showToastShort("发送失败");
                            }

                            @Override
                            public void onNext(String s) {

                            }
                        });
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mSubscription starts as Subscriptions.empty(), so this call also works when nothing was
        // sent.
        mSubscription.unsubscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    public static void showActivity(Activity context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }
}
