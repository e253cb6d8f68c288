/*
 * Shows one playlist's details in a RecyclerView, loading it by id from ApiService when the screen
 * is created. The id comes from an intent extra when the screen is started through showActivity,
 * or from the playlist_id query parameter of a link. If the loaded playlist belongs to the
 * signed-in user, an edit icon in the title bar opens EditPlaylistActivity for it.
 */
package com.calredor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.adapter.PlaylistDetailLayoutAdapter;
import com.calredor.appservice.ApiService;
import com.calredor.manager.UserSessionManager;
import com.calredor.model.Playlist;
import com.calredor.model.User;
import com.calredor.utils.ToastMaker;
import com.calredor.widget.MyTitleBar;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class PlayListDetailActivity extends BaseActivity {
    public static final String TAG = PlayListDetailActivity.class.getSimpleName();
    /**
     * Extra key that showActivity writes and that onCreate reads when the intent carries no data
     * URI.
     */
    public static final String INTENT_ID = "id";
    private static final String PARAM = "playlist_id";

    @Inject
    ApiService mApiService;
    @InjectView(R.id.list)
    RecyclerView mRecyclerView;
    private PlaylistDetailLayoutAdapter mLayoutAdapter;

    private Subscription mSubscription = Subscriptions.empty();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);

        ButterKnife.inject(this);
        MusicApplication.get().inject(this);

        // A data URI takes precedence over the extra, and only the extra path sets the title bar
        // text. Example: a link ending in ?playlist_id=42 loads playlist 42.
        Uri data = getIntent().getData();
        String id;
        if (data == null) {
            id = getIntent().getStringExtra(INTENT_ID);
            MyTitleBar titleBar = getTitleBar();
            titleBar.setSimpleMode(getString(R.string.song_list));
        } else {
            Log.d("url", data.getScheme() + " " + data.getQuery());
            id = data.getQueryParameter(PARAM);
        }
        // The adapter is attached before the request starts, so setPlaylist in onNext fills a list
        // that is already on screen.
        mLayoutAdapter = new PlaylistDetailLayoutAdapter(this);
        mRecyclerView.setAdapter(mLayoutAdapter);
        getContent(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Content is requested only from onCreate, so a request is let run while the screen is
        // stopped and is cancelled only when the screen goes.
        mSubscription.unsubscribe();

        ButterKnife.reset(this);
    }

    public static void showActivity(Context context, String id) {
        Intent intent = new Intent(context, PlayListDetailActivity.class);
        intent.putExtra(INTENT_ID, id);
        context.startActivity(intent);
    }

    private void getContent(String id) {
        // The request runs on the IO scheduler and its callbacks on the main thread, because they
        // update the adapter and the title bar.
        mSubscription = mApiService
                .getPlayListDetails(TAG, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Playlist>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastMaker.showToastShort(e.getMessage());
                    }

                    @Override
                    public void onNext(final Playlist list) {
                        if(list!=null) {
                            mLayoutAdapter.setPlaylist(list);
                            User user = UserSessionManager.getInstance().getCurrentUser();
                            // The owner check compares ids ignoring case. With no signed-in user,
                            // the edit icon is never shown.
                            if(user !=null && user.getId().equalsIgnoreCase(list.owner.getId())) {
                                final MyTitleBar titleBar = getTitleBar();
                                titleBar.setRightView2(R.drawable.icon_edit_playlist);
                                titleBar.getRightView2().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EditPlaylistActivity.showActivity(PlayListDetailActivity.this, list);
                                    }
                                });
                            }
                        }
                    }
                });
    }
}
