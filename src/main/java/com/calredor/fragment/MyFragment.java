/*
 * Shows the signed-in user's own and favorite playlists in a RecyclerView. On each start it asks
 * AuthService for the current user. With a user it fills the adapter and fetches both playlist
 * lists; without one it clears the adapter. Events from the Rx bus trigger the same refresh: a
 * Login replaces the user, and a Playlist refetches for the current one. The per-start requests
 * are cancelled in onStop, while the bus subscription lasts until onDestroy.
 */
package com.calredor.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.adapter.MyLayoutAdapter;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.appservice.RxBusService;
import com.calredor.model.Login;
import com.calredor.model.Playlist;
import com.calredor.model.User;
import com.calredor.widget.MyTitleBar;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.observables.AndroidObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class MyFragment extends BaseFragment {
    /**
     * Passed as the first argument of both playlist requests.
     */
    public static final String TAG = MyFragment.class.getSimpleName();
    @InjectView(R.id.list)
    RecyclerView mRecyclerView;
    @Inject
    ApiService mApiService;
    @Inject
    RxBusService mRxBusService;
    @Inject
    AuthService mAuthService;
    private MyLayoutAdapter mLayoutAdapter;
    private User mUser;
    /**
     * Start empty so onStop can unsubscribe even before the self lookup or any playlist request has
     * run.
     */
    private Subscription mSubscription = Subscriptions.empty();
    private Subscription mFavoriteSubscription = Subscriptions.empty();
    private Subscription mSelfSubscription = Subscriptions.empty();
    /**
     * Holds only the bus subscription, which is unsubscribed in onDestroy rather than onStop, so
     * bus events keep arriving while the fragment is stopped.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    @InjectView(R.id.title_bar)
    MyTitleBar mTitleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the three @Inject service fields from the application graph; onFragmentCreated and
        // onStart use them, so this must run first.
        MusicApplication.get().inject(this);
        // Built once per fragment instance, before any view exists, so the bus and self callbacks
        // always have an adapter to update.
        mLayoutAdapter = new MyLayoutAdapter(getActivity());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.inject(this, view);
        mTitleBar.setSimpleMode(getString(R.string.my_text));
        mTitleBar.setLeftView(0);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Attaches the adapter from onCreate to the list that createView's inject call found.
        mRecyclerView.setAdapter(mLayoutAdapter);
    }

    @Override
    public void onFragmentCreated(Bundle savedInstanceState) {
        // bindFragment ties the bus stream to this fragment; the subscription goes into the
        // composite so onDestroy can end it.
        mCompositeSubscription.add(AndroidObservable.bindFragment(this, mRxBusService.toObserverable())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // A Login event carries the new user, who is stored before getContent
                        // reads mUser.
                        if (event instanceof Login) {
                            mUser = ((Login) event).user;
                            mLayoutAdapter.setUser(mUser);
                            getContent();
                        } else if (event instanceof Playlist) {
                            getContent();
                        }
                    }
                }));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen rechecks the session and reloads the
        // lists.
        mSelfSubscription = mAuthService.getSelf().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                               @Override
                               public void call(User user) {
                                   if (user != null) {
                                       mUser = user;
                                       mLayoutAdapter.setUser(user);
                                       getContent();
                                   } else {
                                       // A null result means no signed-in user, so the stored user
                                       // is dropped and the adapter cleared.
                                       mUser = null;
                                       mLayoutAdapter.clear();
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void onStop() {
        // Cancels the self lookup and both playlist requests so their results stop reaching the
        // adapter once stopped.
        mSelfSubscription.unsubscribe();
        mSubscription.unsubscribe();
        mFavoriteSubscription.unsubscribe();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
        // Runs after super.onDestroy and nulls mRecyclerView and mTitleBar.
        ButterKnife.reset(this);
    }

    /**
     * Starts the created and favorite requests together, on the io scheduler with results on the
     * main thread. It reads mUser.getId(), so callers set mUser first, and each call replaces the
     * stored subscription handles.
     */
    private void getContent() {
        mSubscription = mApiService.getMycreatedPlayLists(TAG, mUser.getId(), 0, 10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Playlist>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Playlist> playLists) {
                        // Errors and completion are ignored, so after a failed request the adapter
                        // keeps whatever created lists it had.
                        mLayoutAdapter.setCreatedPlayList(playLists);
                    }
                });
        mFavoriteSubscription = mApiService.getMyfavoritePlayLists(TAG, mUser.getId(), 0, 10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Playlist>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Playlist> playLists) {
                        // Favorites go to a separate adapter section from the created lists, and
                        // each request updates only its own section.
                        mLayoutAdapter.setFavoritePlayList(playLists);
                    }
                });
    }

}
