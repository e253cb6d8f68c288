/*
 * Lists the songs saved in the local song.realm database. onCreate sets the layout, injects, binds
 * the RecyclerView and attaches a DownloadLayoutAdapter, then loads the songs synchronously on the
 * main thread through getContent. The list is filled only when onCreate runs.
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
import com.calredor.adapter.DownloadLayoutAdapter;
import com.calredor.model.Song;
import com.calredor.realm.RealmBeanAdapter;
import com.calredor.realm.RealmSong;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class DownloadListActivity extends BaseActivity {

    @InjectView(R.id.list)
    RecyclerView mRecyclerView;

    private DownloadLayoutAdapter mLayoutAdapter;
    private Subscription mSubscription = Subscriptions.empty();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        MusicApplication.get().inject(this);
        ButterKnife.inject(this);

        getTitleBar().setSimpleMode("下载歌曲");

        mLayoutAdapter = new DownloadLayoutAdapter(this, false);

        mRecyclerView.setAdapter(mLayoutAdapter);

        getContent();
    }

    @Override
    public void onStop() {
        mSubscription.unsubscribe();
        super.onStop();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        ButterKnife.reset(this);
    }


    public static void showActivity(final Context context) {
        Intent intent = new Intent(context, DownloadListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Every RealmSong row is read and converted one by one to a Song by RealmBeanAdapter; the
     * songs reach the adapter in the order findAll returns them, and an empty table gives an empty
     * list.
     */
    private void getContent(){
        Realm realm = Realm.getInstance(MusicApplication.get(), "song.realm");
        RealmQuery<RealmSong> query = realm.where(RealmSong.class);
        RealmResults<RealmSong> realmSongs = query.findAll();

        RealmBeanAdapter adapter = new RealmBeanAdapter();

        List<Song> songs = new ArrayList<>();
        for (RealmSong rs : realmSongs) {
            Song song = adapter.getSong(rs);
            songs.add(song);
        }
        // The songs are plain copies now, so the realm is closed.
        realm.close();
        mLayoutAdapter.setSongs(songs);
    }
}
