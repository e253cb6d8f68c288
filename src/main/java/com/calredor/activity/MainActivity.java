/*
 * Hosts the app's four bottom tabs and keeps PlayerService bound while the activity lives. The
 * service connection publishes the player through MusicApplication when it connects and clears it
 * on disconnect, so other code reads the player from there. On a fresh start with a deep link,
 * onCreate opens the playlist or song screen on top of the tabs, and onDestroy stops the player
 * and unbinds.
 */
package com.calredor.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FixedFragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TabHost;

import com.calredor.MusicApplication;
import com.calredor.PlayerService;
import com.calredor.R;
import com.calredor.fragment.DiscoveryFragment;
import com.calredor.fragment.MainPageFragment;
import com.calredor.fragment.MoreFragment;
import com.calredor.fragment.MyFragment;
import com.calredor.utils.ViewServer;
import com.calredor.widget.TabHostItemView;

import java.util.ArrayList;

public class MainActivity extends BaseFragmentActivity implements TabHost.OnTabChangeListener {
    /**
     * These tab indices are passed to each TabHostItemView. They follow insertion order, so
     * currentTab 0 selects the main page.
     */
    private static final int TAB_MAIN = 0;
    private static final int TAB_MY = 1;
    private static final int TAB_DISCOVERY = 2;
    private static final int TAB_MORE = 3;

    private static final String PLAYLIST_ID = "playlist_id";
    private static final String SONG_ID = "song_id";

    private FixedFragmentTabHost mTabHost;
    /**
     * Sized for the four tabs added in onCreate. The order of this list is the order the tabs
     * appear.
     */
    private ArrayList<TabHostItemView> tabs = new ArrayList<TabHostItemView>(4);
    private int currentTab = 0;

    private boolean mBound;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // This cast works only when the bound service returns a PlayerService.LocalBinder; any
            // other binder throws ClassCastException.
            PlayerService.LocalBinder binder = (PlayerService.LocalBinder) service;
            MusicApplication.get().setPlayerService(binder.getService());
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            MusicApplication.get().setPlayerService(null);
            mBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewServer.get(this).addWindow(this);

        Intent intent = new Intent(this, PlayerService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The player reaches
        // MusicApplication only when onServiceConnected fires, which comes after this call
        // returns.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

        mTabHost = (FixedFragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.setOnTabChangedListener(this);
        tabs.add(new TabHostItemView(this, TAB_MAIN, "main_page", R.color.bottom_bar_background,
                R.drawable.tab_main_icon, getString(R.string.main_text), MainPageFragment.class));
        tabs.add(new TabHostItemView(this, TAB_MY, "my", R.color.bottom_bar_background,
                R.drawable.tab_my_icon, getString(R.string.my_text), MyFragment.class));
        tabs.add(new TabHostItemView(this, TAB_DISCOVERY, "discovery", R.color.bottom_bar_background,
                R.drawable.tab_song_icon, getString(R.string.discovery_text), DiscoveryFragment.class));
        tabs.add(new TabHostItemView(this, TAB_MORE, "more", R.color.bottom_bar_background,
                R.drawable.tab_more_icon, getString(R.string.more_text), MoreFragment.class));
        // Each tab view is initialised before it becomes an indicator. getDesc supplies the tab
        // tag, and getClazz supplies the fragment class the host shows for that tab.
        for (TabHostItemView tab : tabs) {
            tab.init();
            mTabHost.addTab(mTabHost.newTabSpec(tab.getDesc()).setIndicator(tab), tab.getClazz(),
                    null);
        }
        // A tab is selected only after all tabs are added, because selection needs a tab at that
        // index.
        mTabHost.setCurrentTab(currentTab);
        // For a deep link, playlist_id takes precedence over song_id. If neither is present, only
        // the main tabs show. A recreated activity has handled its link already.
        Uri data = getIntent().getData();
        if (data != null && savedInstanceState == null){
            Log.d("url", data.getScheme() + " " + data.getQuery());
            String id = data.getQueryParameter(PLAYLIST_ID);
            if(!TextUtils.isEmpty(id)) {
                PlayListDetailActivity.showActivity(this, id);
            } else {
                id = data.getQueryParameter(SONG_ID);
                if(!TextUtils.isEmpty(id)) {
                    PlayerActivity.showActivity(this, id);
                }
            }
        }
    }

    @Override
    public void onTabChanged(String tabId) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewServer.get(this).setFocusedWindow(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The player is stopped before unbinding, while the reference published by the connection
        // is still set.
        PlayerService playerService = MusicApplication.get().getPlayerService();
        if (playerService !=null) {
            playerService.stop();
        }
        unbindService(mConnection);
        super.onDestroy();
        // Removes the ViewServer window that onCreate added.
        ViewServer.get(this).removeWindow(this);
    }
}
