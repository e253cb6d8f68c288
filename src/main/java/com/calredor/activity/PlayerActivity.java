/*
 * Plays songs through the application's shared PlayerService and shows progress, volume,
 * favourite, download, add-to-playlist and share controls for the current song. onCreate picks a
 * start source from the intent extras (a song list with a position, a song id fetched from the
 * API, a local song, or what the service already holds), starts it and registers the activity as
 * the service's listener, whose callbacks update icons and title on the UI thread.
 * UpdateMusicHandler refreshes the time and progress display every 500 ms from onStart. Song
 * actions find the current song as mSongs.get(mPosition); onDestroy stops the polling, unregisters
 * and unsubscribes.
 */
package com.calredor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.ui.NetworkImageView;
import com.calredor.MusicApplication;
import com.calredor.PlayerService;
import com.calredor.R;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.appservice.QQService;
import com.calredor.appservice.RxBusService;
import com.calredor.appservice.WeiboService;
import com.calredor.download.DownloadManager;
import com.calredor.manager.UserSessionManager;
import com.calredor.model.LocalSong;
import com.calredor.model.Playlist;
import com.calredor.model.ShareDetails;
import com.calredor.model.Song;
import com.calredor.model.User;
import com.calredor.model.WeiboAuthResult;
import com.calredor.net.ImageManager;
import com.calredor.realm.RealmSong;
import com.calredor.social.AbstractShare;
import com.calredor.social.WeiXinPlatform;
import com.calredor.social.WeiboShareSubcriber;
import com.calredor.utils.ToastMaker;
import com.calredor.widget.MyTitleBar;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.observables.AndroidObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Receives playback events as a PlayerService.PlayerListener and handles the share_qq id through
 * its own onClick; getTitleBar comes from BaseActivity.
 */
public class PlayerActivity extends BaseActivity implements PlayerService.PlayerListener, View.OnClickListener {

    /**
     * Polls the player for the time display: each PLAYER_STATUS_PLAYING message renders once and,
     * unless paused, queues another 500 ms later, so the single message sent from onStart keeps a
     * refresh loop running until onDestroy removes the pending one.
     */
    public static class UpdateMusicHandler extends Handler {

        static final int PLAYER_STATUS_LOADING = 0x01;
        static final int PLAYER_STATUS_PLAYING = 0x02;
        static final int PLAYER_STATUS_PAUSED = 0x03;
        static final int PLAYER_STATUS_STOPED = 0x04;

        /**
         * Only a weak reference is held, so a queued message does not keep a finished activity
         * from being collected.
         */
        private WeakReference<PlayerActivity> mWeakReference;

        /**
         * Set by a PLAYER_STATUS_PAUSED message; from then on PLAYING messages still render but no
         * longer queue the next one, which ends the loop.
         */
        private boolean mPaused = false;

        UpdateMusicHandler(PlayerActivity activity) {
            mWeakReference = new WeakReference<PlayerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerActivity activity = mWeakReference.get();
            // Once the activity has been collected nothing is queued again, so the loop stops by
            // itself.
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case PLAYER_STATUS_PLAYING: {
                    activity.renderPlayingState();
                    if (!mPaused) {
                        sendEmptyMessageDelayed(PLAYER_STATUS_PLAYING, 500);
                    }
                }
                break;
                case PLAYER_STATUS_PAUSED: {
                    mPaused = true;
                }
                break;
                // STOPED and LOADING messages are accepted and have no effect.
                case PLAYER_STATUS_STOPED: {

                }
                break;
                case PLAYER_STATUS_LOADING: {

                }
                break;
            }
        }
    }

    /**
     * Passed as the first argument of each ApiService request made in this class.
     */
    public static final String TAG = PlayerActivity.class.getSimpleName();

    /**
     * Filled by MusicApplication.get().inject(this) in onCreate, so none of the injected services
     * can be used before that call.
     */
    @Inject
    ApiService mApiService;

    @Inject
    AuthService mAuthService;

    @Inject
    QQService mQQService;

    @Inject
    WeiboService mWeiboService;

    @Inject
    RxBusService mRxBusService;

    /**
     * View fields are filled by ButterKnife.inject in onCreate and set back to null by
     * ButterKnife.reset in onDestroy.
     */
    @InjectView(R.id.photo)
    NetworkImageView mPhoto;

    @InjectView(R.id.music_seek_bar)
    SeekBar mPlayerSeekBar;

    @InjectView(R.id.played_time)
    TextView mPlayedTime;

    @InjectView(R.id.total_time)
    TextView mTotalTime;

    @InjectView(R.id.play)
    ImageView mPlayIcon;

    @InjectView(R.id.liked)
    ImageView mLiked;

    @InjectView(R.id.download)
    TextView mDownload;

    @InjectView(R.id.vol_seek_bar)
    SeekBar mVolSeekBar;

    private int mCurrentPosition;

    /**
     * Index into mSongs of the song currently shown; set from the intent or the service in
     * onCreate and updated by onPlaying.
     */
    private int mPosition;
    /**
     * The activity's own copy of the queue; null when playing a local song or before a song id has
     * been fetched, and song actions find no song while it is null.
     */
    private ArrayList<Song> mSongs;

    /**
     * Preferences file and key for the volume, stored as a fraction of the volume bar from 0 to 1.
     */
    private static final String PREFS_NAME = "bense";
    private static final String PREFS_VOL = "vol";

    /**
     * The user's created playlists shown by SelectAdapter; on change it is replaced with a new
     * list rather than edited in place.
     */
    private List<Playlist> mPlaylists;

    public static final String HTTPMETHOD_GET = "GET";

    /**
     * Extras written by the showActivity overloads and read back in onCreate.
     */
    public static final String INTENT_SONGS = "songs";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_SONG_ID = "song_id";
    public static final String INTENT_PLAYLIST_ID = "playlist_id";
    public static final String INTENT_LOCAL_SONG = "local_song";

    /**
     * May stay null when the application has no service, and every playback call here checks for
     * that before using it.
     */
    private PlayerService mPlayerService;

    private UpdateMusicHandler mMusicHandler;

    /**
     * Holds the latest request started by an action; each new action replaces it, and onDestroy
     * unsubscribes whatever it holds at that point.
     */
    private Subscription mSubscription = Subscriptions.empty();

    /**
     * Collects the RxBus subscription for disposal in onDestroy.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject can find the views, and the Dagger
        // injection must come before mApiService and mRxBusService are used further down.
        setContentView(R.layout.activity_player);
        ButterKnife.inject(this);
        MusicApplication.get().inject(this);

        MyTitleBar titleBar = getTitleBar();
        titleBar.setSimpleMode("");
        titleBar.setRightView(R.drawable.topbar_share);
        // The title bar's right button opens the share popup.
        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup();
            }
        });

        // Seeking happens only when the user releases the thumb, not while dragging.
        mPlayerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress and max are read as floats so the ratio is not cut to 0 by integer
                // division: progress 30 of max 100 gives 0.3, the fraction seekToPosition expects.
                float pro = seekBar.getProgress();
                float num = seekBar.getMax();
                float result = pro / num;
                seekToPosition(result);
            }
        });

        final SharedPreferences setting = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 0.5 is used when no volume has been stored yet.
        float vol = setting.getFloat(PREFS_VOL, 0.5f);
        // The bound service is taken here already, so that it plays at the stored volume.
        mPlayerService = MusicApplication.get().getPlayerService();
        seekVolume(vol);

        // The bar is set before its listener is attached, so this does not call seekVolume a
        // second time; with max 100 and vol 0.5 the progress becomes 50.
        mVolSeekBar.setProgress((int) (mVolSeekBar.getMax() * vol));

        mVolSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Volume follows the bar on every change, while the stored value is written only
                // once the user lets go.
                float pro = seekBar.getProgress();
                float num = seekBar.getMax();
                float result = pro / num;

                seekVolume(result);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                float pro = seekBar.getProgress();
                float num = seekBar.getMax();
                float result = pro / num;
                SharedPreferences.Editor editor = setting.edit();
                editor.putFloat(PREFS_VOL, result);
                // commit writes the preference synchronously before returning.
                editor.commit();
            }
        });

        // The branches below check the extras in a fixed order: a song list wins over a song id,
        // which wins over a local song; with none, the screen attaches to what the service already
        // plays.
        mSongs = getIntent().getParcelableArrayListExtra(INTENT_SONGS);
        String songId = getIntent().getStringExtra(INTENT_SONG_ID);
        final LocalSong localSong = (LocalSong) getIntent().getSerializableExtra(INTENT_LOCAL_SONG);

        //这里表示有名单需要播放
        if (mSongs != null) {
            // Defaults to 0; a position outside the list makes mSongs.get throw.
            mPosition = getIntent().getIntExtra(INTENT_POSITION, 0);

            Song song = mSongs.get(mPosition);

            // Photo and title are shown right away, before the service reports that playback has
            // started.
            if (song != null) {
                mPhoto.setDefaultImageResId(R.drawable.default_pic);
                mPhoto.setImageUrl(song.photo, ImageManager.getImageLoader());
                titleBar.setTitleText(song.name);
            }

            mPlayerService = MusicApplication.get().getPlayerService();

            if (mPlayerService != null) {
                // Playback starts before the listener is registered; the playlist id is stored
                // only when given, and clickList relies on it to open the playlist.
                mPlayerService.start(mSongs, mPosition);
                mPlayerService.registerPlayerListener(this);

                String playlistId = getIntent().getStringExtra(INTENT_PLAYLIST_ID);

                if (!TextUtils.isEmpty(playlistId)) {
                    mPlayerService.setPlaylistId(playlistId);
                }
            }
        } else if (!TextUtils.isEmpty(songId)) {
            if (!TextUtils.isEmpty(songId)) {
                // The detail is fetched on the io scheduler and handled on the main thread; errors
                // are dropped, so nothing plays when the request fails.
                mSubscription = mApiService
                        .getSongDetail(TAG, songId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Song>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Song song) {
                                if (song != null) {
                                    // A one-element list lets the shared mSongs.get(mPosition)
                                    // lookups work, since mPosition keeps its default 0 in this
                                    // path.
                                    mSongs = new ArrayList<Song>(1);
                                    mSongs.add(song);

                                    if (song != null) {
                                        mPhoto.setDefaultImageResId(R.drawable.default_pic);
                                        mPhoto.setImageUrl(song.photo, ImageManager.getImageLoader());
                                        getTitleBar().setTitleText(song.name);
                                    }

                                    mPlayerService = MusicApplication.get().getPlayerService();

                                    if (mPlayerService != null) {
                                        mPlayerService.start(mSongs, 0);
                                        mPlayerService.registerPlayerListener(PlayerActivity.this);
                                    }
                                }
                            }
                        });
            }
        } else if (localSong != null) {
            mPlayerService = MusicApplication.get().getPlayerService();

            if (mPlayerService != null) {
                // mSongs stays null in this path, so no photo or title is taken from a list here.
                mPlayerService.startLocalSong(localSong);
                mPlayerService.registerPlayerListener(this);
            }
        } else {
            mPlayerService = MusicApplication.get().getPlayerService();

            if (mPlayerService != null) {
                // With no extras the activity adopts the service's queue and position and
                // registers as listener without restarting playback; the cast requires the
                // service's list to be an ArrayList.
                mSongs = (ArrayList<Song>) mPlayerService.getSongs();
                mPosition = mPlayerService.getPosition();
                mPlayerService.registerPlayerListener(this);

                if (mSongs != null) {
                    Song song = mSongs.get(mPosition);

                    if (song != null) {
                        mPhoto.setDefaultImageResId(R.drawable.default_pic);
                        mPhoto.setImageUrl(song.photo, ImageManager.getImageLoader());
                        titleBar.setTitleText(song.name);
                    }
                }
            }
        }

        // Created here so that onStart, which runs after onCreate, can send the first refresh
        // message.
        mMusicHandler = new UpdateMusicHandler(this);

        // bindActivity ties the bus subscription to this activity; only Playlist events are acted
        // on.
        mCompositeSubscription.add(AndroidObservable.bindActivity(this, mRxBusService.toObserverable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {

                    @Override
                    public void call(Object result) {
                        // mPlaylists and mSelectAdapter are set only once the collect popup has
                        // loaded; before that the popup loads the new Playlist with the rest.
                        if (result instanceof Playlist && mPlaylists != null) {
                            // Copying the list and adding the new playlist before swapping it in
                            // keeps mPlaylists from being changed in place.
                            List<Playlist> newList = new ArrayList<Playlist>(mPlaylists);
                            newList.add((Playlist) result);
                            mPlaylists = newList;
                            mSelectAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Pending refresh messages are removed first so no render reaches the views that
        // ButterKnife.reset clears below.
        mMusicHandler.removeMessages(UpdateMusicHandler.PLAYER_STATUS_PLAYING);
        if (mPlayerService != null) {
            // Unregistering stops the service from calling back into a destroyed activity.
            mPlayerService.unregisterPlayerListener(this);
        }
        mSubscription.unsubscribe();
        // This also ends the bus subscription, so mSelectAdapter gets no further updates.
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the refresh loop; every onStart sends a new message.
        mMusicHandler.sendEmptyMessage(UpdateMusicHandler.PLAYER_STATUS_PLAYING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result on so a Weibo authorization started by bindWeibo in clickShareWeibo
        // can complete.
        mWeiboService.onAuthCallback(requestCode, resultCode, data);
    }

    @Override
    public void onPlaying(List<Song> songs, final int position) {
        // Views may only be changed on the UI thread, so the update is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPosition = position;
                mPlayIcon.setImageResource(R.drawable.player_pause_icon);
                Song song = null;
                if (mSongs != null) {
                    // The song is looked up in the activity's mSongs, not in the songs argument,
                    // so with a local song (mSongs null) only the pause icon changes.
                    song = mSongs.get(position);
                }

                if (song != null) {
                    getTitleBar().setTitleText(song.name);
                    // The like icon mirrors the song's favourite flag, the same flag clickLiked
                    // toggles.
                    if (song.isUserFavoriteSong) {
                        mLiked.setImageResource(R.drawable.player_liked);
                    } else {
                        mLiked.setImageResource(R.drawable.player_like);
                    }
                }
            }
        });
    }

    @Override
    public void onPaused(List<Song> songs, int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPlayIcon.setImageResource(R.drawable.player_play_icon);
            }
        });
    }

    @Override
    public void onCompletion(List<Song> songs, int current, int next) {
        // The next song is read on the calling thread; only its photo, when it has one, is shown,
        // and the title is left as it is.
        final Song song = songs.get(next);
        if (song != null && !TextUtils.isEmpty(song.photo)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPhoto.setImageUrl(song.photo, ImageManager.getImageLoader());
                }
            });
        }
    }

    @OnClick(R.id.liked)
    public void clickLiked() {
        // Requires a logged-in user: with none it shows a toast and opens LoginActivity; otherwise
        // it toggles the current song's favourite state on the server.
        mSubscription = mAuthService.getSelf()
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(User user) {
                        if (user == null) {
                            ToastMaker.showToastShort("还未登录...");
                            LoginActivity.showActivity(PlayerActivity.this);
                        } else {
                            // The song is captured as final so the error callbacks below can
                            // restore its flag.
                            final Song song = mSongs != null ? mSongs.get(mPosition) : null;
                            if (song != null) {
                                if (!song.isUserFavoriteSong) {
                                    // Not yet a favourite, so mark it: clicking an unliked song
                                    // shows the liked icon and sets the flag to true at once, and
                                    // a failed request restores player_like and false.
                                    mSubscription = mApiService
                                            .markSongFavorite(TAG, song.id)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(Actions.empty(), new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    ToastMaker.showToastShort(throwable.getMessage());
                                                    mLiked.setImageResource(R.drawable.player_like);
                                                    song.isUserFavoriteSong = false;
                                                }
                                            });
                                    // The icon and flag update immediately without waiting for the
                                    // request; a failed request sets them back and says why.
                                    mLiked.setImageResource(R.drawable.player_liked);
                                    song.isUserFavoriteSong = true;
                                } else {
                                    // Already a favourite, so unmark it, with the same immediate
                                    // update and the reverse restore on error.
                                    mSubscription = mApiService
                                            .unmarkSongFavorite(TAG, song.id)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(Actions.empty(), new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    ToastMaker.showToastShort(throwable.getMessage());
                                                    mLiked.setImageResource(R.drawable.player_liked);
                                                    song.isUserFavoriteSong = true;
                                                }
                                            });
                                    mLiked.setImageResource(R.drawable.player_like);
                                    song.isUserFavoriteSong = false;
                                }
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.comments)
    public void clickComments() {
        // Opens comments for the current song only for a logged-in user; otherwise it goes to
        // login.
        mSubscription = mAuthService.getSelf()
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(User user) {
                        if (user == null) {
                            ToastMaker.showToastShort("还未登录...");
                            LoginActivity.showActivity(PlayerActivity.this);
                        } else {
                            Song song = mSongs != null ? mSongs.get(mPosition) : null;
                            if (song != null) {
                                CommentsActivity.showActivity(PlayerActivity.this, song);
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.collect)
    public void clickCollect() {
        // Loads the user's created playlists and opens the add-to-playlist popup with them. The
        // login check runs inside flatMap after observeOn(mainThread), so its toast and
        // LoginActivity start happen on the main thread; returning an empty observable completes
        // without onNext, so no popup opens.
        mSubscription = mAuthService.getSelf()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<User, Observable<List<Playlist>>>() {
                    @Override
                    public Observable<List<Playlist>> call(User user) {
                        if (user == null) {
                            ToastMaker.showToastShort("还未登录...");
                            LoginActivity.showActivity(PlayerActivity.this);
                            return Observable.empty();
                        } else {
                            return mApiService.getMycreatedPlayLists(TAG, user.getId(), 0, 20);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Playlist>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including one from the playlist request, is shown as a
                        // toast with its message.
                        ToastMaker.showToastShort(e.getMessage());
                    }

                    @Override
                    public void onNext(List<Playlist> list) {
                        // mPlaylists is replaced before the popup opens, so SelectAdapter reads
                        // the new list when rows are drawn.
                        mPlaylists = list;
                        showPlaylistPopup();
                    }
                });
    }

    @OnClick(R.id.download)
    public void clickDownload() {
        final Song song = mSongs != null ? mSongs.get(mPosition) : null;

        if (song != null) {
            // The local song.realm database records downloaded songs; finding this id there means
            // the download is skipped with a toast.
            final Realm songRealm = Realm.getInstance(MusicApplication.get(), "song.realm");
            RealmQuery<RealmSong> query = songRealm.where(RealmSong.class);
            RealmSong results = query.equalTo("id", song.id).findFirst();
            // Only whether a record exists is needed, so the realm is closed before the result is
            // tested.
            songRealm.close();

            if (results != null) {
                ToastMaker.showToastShort("已下载");
            } else {

                // Callbacks post their view changes to the UI thread and are skipped once the
                // activity is finishing, so no view is updated after the screen leaves.
                new DownloadManager().downloadSong(song, new DownloadManager.DownloadListener() {
                    @Override
                    public void onProgress(String songId, final int progress) {
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // While downloading, the icon is removed and the
                                                    // text shows the percentage, so a progress of 42
                                                    // reads "42%".
                                                    mDownload.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                                                    mDownload.setText(progress + "%");
                                                }
                                            });
                        }
                    }

                    @Override
                    public void onFailed(String songId) {
                        // The progress text gives way to the icon again, so the song can be tried again.
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDownload.setText("");
                                    mDownload.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.player_download, 0, 0);
                                }
                            });
                            ToastMaker.showToastShort("下载失败");
                        }
                    }

                    @Override
                    public void onCompleted(String songId, File file) {
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On success the text is cleared and the icon restored, the
                                    // same as on failure.
                                    mDownload.setText("");
                                    mDownload.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.player_download, 0, 0);
                                }
                            });
                            ToastMaker.showToastShort("下载成功");
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.sequence)
    public void clickSequence() {

    }

    @OnClick(R.id.pre)
    public void clickPre() {
        // Previous, play/pause and next are passed to the service and do nothing when there is no
        // service.
        if (mPlayerService != null) {
            mPlayerService.pre();
        }
    }

    @OnClick(R.id.play)
    public void clickPlay() {
        if (mPlayerService != null) {
            mPlayerService.toggle();
        }
    }

    @OnClick(R.id.next)
    public void clickNext() {
        if (mPlayerService != null) {
            mPlayerService.next();
        }
    }


    @OnClick(R.id.list)
    public void clickList() {
        // The id comes from the service, which this screen sets only in the song-list path when a
        // playlist id was passed; an empty id makes the click do nothing.
        String id = mPlayerService != null ? mPlayerService.getPlaylistId() : null;

        if (!TextUtils.isEmpty(id)) {
            PlayListDetailActivity.showActivity(this, id);
        }
    }

    public void clickShareQQ() {
        final Song song = mSongs != null ? mSongs.get(mPosition) : null;

        if (song != null) {
            // Fetches share details for the current song and hands a QQ bundle, extended with site
            // and app name, to QQService. Null details give an empty observable, so nothing is
            // shared; errors show a toast with their message.
            mSubscription = mApiService
                    .getShareDetails(TAG, song.id, song.name, "song", "")
                    .flatMap(new Func1<ShareDetails, Observable<?>>() {
                        @Override
                        public Observable<?> call(ShareDetails shareDetails) {
                            if (shareDetails != null) {
                                Bundle param = AbstractShare.createQQBundle(shareDetails.title, shareDetails.url, shareDetails.content);
                                param.putString("site", "share.example");
                                param.putString("appName", "示例播放器");
                                ToastMaker.showToastShort("QQ分享中...");
                                return mQQService.shareToQQ(PlayerActivity.this, param);
                            } else {
                                return Observable.empty();
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Actions.empty(), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastMaker.showToastShort("分享失败" + throwable.getMessage());
                        }
                    });

        }
    }


    public void clickShareWeixin() {
        final Song song = mSongs != null ? mSongs.get(mPosition) : null;

        if (song != null) {
            // Fetches share details and shares to a WeiXin chat through WeiXinPlatform.shareToWX;
            // errors and null details are dropped without a message.
            mSubscription = mApiService
                    .getShareDetails(TAG, song.id, song.name, "song", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ShareDetails>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ShareDetails shareDetails) {
                            if (shareDetails != null) {
                                Bundle param = AbstractShare.createWXBundle(shareDetails.title, shareDetails.url, shareDetails.content);

                                ToastMaker.showToastShort("微信分享中...");

                                WeiXinPlatform weixin = new WeiXinPlatform();
                                weixin.shareToWX(PlayerActivity.this, param);
                            }
                        }
                    });

        }
    }

    public void clickShareWeibo() {
        final Song song = mSongs != null ? mSongs.get(mPosition) : null;

        if (song != null) {
            // The session user is read synchronously from UserSessionManager, not through getSelf.
            User user = UserSessionManager.getInstance().getCurrentUser();
            if (user == null) {
                ToastMaker.showToastShort(R.string.not_login);
                LoginActivity.showActivity(this);
            } else {
                String token = user.getWeiboAccesstoken();

                // Without a stored Weibo token, bindWeibo runs first; the returned token and
                // account id are saved on the user and, without waiting for that save, the share
                // goes out with the new token. With a token the share starts right away. Unlike
                // the other shares, the song photo is sent with the share details.
                if (TextUtils.isEmpty(token)) {
                    mSubscription = mWeiboService
                            .bindWeibo(this)
                            .subscribe(new Action1<WeiboAuthResult>() {
                                           @Override
                                           public void call(final WeiboAuthResult weiboAuthResult) {
                                               if (weiboAuthResult != null) {
                                                   mAuthService
                                                           .getSelf()
                                                           .subscribe(new Action1<User>() {
                                                               @Override
                                                               public void call(User user) {
                                                                   if (user != null) {
                                                                       user.setWeiboAccesstoken(weiboAuthResult.token);
                                                                       user.setWeiboAccountId(weiboAuthResult.uid);
                                                                       mAuthService.saveSelf(user);
                                                                   }
                                                               }
                                                           });
                                                   // The share uses the token from the authorization
                                                   // result directly, so it does not depend on saveSelf
                                                   // finishing.
                                                   mApiService
                                                           .getShareDetails(TAG, song.id, song.name, "song", song.photo)
                                                           .subscribeOn(Schedulers.io())
                                                           .observeOn(AndroidSchedulers.mainThread())
                                                           .subscribe(new WeiboShareSubcriber(weiboAuthResult.token));
                                               }
                                           }
                                       },
                                    new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            ToastMaker.showToastShort("授权失败" + throwable.getMessage());
                                        }
                                    });
                } else {
                    mSubscription = mApiService
                            .getShareDetails(TAG, song.id, song.name, "song", song.photo)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new WeiboShareSubcriber(token));
                }
            }
        }
    }

    public void clickShareFriends() {
        final Song song = mSongs != null ? mSongs.get(mPosition) : null;

        if (song != null) {
            // Same flow as clickShareWeixin, but posted through shareToWXSNS instead of shareToWX.
            mSubscription = mApiService
                    .getShareDetails(TAG, song.id, song.name, "song", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ShareDetails>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ShareDetails shareDetails) {
                            if (shareDetails != null) {
                                Bundle param = AbstractShare.createWXBundle(shareDetails.title, shareDetails.url, shareDetails.content);

                                ToastMaker.showToastShort("微信分享中...");

                                WeiXinPlatform weixin = new WeiXinPlatform();
                                weixin.shareToWXSNS(PlayerActivity.this, param);
                            }
                        }
                    });

        }
    }

    /**
     * Starts the player on a list at a position and records which playlist it came from, which
     * enables the list button.
     */
    public static void showActivity(Context context, ArrayList<Song> songs, int position, String playlistId) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putParcelableArrayListExtra(INTENT_SONGS, songs);
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_PLAYLIST_ID, playlistId);
        context.startActivity(intent);
    }

    /**
     * Starts the player on a list at a position without a playlist id.
     */
    public static void showActivity(Context context, ArrayList<Song> songs, int position) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putParcelableArrayListExtra(INTENT_SONGS, songs);
        intent.putExtra(INTENT_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * Starts the player from a song id, which onCreate fetches before playing.
     */
    public static void showActivity(Context context, String songId) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(INTENT_SONG_ID, songId);
        context.startActivity(intent);
    }

    /**
     * Plays a local song; song-based actions find no song because mSongs remains null.
     */
    public static void showActivity(Context context, LocalSong localSong) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(INTENT_LOCAL_SONG, localSong);
        context.startActivity(intent);
    }

    void renderPlayingState() {
        // Called by UpdateMusicHandler on each tick; the service is read from the application each
        // time rather than from mPlayerService.
        PlayerService playerService = MusicApplication.get().getPlayerService();


        if (playerService != null) {
            // 基本信息
            int time = playerService.getPlayerCurrentTime();
            // Milliseconds become mm:ss: 125000 ms is 125 s, shown as "02:05".
            int playedSeconds = time / 1000;
            int curminute = playedSeconds / 60;
            int cursecond = playedSeconds % 60;

            String curtime = String.format("%02d:%02d", curminute, cursecond);
            mPlayedTime.setText(curtime);

            int total = playerService.getPlayerDuring();
            int durationSeconds = total / 1000;
            int totalminute = durationSeconds / 60;
            int totalsecond = durationSeconds % 60;

            // A duration over 100 minutes is shown as "00:00"; 6060000 ms, for example, is 101
            // minutes.
            if (totalminute > 100) {
                totalminute = 0;
                totalsecond = 0;
            }

            String totalTime = String.format("%02d:%02d", totalminute, totalsecond);
            mTotalTime.setText(totalTime);

            // 设置PlayerSeekBar
            int bufferProgress = playerService.getPlayerBufferedProgress();

            // The bar moves only once both times are positive, which also avoids dividing by zero;
            // 45000 ms of 180000 gives progress 25, and the buffered value is passed as the
            // secondary progress.
            if (time > 0 && total > 0) {
                int progress = (int) Math.floor((double) time * 100 / total);

                mPlayerSeekBar.setProgress(progress);
                mPlayerSeekBar.setSecondaryProgress(bufferProgress);
            }
        }
    }

    /**
     * position is a fraction of the track from 0 to 1, as computed by the seek bar listener.
     */
    public void seekToPosition(float position) {
        if (mPlayerService != null) {
            mPlayerService.seek(position);
        }
    }

    /**
     * volume is a fraction from 0 to 1, taken from the volume bar or the stored preference.
     */
    private void seekVolume(float volume) {
        if (mPlayerService != null) {
            mPlayerService.seekVol(volume);
        }
    }

    /**
     * Row cache for the playlist popup: the views found once per row and the playlist it currently
     * shows, read by the row's click listener.
     */
    private class Holder {
        NetworkImageView cover;
        TextView name;
        Playlist playlist;
    }

    /**
     * Closes the share popup before starting the chosen share, so it is not left open over the
     * result.
     */
    private class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dismissSharePopup();
            int id = v.getId();
            switch (id) {
                case R.id.share_qq: {
                    clickShareQQ();
                    break;
                }
                case R.id.share_weixin: {
                    clickShareWeixin();
                    break;
                }
                case R.id.share_friends: {
                    clickShareFriends();
                    break;
                }
                case R.id.share_weibo: {
                    clickShareWeibo();
                    break;
                }
            }
        }
    }

    /**
     * Lists mPlaylists in the playlist popup and reads the field on every call, so a replaced list
     * shows once notifyDataSetChanged runs.
     */
    private class SelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPlaylists != null ? mPlaylists.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return mPlaylists != null ? mPlaylists.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // Row ids are the positions; with no list there are no rows.
            return mPlaylists != null ? i : 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(PlayerActivity.this).inflate(R.layout.add_playlist_item_layout, null);
                // The listener is attached once per new row view and reads the Holder tag at click
                // time, so a recycled row adds the song to the playlist it currently shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Holder holder = (Holder) v.getTag();
                        if (holder != null) {
                            Playlist playlist = holder.playlist;
                            Song song = mSongs != null ? mSongs.get(mPosition) : null;

                            if (song != null && playlist != null) {
                                // Success is reported from onCompleted, since the returned string
                                // is ignored.
                                mSubscription = mApiService.addSongToPlaylist(TAG, song.id, playlist.id)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<String>() {
                                            @Override
                                            public void onCompleted() {
                                                ToastMaker.showToastShort("添加成功");
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                ToastMaker.showToastShort(e.getMessage());
                                            }

                                            @Override
                                            public void onNext(String s) {

                                            }
                                        });
                            }
                        }

                        // The popup closes after any row click, whether or not a request was
                        // started.
                        mPlaylistPopupWindow.dismiss();
                    }
                });
            }

            Holder holder = (Holder) view.getTag();
            // The Holder is made once per row and stored as its tag; later calls reuse the views
            // it found.
            if (holder == null) {
                holder = new Holder();
                holder.cover = (NetworkImageView) view.findViewById(R.id.cover);
                holder.name = (TextView) view.findViewById(R.id.name);
                view.setTag(holder);
            }

            if (mPlaylists != null) {
                Playlist playlist = mPlaylists.get(i);

                if (playlist != null) {
                    holder.playlist = playlist;
                    holder.name.setText(playlist.name);

                    holder.cover.setDefaultImageResId(R.drawable.default_pic_music_i_liked);
                    // The default image shows until the loader fills the cover from the playlist
                    // photo url.
                    ImageManager.getImageLoader().get(playlist.photo, holder.cover);
                }
            }

            return view;
        }
    }

    /**
     * Handles a share_qq click by sharing a default QQService bundle.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.share_qq: {
                Bundle bundle = mQQService.createDefaultBundle();
                mQQService.shareToQQ(this, bundle);

                break;
            }
        }
    }

    /**
     * Root of the most recently inflated popup; both popups assign it.
     */
    private View mRoot;
    private PopupWindow mSharePopupWindow;
    private PopupWindow mPlaylistPopupWindow;
    private ListView mSelectList;
    private SelectAdapter mSelectAdapter;

    private void showSharePopup() {
        // An open playlist popup is closed first so the two popups do not stack.
        if (mPlaylistPopupWindow != null && mPlaylistPopupWindow.isShowing()) {
            mPlaylistPopupWindow.dismiss();
        }

        // The popup is built once and reused on later clicks.
        if (mSharePopupWindow == null) {
            mRoot = LayoutInflater.from(this).inflate(R.layout.share_popup_layout, null);

            ShareClickListener shareClickListener = new ShareClickListener();

            mRoot.findViewById(R.id.share_qq).setOnClickListener(shareClickListener);
            mRoot.findViewById(R.id.share_weixin).setOnClickListener(shareClickListener);
            mRoot.findViewById(R.id.share_friends).setOnClickListener(shareClickListener);
            mRoot.findViewById(R.id.share_weibo).setOnClickListener(shareClickListener);

            mSharePopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mSharePopupWindow.setFocusable(true);
            // A non-null background lets the focusable popup close on outside touches and the back
            // key.
            mSharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mSharePopupWindow.setAnimationStyle(R.style.SearchBar);
        }

        // Shown at the bottom of the window that holds the seek bar.
        mSharePopupWindow.showAtLocation(mPlayerSeekBar, Gravity.BOTTOM, 0, 0);
    }

    private void dismissSharePopup() {
        if (mSharePopupWindow != null && mSharePopupWindow.isShowing()) {
            mSharePopupWindow.dismiss();
        }
    }

    private void showPlaylistPopup() {
        if (mPlaylistPopupWindow == null) {
            mRoot = LayoutInflater.from(this).inflate(R.layout.select_playlist_popup_layout, null);

            mSelectList = (ListView) mRoot.findViewById(R.id.list);
            // The header is added before setAdapter; its row creates a new playlist instead of
            // adding the song to one.
            mSelectList.addHeaderView(getSelectHeaderView());

            // mSelectAdapter is set only here, after which the RxBus handler in onCreate can
            // notify it.
            mSelectAdapter = new SelectAdapter();
            mSelectList.setAdapter(mSelectAdapter);

            mPlaylistPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPlaylistPopupWindow.setFocusable(true);
            mPlaylistPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPlaylistPopupWindow.setAnimationStyle(R.style.SearchBar);
        }

        mPlaylistPopupWindow.showAtLocation(mPlayerSeekBar, Gravity.BOTTOM, 0, 0);
    }

    private View getSelectHeaderView() {
        // Reuses the playlist row layout; clicking it opens AddPlayListActivity rather than adding
        // the current song.
        View header = LayoutInflater.from(this).inflate(R.layout.add_playlist_item_layout, null);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPlayListActivity.showActivity(PlayerActivity.this);
            }
        });
        return header;
    }
}
