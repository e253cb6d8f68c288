/*
 * Starts song downloads on the shared TaskManager and tracks them in a static map from song id to
 * callback, so any caller can ask whether a song is downloading or attach a listener later.
 * downloadSong registers a DownloadInternalCallback and queues a SongDownloadTask. The task
 * reports progress and its outcome through that callback, which forwards them to the listener and,
 * on completion, stores the song in the song Realm. Failed, cancelled and completed downloads
 * remove their map entry, and isDownloading reports map membership.
 */
package com.calredor.download;

import android.util.Log;

import com.calredor.MusicApplication;
import com.calredor.model.Song;
import com.calredor.realm.RealmBeanAdapter;
import com.calredor.realm.RealmSong;
import com.calredor.taskqueue.ITaskCallback;
import com.calredor.taskqueue.TaskManager;

import io.realm.Realm;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载管理器
 */
public class DownloadManager {
    public static final String SONG_REALM = "song.realm";

    private static final String TAG = DownloadManager.class.getSimpleName();
    private TaskManager mTaskManager;

    /**
     * Static and shared by all instances. An entry lives from registration until the callback's
     * failed, cancelled or completed handler removes it.
     */
    private static Map<String, DownloadInternalCallback> sDownloadCallbackMap = new HashMap<String, DownloadInternalCallback>(1);

    public DownloadManager() {
        mTaskManager = TaskManager.getInstance();
    }

    public void downloadSong(Song song, final DownloadListener listener) {
        if (song == null) {
            return;
        }
        DownloadInternalCallback callback = new DownloadInternalCallback(song, listener);
        // A repeated id replaces the earlier callback in the map.
        sDownloadCallbackMap.put(song.id, callback);
        String path = song.getLocalPath();
        SongDownloadTask task = new SongDownloadTask(song.id, song.mp3, path);
        mTaskManager.pushTask(task, callback, null, 2, 1);
    }

    /**
     * With an existing callback, the listener is swapped in and given the last progress. Otherwise
     * a new callback is stored under the id, after which isDownloading returns true for that id.
     */
    public static void addDownloadListener(Song song, DownloadListener downloadListener) {
        DownloadInternalCallback callback = sDownloadCallbackMap.get(song.id);
        if (callback == null) {
            callback = new DownloadInternalCallback(song, downloadListener);
        } else {
            callback.setDownloadListener(downloadListener);
        }
        if (!sDownloadCallbackMap.containsKey(song.id)) {
            sDownloadCallbackMap.put(song.id, callback);
        }
    }

    public static DownloadListener getDownoadListener(String songId) {
        DownloadInternalCallback callback = sDownloadCallbackMap.get(songId);
        return callback == null ? null : callback.getDownoadListener();
    }

    public static interface DownloadListener extends Serializable {
        void onProgress(String songId, int progress);
        void onFailed(String songId);
        void onCompleted(String songId, File file);
    }

    public static boolean isDownloading(String songId) {
        return sDownloadCallbackMap.containsKey(songId);
    }

    protected static class DownloadInternalCallback implements ITaskCallback {
        private Song mSong;
        private int mProgress;
        private String mSongId;
        /**
         * Held weakly so the callback does not keep a listener alive; once the listener is
         * collected, its events are dropped.
         */
        private WeakReference<DownloadListener> mReference;

        public DownloadInternalCallback(Song song, DownloadListener downloadListener) {
            mSong = song;
            mReference = new WeakReference<DownloadListener>(downloadListener);
        }

        @Override
        public void onProgress(String id, int progress) {
            Log.d(TAG, "id=" +id + ", progress=" + progress);
            DownloadListener downloadListener = mReference.get();
            if (downloadListener != null) {
                downloadListener.onProgress(id, progress);
            }
            // The last id and percent are kept so setDownloadListener can replay them to a newly
            // attached listener.
            mSongId = id;
            mProgress = progress;
        }

        @Override
        public void toRetry(int errorCode) {
        }

        @Override
        public void onFailed(String id) {
            DownloadListener downloadListener = mReference.get();
            if (downloadListener != null) {
                downloadListener.onFailed(id);
            }
            sDownloadCallbackMap.remove(id);
        }

        @Override
        public void onCompleted(String id, File file) {
            Log.d(TAG, "id=" +id + ", file=" + file.getAbsolutePath());
            // The song row is written before the listener hears of completion, so the listener can
            // read it back at once.
            saveSong(mSong);
            DownloadListener downloadListener = mReference.get();
            if (downloadListener != null) {
                downloadListener.onCompleted(id, file);
            }
            sDownloadCallbackMap.remove(id);
        }

        @Override
        public void onCancel(String id) {
            sDownloadCallbackMap.remove(id);
        }

        public void setDownloadListener(DownloadListener downloadListener) {
            DownloadListener oldListener = mReference.get();
            // A collected old listener also counts as changed. The new listener gets the stored
            // progress at once, which is a null id and 0 if no progress has arrived yet.
            if (oldListener == null || oldListener != downloadListener) {
                mReference.clear();
                mReference = new WeakReference<DownloadListener>(downloadListener);
                downloadListener.onProgress(mSongId, mProgress);
            }
        }

        public DownloadListener getDownoadListener() {
            return mReference == null ? null : mReference.get();
        }

        private void saveSong(Song song) {
            Realm realm = Realm.getInstance(MusicApplication.get(), SONG_REALM);
            realm.beginTransaction();
            RealmBeanAdapter adapter = new RealmBeanAdapter();
            // Each call adds a new row; this method does not look for an existing row for the same
            // song.
            RealmSong realmSong = realm.createObject(RealmSong.class);
            adapter.toRealmSong(song, realmSong);
            realm.commitTransaction();
            realm.close();
        }
    }
}
