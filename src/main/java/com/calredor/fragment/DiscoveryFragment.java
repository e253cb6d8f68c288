/*
 * Shows a paged list of discovery songs under a title bar, asking for more when the list is
 * scrolled to its last item. onCreate injects the api service and makes the adapter, createView
 * inflates the layout and binds the views, initView attaches the adapter and a scroll listener,
 * and onFragmentCreated asks for the first page. Each request runs on the io scheduler and
 * delivers on the main thread, where songs are put into the adapter and mPage advances. mLoading
 * stops a second request while one is pending, and onStop cancels the current one.
 */
package com.calredor.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.adapter.DiscoveryLayoutAdapter;
import com.calredor.appservice.ApiService;
import com.calredor.model.Song;
import com.calredor.utils.ToastMaker;
import com.calredor.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.lucasr.twowayview.widget.ListLayoutManager;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class DiscoveryFragment extends BaseFragment {
    private static final String TAG = DiscoveryFragment.class.getSimpleName();
    /**
     * Used both as the request limit and as the step between offsets, so page n starts at n * 20.
     */
    private static final int PAGE_SIZE = 20;

    @InjectView(R.id.list)
    RecyclerView mRecyclerView;
    @InjectView(R.id.title_bar)
    MyTitleBar mTitleBar;

    @Inject
    ApiService mApiService;

    /**
     * Starts empty so onStop can unsubscribe even if no request was ever made.
     */
    private Subscription mSubscription = Subscriptions.empty();
    private DiscoveryLayoutAdapter mLayoutAdapter;
    /**
     * Counts pages that returned at least one song and is the index of the next page; an empty or
     * null reply leaves it unchanged, so the next request asks for the same offset again.
     */
    private int mPage;
    /**
     * True from the start of a request until its onCompleted or onError; the scroll listener asks
     * for nothing while it is set.
     */
    private boolean mLoading;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must come before any request, since this sets mApiService.
        MusicApplication.get().inject(this);
        mLayoutAdapter = new DiscoveryLayoutAdapter(getActivity());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View root = inflater.inflate(R.layout.list_layout_with_title, container, false);
        ButterKnife.inject(this, root);
        mTitleBar.setSimpleMode(getString(R.string.discovery_text));
        //remove back button
        mTitleBar.setLeftView(0);
        return root;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Uses whatever manager the inflated list already has; the listener casts it to
        // ListLayoutManager, so any other manager type fails with a ClassCastException on the
        // first scroll.
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        mRecyclerView.setAdapter(mLayoutAdapter);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int  visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisiblesItems = ((ListLayoutManager)layoutManager).getLastVisiblePosition();

                // Loads when the last visible position is the last item: with 20 items and last
                // visible position 19, 19 + 1 >= 20 requests offset mPage * 20.
                if((!mLoading) && (pastVisiblesItems + 1 >=totalItemCount)){
                    loadmore();
                    Log.d("scroll", "visibleItemCount=" + visibleItemCount
                            + " totalItemCount=" + totalItemCount + " pastVisiblesItems=" + pastVisiblesItems);
                }

            }
        });
    }

    @Override
    public void onFragmentCreated(Bundle savedInstanceState) {
        // mPage is 0 here, so onNext replaces the adapter's items rather than appending.
        getContent(0, PAGE_SIZE);
    }

    @Override
    public void onStop() {
        // mSubscription holds only the most recent request, so only that one is cancelled; its
        // callbacks no longer run, so the next scroll may ask for the page again.
        mSubscription.unsubscribe();
        mLoading = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields through the view injector's reset.
        ButterKnife.reset(this);
    }

    private void getContent(int offset, int limit) {
        // Set before subscribing so a scroll while the request is pending does not start another
        // one.
        mLoading = true;
        mSubscription = mApiService.getDiscoverySongList(TAG, offset, limit).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Song>>() {
            @Override
            public void onCompleted() {
                mLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                mLoading = false;
                ToastMaker.showToastShort(e.getMessage());
            }

            @Override
            public void onNext(List<Song> songs) {
                // Returns without touching mPage or the adapter; mLoading is still cleared by
                // onCompleted.
                if(songs == null || songs.size() == 0){
                   return;
                }
                if(mPage == 0) {
                    mLayoutAdapter.setItems(songs);
                }else{
                    // Copies the current items into a new list and appends to it, so setItems gets
                    // a new list rather than the one getItems returned being changed.
                    List<Song> songList = new ArrayList<>(mLayoutAdapter.getItems());
                    songList.addAll(songs);
                    mLayoutAdapter.setItems(songList);
                }
                // Advances only after songs arrived: after the first page mPage is 1, so the next
                // offset is 20.
                mPage ++;
            }
        });
    }

    /**
     * Load more list items
     */
    private void loadmore() {
        // For example, with mPage 2 this asks for offset 40, limit 20.
        int offset = mPage * PAGE_SIZE;
        getContent(offset, PAGE_SIZE);
    }
}
