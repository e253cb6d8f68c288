/*
 * Plays songs with one MediaPlayer and exposes its controls to clients in the same process through
 * LocalBinder. Most public control methods store their arguments in fields and post a message to a
 * handler on a background HandlerThread, which then does the player work. MediaPlayer callbacks
 * drive the flow: onPrepared posts the start, and onCompletion posts a move to the next song near
 * the track's end. Each state change goes through changeToState, which reports it to the
 * registered PlayerListeners. The player is created in onStartCommand or onBind, so one of them
 * must run before anything can play.
 */
package com.calredor;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.calredor.model.LocalSong;
import com.calredor.model.Song;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 播放器服务，封装播放器控制和状态监听
 */
public class PlayerService extends Service implements           MediaPlayer.OnPreparedListener,
                                                       			MediaPlayer.OnCompletionListener,
                                                       			MediaPlayer.OnBufferingUpdateListener{

    private static final String TAG = "player";

    /**
     * Values of mPlayerState. Toggle treats every state other than STATE_PAUSE as playing, so a
     * toggle while loading pauses.
     */
    public static final int STATE_PAUSE = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_LOADING = 3;
    
    /**
     * Bound to the background thread created in onCreate; queued control messages run there one at
     * a time.
     */
    private Handler mHandler;
    
    /**
     * Stays null until start is called; internalNext and internalPre do nothing while it is null.
     */
    private List<Song> mSongs;
    private int mPosition;

    //当前播放歌曲的网络下载缓冲进度
    private int mBufferedProgress;

    private MediaPlayer mMediaPlayer;
    /**
     * Last song given to startLocalSong, read only when MSG_START_LOCAL_SONG is handled.
     */
    private LocalSong mLocalSong;
    //播放状态监听器 (registered on the main thread, told on the player's thread)
    private List<PlayerListener> mPlayerListeners = new CopyOnWriteArrayList<>();
    //播放状态，用于控制播放逻辑
    private int mPlayerState = STATE_LOADING;
    //当前播放列表ID
    private String mPlaylistId;

    /**
     * The binder hands out this service object itself, so a bound client calls its methods
     * directly.
     */
    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    /**
     * onCompletion receives the finished index and the index about to play. onPlaying is sent both
     * when loading begins and once the track is prepared.
     */
    public interface PlayerListener {
        void onPlaying(List<Song> songs, int pos);
        void onCompletion(List<Song> songs, int curr, int next);
        void onPaused(List<Song> songs, int pos);
    }

    private class PlayerHandler extends Handler {
        static final int MSG_START = 1;
        static final int MSG_PAUSE = 2;
        static final int MSG_STOP = 3;
        static final int MSG_NEXT = 4;
        static final int MSG_PRE = 5;
        static final int MSG_PLAY = 6;
        static final int MSG_COMPLETED = 7;
        static final int MSG_START_LOCAL_SONG = 8;

        PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Uses mSongs and mPosition as they are when the message is handled, not as they
                // were when it was sent.
                case MSG_START: {
                    Song song = mSongs.get(mPosition);
                    if (song != null) {
                        play(song);
                    }
                }
                    break;
                case MSG_PAUSE:
                    if (mMediaPlayer != null) {
                        mMediaPlayer.pause();
                    }
                    break;
                case MSG_STOP:
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                case MSG_PLAY:
                    if (mMediaPlayer != null) {
                        mMediaPlayer.start();
                    }
                    break;
                case MSG_NEXT:
                    internalNext();
                    break;
                case MSG_PRE:
                    internalPre();
                    break;
                case MSG_START_LOCAL_SONG:
                    if (mLocalSong != null) {
                        playLocalSong(mLocalSong);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Player work posted to the handler runs on this thread instead of the main thread.
        HandlerThread thread = new HandlerThread("PlayerSerive");
        thread.start();

        mHandler = new PlayerHandler(thread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        
        //该命令用来启动该Service, 尽早的初始化MediaPlayer
        initMediaPlayer();
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        initMediaPlayer();

        return mBinder;
    }

    @Override
    public void onDestroy() {
        // After the looper quits, control calls still post messages, but those messages are no
        // longer delivered.
        mHandler.sendEmptyMessage(PlayerHandler.MSG_STOP);
        // The thread ends once the stop queued before has run.
        mHandler.getLooper().quitSafely();

        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Start is posted to the handler thread instead of called here. Listeners are told about
        // playing before that message runs.
        Log.d(TAG, "onPrepared " + Thread.currentThread().getName());
        mHandler.sendEmptyMessage(PlayerHandler.MSG_PLAY);

        changeToState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion advances only from STATE_PLAYING; while paused or loading it is ignored.
        if (mPlayerState == STATE_PLAYING) {
            //容错判断：剩余播放进度不超过1s才切换下一首
            Log.d(TAG, "onCompletion " + mp.getCurrentPosition() + " " + mp.getDuration());
            // Within 1000 ms of the end the track counts as finished; for example, a duration of
            // 180000 and a position of 179500 advances. Moving on is posted to the handler thread,
            // keeping player control on one thread.
            if (Math.abs(mp.getDuration() - mp.getCurrentPosition()) <= 1000) {
                mHandler.sendEmptyMessage(PlayerHandler.MSG_NEXT);
            }
        }
    }

    /**
     * 缓冲进度更新回调方法
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Percent of the stream buffered. Seek uses it to cap the target position, and playUrl
        // resets it for each source.
        mBufferedProgress = percent ;
    }

    /**
     * Bypasses mSongs, so listeners still receive the previous list and index when this song
     * starts loading.
     */
    public void startLocalSong(LocalSong song) {
        mLocalSong = song;
        mHandler.sendEmptyMessage(PlayerHandler.MSG_START_LOCAL_SONG);
    }

    public List<Song> getSongs() {
        return mSongs;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * The list is kept by reference; the handler reads it, and the index, only when MSG_START
     * runs.
     */
    public void start(List<Song> songs, int position) {
        mSongs = songs;
        mPosition = position;
        mHandler.sendEmptyMessage(PlayerHandler.MSG_START);
    }

    public void stop() {
        mHandler.sendEmptyMessage(PlayerHandler.MSG_STOP);
    }

    public void pause() {
        mHandler.sendEmptyMessage(PlayerHandler.MSG_PAUSE);
    }

    public void next() {
        mHandler.sendEmptyMessage(PlayerHandler.MSG_NEXT);
    }

    public void pre() {
        mHandler.sendEmptyMessage(PlayerHandler.MSG_PRE);
    }

    /**
     * Decides from mPlayerState on the caller's thread and reports the new state at once, while
     * the actual pause or start happens later on the handler thread.
     */
    public void toggle() {
        if (mPlayerState == STATE_PAUSE) {
            mHandler.sendEmptyMessage(PlayerHandler.MSG_PLAY);

            changeToState(STATE_PLAYING);
        } else {
            mHandler.sendEmptyMessage(PlayerHandler.MSG_PAUSE);

            changeToState(STATE_PAUSE);
        }
    }

    public void volumnUp() {
    }

    public void volumnDown() {
    }

    public int getPlayerCurrentTime() {
        int currTime = 0;
        if (mMediaPlayer != null) {
            currTime = mMediaPlayer.getCurrentPosition();
        }
        // Positions of one hour or more read as 0. For example, 3600000 ms returns 0, and 3599999
        // ms is returned as is.
        currTime = currTime >= 60 * 60 * 1000 ? 0 : currTime;
        return  currTime;
    }

    public int getPlayerDuring() {
        int during = 0;
        if (mMediaPlayer != null) {
            during = mMediaPlayer.getDuration();
        }

        return  during;
    }

    /**
     * The position is a fraction of the duration. For example, with a duration of 200000 and
     * position 0.5 the target is 100000; with 40 percent buffered the cap is 40*200000/100 =
     * 80000, so it seeks to 80000.
     */
    public void seek(float position) {
        if (mMediaPlayer != null) {
            int during = getPlayerDuring();
            int pos = (int) (during * position);
            //不允许跳转到超出已缓冲的位置
            int buffer = mBufferedProgress * during / 100;
            if (pos > buffer) {
                mMediaPlayer.seekTo(buffer);
            } else {
                mMediaPlayer.seekTo(pos);
            }
        }
    }

    /**
     * Values outside 0..1 are ignored, and both channels get the same volume.
     */
    public void seekVol(float position) {
        if (mMediaPlayer != null) {
            if (0 <= position && position <= 1) {
                mMediaPlayer.setVolume(position, position);
            }
        }
    }

    public int getPlayerBufferedProgress() {
        return mBufferedProgress;
    }

    public void registerPlayerListener(PlayerListener listener) {
        mPlayerListeners.add(listener);
    }

    public void unregisterPlayerListener(PlayerListener listener) {
        mPlayerListeners.remove(listener);
    }

    public void setPlaylistId(String playlistId) {
        mPlaylistId = playlistId;
    }

    public String getPlaylistId() {
        return mPlaylistId;
    }

    /**
     * Listeners run on whichever thread calls this: the handler thread when reached from playUrl,
     * the caller's thread when reached from toggle. The copy-on-write list lets listeners register
     * or unregister during a notification without disturbing the loop.
     */
    private void changeToState(int newState) {
        switch (newState) {
            case STATE_PAUSE:
                for (PlayerListener listener : mPlayerListeners) {
                    listener.onPaused(mSongs, mPosition);
                }
                break;
            case STATE_PLAYING:
            case STATE_LOADING:
                for (PlayerListener listener : mPlayerListeners) {
                    listener.onPlaying(mSongs, mPosition);
                }
                break;
        }

        mPlayerState = newState;
    }

    /**
     * Creates the player only once and routes its prepared, completion and buffering callbacks to
     * this service.
     */
    private void initMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
        }
    }

    private void playLocalSong(LocalSong song) {
        playUrl(song.filePath);
    }

    /**
     * Prefers a non-empty file at getLocalPath and otherwise streams from song.mp3.
     */
    private void play(Song song) {
        File file = new File(song.getLocalPath());
        if(file.exists() && file.length() > 0){
            playUrl(song.getLocalPath());
        }else{
            playUrl(song.mp3);
        }
    }

    /**
     * An empty url or a missing player leaves current playback untouched. Stop and reset return
     * the player to idle so setDataSource is accepted. prepareAsync returns at once, and
     * onPrepared later starts playback. If setDataSource throws, the exception is printed and no
     * state change is reported.
     */
    private void playUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url) && mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(url);
                // A local file is buffered whole and gets no buffering updates; a stream starts at 0.
                mBufferedProgress = new File(url).exists() ? 100 : 0;
                mMediaPlayer.prepareAsync();

                changeToState(STATE_LOADING);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void internalNext() {
        if (mSongs != null) {
            int cur = mPosition;
            // Wraps around: with 5 songs at index 4, next is 0. Listeners get onCompletion even
            // when the next entry turns out to be null.
            int next = mPosition == (mSongs.size() - 1) ? 0 : mPosition + 1;
            Log.d(TAG, "internalNext cur=" + cur + " next=" + next);

            for (PlayerListener listener : mPlayerListeners) {
                listener.onCompletion(mSongs, cur, next);
            }

            Song song = mSongs.get(next);
            if (song != null) {
                // The position moves only when the next entry is not null, before loading is
                // reported, so listeners see the new index.
                mPosition = next;
                play(song);
            }
        }
    }

    private void internalPre() {
        if (mSongs != null) {
            // Wraps backwards: at index 0 of 5 songs it moves to 4. Unlike internalNext, it sends
            // no onCompletion.
            int pre = mPosition == 0 ? mSongs.size() - 1 : mPosition - 1;
            Song song = mSongs.get(pre);
            if (song != null) {
                mPosition = pre;
                play(song);
            }
        }
    }
}
