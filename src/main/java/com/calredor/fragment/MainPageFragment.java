/*
 * Shows recommended playlists, with banners, in a staggered grid, and a search bar in the title
 * bar that looks up songs and opens the player with the one picked. onFragmentCreated first
 * fetches the current user, then getContent requests banners and the first playlist page;
 * scrolling to the last item asks for the next page. Pages are fetched from mListStart, the number
 * of playlists received so far. mLoading keeps a second page request from starting while one is
 * pending. onStop cancels the current page request and onDestroy cancels the banner request.
 */
package com.calredor.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.activity.PlayerActivity;
import com.calredor.adapter.MainLayoutAdapter;
import com.calredor.adapter.SearchAdapter;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.manager.UserSessionManager;
import com.calredor.model.Banner;
import com.calredor.model.Playlist;
import com.calredor.model.Song;
import com.calredor.model.User;
import com.calredor.widget.MyTitleBar;
import com.calredor.widget.SearchBar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.lucasr.twowayview.widget.StaggeredGridLayoutManager;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class MainPageFragment extends BaseFragment {
    public static final String TAG = MainPageFragment.class.getSimpleName();
    /**
     * Only the request limit; offsets advance by the number of playlists actually returned, not by
     * this value.
     */
    private static final int PAGE_SIZE = 21;

    @InjectView(R.id.list)
    RecyclerView mRecyclerView;
    @InjectView(R.id.title_bar)
    MyTitleBar mTitleBar;

    @Inject
    ApiService mApiService;
    @Inject
    AuthService mAuthService;

    private Subscription mSubscription = Subscriptions.empty();
    /**
     * Kept apart from mSubscription so onStop cancels only the page request while the banner
     * request lives until onDestroy.
     */
    private Subscription mBannerSubscription = Subscriptions.empty();
    private MainLayoutAdapter mLayoutAdapter;
    /**
     * Offset of the next page, equal to the total size of all non-empty pages received.
     */
    private int mListStart = 0;
    /**
     * True from the start of a page request until its onCompleted or onError.
     */
    private boolean mLoading;

    // search views
    private SearchBar mSearchBar;
    private SearchAdapter mSearchAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MusicApplication.get().inject(this);
        mLayoutAdapter = new MainLayoutAdapter(getActivity());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.inject(this, root);

        // The search bar is built here and placed into the title bar as its custom title further
        // down.
        mSearchBar = new SearchBar(getActivity());
        mSearchAdapter = new SearchAdapter(getActivity());
        mSearchBar.setAdapter(mSearchAdapter);
        mSearchBar.setItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A missing item gives null, and then nothing is opened.
                Song song = (Song) mSearchAdapter.getItem(position);
                if(song != null) {
                    // The player gets a one-song list and starts at index 0.
                    ArrayList<Song> songs = new ArrayList<>(1);
                    songs.add(song);
                    PlayerActivity.showActivity(getActivity(), songs, 0);
                }
            }
        });
        mSearchBar.setSearchBarListener(new SearchBar.SearchBarListener() {
            @Override
            public void onClickSearchButton(String keyword) {
                // Runs on the io scheduler and delivers on the main thread; a null result keeps
                // the current suggestions, and errors are dropped without a message.
                mApiService.searchSong(TAG, keyword).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Song>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Song> songs) {
                        if(songs != null) {
                            mSearchAdapter.setItems(songs);
                        }
                    }
                });
            }

            @Override
            public void onSearchWindowDismiss() {
                // Passes null to the search adapter when the search window closes.
                mSearchAdapter.setItems(null);
            }
        });

        mTitleBar.setSimpleMode("");
        mTitleBar.setCustomTitle(mSearchBar);
        mTitleBar.setLeftView(0);
        return root;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The listener casts this to StaggeredGridLayoutManager, so another manager type fails
        // with a ClassCastException on the first scroll.
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        mRecyclerView.setAdapter(mLayoutAdapter);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int totalItemCount = layoutManager.getItemCount();
                int pastVisiblesItems = ((StaggeredGridLayoutManager) layoutManager).getLastVisiblePosition();

                // With 21 items and last visible position 20, 20 + 1 >= 21 requests the page at
                // mListStart.
                if ((!mLoading) && (pastVisiblesItems + 1 >= totalItemCount)) {
                    getPlayList();
                }

            }
        });
    }

    @Override
    public void onFragmentCreated(Bundle savedInstanceState) {
        // Banners and playlists load once getSelf ends, whether or not it could read the user. The
        // user is stored in onNext before that.
        mAuthService.getSelf().subscribe(new Subscriber<User>() {
            @Override
            public void onCompleted() {
                getContent();
            }

            @Override
            public void onError(Throwable e) {
                getContent();
            }

            @Override
            public void onNext(User user) {
                UserSessionManager.getInstance().setCurrentUser(user);
            }
        });
    }

    @Override
    public void onStop() {
        mSubscription.unsubscribe();
        // The page's callbacks no longer run, so the next scroll may ask for it again.
        mLoading = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The banner request is cancelled only here, not in onStop.
        mBannerSubscription.unsubscribe();
        ButterKnife.reset(this);
        super.onDestroy();
    }

    private void getContent() {
        // Banners and the first playlist page are requested together, unless a scroll has already
        // asked for that page.
        mBannerSubscription = mApiService.getRecommendBanner(TAG).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Banner>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Banner> banners) {
                mLayoutAdapter.setBanners(banners);
            }
        });
        if (!mLoading) {
            getPlayList();
        }
    }

    private void getPlayList(){
        // Set before subscribing so a scroll while this page is pending does not request it again.
        mLoading = true;
        mSubscription = mApiService.getRecommendPlayLists(TAG, mListStart, PAGE_SIZE).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Playlist>>() {
            @Override
            public void onCompleted() {
                mLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                mLoading = false;
            }

            @Override
            public void onNext(List<Playlist> playLists) {
                // Null or empty pages leave mListStart and the items unchanged, so the next
                // request asks for the same offset.
                if (playLists == null ) {
                    return;
                }
                int size = playLists.size();
                if(size == 0){
                    return;
                }
                // A start of 0 means the first page, which replaces the adapter's items.
                if (mListStart == 0) {
                    mLayoutAdapter.setItems(playLists);
                } else {
                    // Copies the current items and appends, so setItems gets a new list instead of
                    // the one getItems returned being changed.
                    List<Playlist> items = new ArrayList<>(mLayoutAdapter.getItems());
                    items.addAll(playLists);
                    mLayoutAdapter.setItems(items);
                }
                // For example, pages of 21 and then 15 playlists leave mListStart at 36.
                mListStart += size;
            }
        });
    }
}
