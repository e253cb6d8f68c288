/*
 * Lists songs stored in the local song.realm database, keeping either the ones DownloadManager
 * reports as still downloading or the rest, depending on a flag. get(boolean) sets the flag and
 * stores it in the arguments, and onCreate reads it back and injects the fragment.
 * onFragmentCreated builds the adapter with the flag, attaches it and loads the songs from the
 * realm on the calling thread. getFragmentTag names the instance by the same flag.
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
import com.calredor.adapter.DownloadLayoutAdapter;
import com.calredor.appservice.ApiService;
import com.calredor.download.DownloadManager;
import com.calredor.model.Song;
import com.calredor.realm.RealmBeanAdapter;
import com.calredor.realm.RealmSong;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class DownloadFragment extends BaseFragment{
    private static final String TAG = DownloadFragment.class.getSimpleName();
    /**
     * Serves both as the argument key for the flag and as the fragment tag when the flag is true.
     */
    private static final String TAG_DOWNLOADING = "downloading";
    private static final String TAG_DOWNLOADED = "downloaded";

    @InjectView(R.id.list)
    RecyclerView mRecyclerView;

    @Inject
    ApiService mApiService;
    /**
     * Chooses which songs getContent keeps and is passed to the adapter; it defaults to false.
     */
    private boolean mIsDownloading;

    private Subscription mSubscription = Subscriptions.empty();
    private DownloadLayoutAdapter mLayoutAdapter;

    /**
     * Use this instead of the constructor so the flag is set before onFragmentCreated builds the
     * adapter; it is kept in the arguments, so a fragment the system recreates has it too.
     */
    public static DownloadFragment get(boolean isDownloading){
        DownloadFragment downloadFragment = new DownloadFragment();
        downloadFragment.setDownloading(isDownloading);
        Bundle args = new Bundle();
        args.putBoolean(TAG_DOWNLOADING, isDownloading);
        downloadFragment.setArguments(args);
        return downloadFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // With no arguments, for example after the plain constructor, the flag keeps the value
        // setDownloading gave it, or false.
        if (getArguments() != null) {
            mIsDownloading = getArguments().getBoolean(TAG_DOWNLOADING);
        }
        MusicApplication.get().inject(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View root = inflater.inflate(R.layout.list_layout, container, false);
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onFragmentCreated(Bundle savedInstanceState) {
        // Created here because the flag is known by now; it must exist before getContent, which
        // passes the songs to it.
        mLayoutAdapter = new DownloadLayoutAdapter(getActivity(), mIsDownloading);
        mRecyclerView.setAdapter(mLayoutAdapter);
        getContent();
    }

    @Override
    public void onStop() {
        mSubscription.unsubscribe();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls mRecyclerView through the view injector's reset.
        ButterKnife.reset(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
    }

    /**
     *
     * @param downloading true for downloading row, otherwise false
     */
    public void setDownloading(boolean downloading){
        mIsDownloading = downloading;
    }

    public String getFragmentTag(){
        // For example, an instance made with get(true) returns "downloading".
        return mIsDownloading? TAG_DOWNLOADING : TAG_DOWNLOADED;
    }

    private void getContent() {
        // The query runs synchronously on the calling thread against the realm file named
        // song.realm.
        Realm realm = Realm.getInstance(MusicApplication.get(), "song.realm");
        RealmQuery<RealmSong> query = realm.where(RealmSong.class);
        RealmResults<RealmSong> results = query.findAll();
        RealmBeanAdapter adapter = new RealmBeanAdapter();
        List<Song> songs = new ArrayList<>();
        for(RealmSong realmSong: results){
            Song song = adapter.getSong(realmSong);
            // Each song's id is checked against DownloadManager at query time, so the two flag
            // values split the stored songs between them.
            if(mIsDownloading){
                if(DownloadManager.isDownloading(song.id)) {
                    songs.add(song);
                }
            }else{
                if(!DownloadManager.isDownloading(song.id)) {
                    songs.add(song);
                }
            }
        }
        // The list holds plain songs, so nothing read through the realm is used after this.
        realm.close();
        // Hands the adapter the whole filtered list built above.
        mLayoutAdapter.setSongs(songs);
    }
}
