/*
 * Opens another user's page from a User passed in the intent. The title shows the passed name;
 * then the server's copy of the user is fetched and used to build the adapter. Only after that are
 * the created and favourite playlists requested, side by side, and handed to the adapter. All
 * requests share one CompositeSubscription that onDestroy unsubscribes.
 */
package com.calredor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.adapter.PersonalInfoLayoutAdapter;
import com.calredor.appservice.ApiService;
import com.calredor.model.Playlist;
import com.calredor.model.User;
import com.calredor.utils.ToastMaker;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Another user's page: the user's info, then the playlists the user created and the ones the user
 * marked as favourites.
 */
public class PersonalInfoActivity extends BaseActivity {
    public static final String TAG = PersonalInfoActivity.class.getSimpleName();
    private static final String KEY_USER = "user";
    /**
     * Each playlist request asks for at most 30 items, starting at offset 0.
     */
    private static final int COUNT = 30;

    @InjectView(R.id.list)
    RecyclerView mRecyclerView;
    @Inject
    ApiService mApiService;

    /**
     * Null until the user info arrives. getPlaylists is called only after this is set, so the
     * playlist callbacks always find an adapter.
     */
    private PersonalInfoLayoutAdapter mLayoutAdapter;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_layout);
        ButterKnife.inject(this);
        MusicApplication.get().inject(this);

        User user = (User) getIntent().getSerializableExtra(KEY_USER);
        // The title comes from the passed user, before the server's copy arrives.
        getTitleBar().setSimpleMode(user.getName());
        getContent(user.getId());
    }

    @Override
    protected void onDestroy() {
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * The adapter keeps the user it is built with, so it is built once the server's copy of the
     * user is here; the playlists follow.
     */
    private void getContent(final String uid) {
        mCompositeSubscription.add(mApiService.getUserInfo(TAG, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure no adapter is set and no playlists are requested, so the list
                        // stays empty.
                        ToastMaker.showToastShort(e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        mLayoutAdapter = new PersonalInfoLayoutAdapter(PersonalInfoActivity.this, user);
                        mRecyclerView.setAdapter(mLayoutAdapter);
                        // Chained here rather than in onCreate, so setCreatedPlayList and
                        // setFavoritePlayList run only once an adapter exists.
                        getPlaylists(uid);
                    }
                }));
    }

    private void getPlaylists(String uid) {
        // The two requests run independently: either list may arrive first, and an error in one
        // leaves that list unset on the adapter.
        mCompositeSubscription.add(mApiService.getMycreatedPlayLists(TAG, uid, 0, COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Playlist>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<Playlist> playlists) {
                        mLayoutAdapter.setCreatedPlayList(playlists);
                    }
                }));
        mCompositeSubscription.add(mApiService.getMyfavoritePlayLists(TAG, uid, 0, COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Playlist>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<Playlist> playlists) {
                        mLayoutAdapter.setFavoritePlayList(playlists);
                    }
                }));
    }

    /**
     * The user travels as a Serializable extra; onCreate reads its name for the title and its id
     * for the requests.
     */
    public static void showActivity(Context context, User user) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra(KEY_USER, user);
        context.startActivity(intent);
    }
}
