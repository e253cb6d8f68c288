/*
 * Lets the user name and save a new playlist. onCreate sets the layout with the custom title bar,
 * binds views and injects the services, then wires the title bar: the left button closes the
 * screen, and the right one sends the typed name through ApiService.addPlaylist on an IO thread.
 * On success a toast shows and a Playlist built from the returned id and the name is posted on the
 * RxBus. Completion closes the screen, while an error only shows a toast and keeps the screen
 * open.
 */
package com.calredor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.appservice.RxBusService;
import com.calredor.model.Playlist;
import com.calredor.utils.ToastMaker;
import com.calredor.widget.MyTitleBar;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class AddPlayListActivity extends BaseActivity {
    public static final String TAG =  AddPlayListActivity.class.getSimpleName();

    @InjectView(R.id.edit)
    EditText mEditText;

    @Inject
    ApiService mApiService;

    @Inject
    AuthService mAuthService;

    @Inject
    RxBusService mRxBusService;

    /**
     * Starts empty so onStop can unsubscribe before any save; each save press replaces it, so only
     * the latest request is cancelled.
     */
    private Subscription mSubscription = Subscriptions.empty();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.setContentView(int) requests the custom title feature, so getTitleBar below
        // finds the real bar.
        setContentView(R.layout.activity_edit_text);
        ButterKnife.inject(this);
        MusicApplication.get().inject(this);

        MyTitleBar titleBar = getTitleBar();
        titleBar.setSimpleMode("歌单名称");
        titleBar.setLeftText(getString(R.string.cancel));
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setRightText(getString(R.string.save));
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read once and captured, so the Playlist built in onNext carries the name as
                // typed when save was pressed; an empty name is sent as is.
                final String text = mEditText.getText().toString();
                mSubscription = mApiService.addPlaylist(TAG,text).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastMaker.showToastShort("创建失败");
                    }

                    @Override
                    public void onNext(Integer integer) {
                        ToastMaker.showToastShort("创建成功");
                        Playlist playlist = new Playlist();
                        playlist.id = String.valueOf(integer);
                        playlist.name = text;
                        if (mRxBusService.hasObservers()){
                            mRxBusService.send(playlist);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A result arriving after the screen stops is dropped: no toast, bus post or finish
        // follows.
        mSubscription.unsubscribe();
    }

    public static void showActivity(final Context context) {
        Intent intent = new Intent(context, AddPlayListActivity.class);
        context.startActivity(intent);
    }
}
