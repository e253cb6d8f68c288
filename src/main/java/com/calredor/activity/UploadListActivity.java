/*
 * Lists the songs the signed-in user has uploaded on the shared list screen, with
 * UploadSongLayoutAdapter showing the rows. getContent first fetches the user with
 * AuthService.getSelf, then that user's uploads with ApiService.getUseruploadsongs on the IO
 * scheduler. The result is delivered on the main thread into the adapter. onStop cancels the
 * subscription that getContent stored.
 */
package com.calredor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.calredor.R;
import com.calredor.adapter.UploadSongLayoutAdapter;
import com.calredor.model.Song;
import com.calredor.model.User;
import com.calredor.utils.ToastMaker;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The songs the signed-in user has uploaded.
 */
public class UploadListActivity extends ListActivity {
    /**
     * Passed as the first argument of getUseruploadsongs.
     */
    public static final String TAG = UploadListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setSimpleMode(getString(R.string.upload_song));
    }

    @Override
    protected void onStop() {
        // Unsubscribing stops a late result from reaching the adapter after the screen is no
        // longer visible.
        mSubscription.unsubscribe();
        super.onStop();
    }

    @Override
    protected RecyclerView.Adapter getLayoutAdapter() {
        return new UploadSongLayoutAdapter(this);
    }

    @Override
    protected void getContent() {
        // The uploads request needs the user's id, so flatMap starts it only after getSelf emits a
        // user.
        mSubscription = mAuthService.getSelf()
                .flatMap(new Func1<User, Observable<List<Song>>>() {
                    @Override
                    public Observable<List<Song>> call(User user) {
                        return mApiService.getUseruploadsongs(TAG, user.getId());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Song>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in either request ends here and shows its message as a short
                        // toast.
                        ToastMaker.showToastShort(e.getMessage());
                    }

                    // Each emitted list replaces the adapter's rows. The cast relies on
                    // getLayoutAdapter returning an UploadSongLayoutAdapter.
                    @Override
                    public void onNext(List<Song> songs) {
                        ((UploadSongLayoutAdapter) mLayoutAdapter).setItems(songs);
                    }
                });
    }

    public static void showActivity(Context context) {
        Intent intent = new Intent(context, UploadListActivity.class);
        context.startActivity(intent);
    }
}
