/*
 * Lists the server's notices inside ListActivity's screen, supplying its adapter and its loading
 * step. getContent requests up to COUNT notices from offset 0 and hands the list to the adapter on
 * the main thread; errors show their message in a toast. The single subscription is cancelled in
 * onStop.
 */
package com.calredor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.calredor.R;
import com.calredor.adapter.MessageLayoutAdapter;
import com.calredor.model.Notice;
import com.calredor.utils.ToastMaker;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The server's notices; a tapped notice opens its link.
 */
public class MessageActivity extends ListActivity {
    public static final String TAG = MessageActivity.class.getSimpleName();
    /**
     * One request loads at most 100 notices, starting at offset 0; nothing here asks for more.
     */
    private static final int COUNT = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setSimpleMode(getString(R.string.my_message));
    }

    @Override
    protected void onStop() {
        // Unsubscribing in onStop drops a reply that arrives after the screen stops being visible.
        mSubscription.unsubscribe();
        super.onStop();
    }

    @Override
    protected RecyclerView.Adapter getLayoutAdapter() {
        return new MessageLayoutAdapter(this);
    }

    @Override
    protected void getContent() {
        // Replaces mSubscription, which onStop unsubscribes. The adapter cast below holds only if
        // mLayoutAdapter is the MessageLayoutAdapter returned by getLayoutAdapter.
        mSubscription = mApiService.getAllNotice(TAG, 0, COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Notice>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastMaker.showToastShort(e.getMessage());
                    }

                    @Override
                    public void onNext(List<Notice> notices) {
                        ((MessageLayoutAdapter) mLayoutAdapter).setNotices(notices);
                    }
                });
    }

    public static void showActivity(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }
}
