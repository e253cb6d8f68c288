/*
 * Uploads a song and then its optional cover photo with the qiniu SDK. execute fetches the
 * signed-in user, registers the song through ApiService.uploadSong on an io thread, and on the
 * main thread starts uploadUserWorkFile with the returned UploadSong, whose songUptoken and
 * photoUptoken authorize the two uploads. Song progress, completion, failure and cancellation go
 * to the UploadInternalCallback taken from the task tracker, each keyed by the local id from
 * UploadParams. The photo upload starts only after the song upload ends with HTTP 200, and its
 * result reaches only the log.
 */
package com.calredor.upload;

import android.text.TextUtils;
import android.util.Log;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.model.UploadSong;
import com.calredor.model.User;
import com.calredor.taskqueue.ITask;
import com.calredor.taskqueue.TaskError;
import com.calredor.taskqueue.TaskTracker;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class QiniuUpload implements ITask {
    public static final String TYPE = "qiniu";
    // The one SDK configuration of every upload: the upload host is the string resource
    // qiniu_upload_url, and dns(null) keeps the SDK from asking a DNS resolver of its own. The same
    // host is also the proxy, because the SDK drops the port from the address of its mkfile call.
    static final java.net.URI QINIU_UPLOAD_URL = java.net.URI.create(MusicApplication.get().getString(R.string.qiniu_upload_url));
    /**
     * Public and static so PhotoUpload uploads through the same configuration. Both service
     * addresses of the Zone are the same URL, and URI.getPort gives -1 when that URL has no
     * explicit port.
     */
    public static final com.qiniu.android.storage.Configuration QINIU_CONFIGURATION = new com.qiniu.android.storage.Configuration.Builder()
            .zone(new com.qiniu.android.common.Zone(new com.qiniu.android.common.ServiceAddress(QINIU_UPLOAD_URL.toString()),
                    new com.qiniu.android.common.ServiceAddress(QINIU_UPLOAD_URL.toString())))
            .proxy(new com.qiniu.android.http.Proxy(QINIU_UPLOAD_URL.getHost(), QINIU_UPLOAD_URL.getPort(), "", ""))
            .dns(null).build();
    /**
     * Shared by the song upload and the photo upload; each of them resets it.
     */
    boolean cancelled;
    private UploadParams mUploadParams;
    private File mSongFile;

    /**
     * Cast from the tracker's callback in execute, so it must be an UploadInternalCallback or
     * null.
     */
    private UploadManager.UploadInternalCallback mUploadCallback;
    private ApiService mApiService;
    private AuthService mAuthService;

    public QiniuUpload(UploadParams params, ApiService service, AuthService authService) {
        mUploadParams = params;
        mApiService = service;
        mAuthService = authService;
    }

    @Override
    public void execute(TaskTracker tracker) throws TaskError {
        mUploadCallback = (UploadManager.UploadInternalCallback) tracker.getTaskCallback();
        mSongFile = mUploadParams.getSongFile();
        // Without a song file nothing is subscribed and no callback is made, so the record gets no
        // failure event.
        if (mSongFile != null) {
            mAuthService.getSelf()
                    .flatMap(new Func1<User, Observable<UploadSong>>() {
                        @Override
                        public Observable<UploadSong> call(User user) {
                            // Sends the song metadata from UploadParams; isHasPhoto is sent as its
                            // own value, apart from whether a photo file is set.
                            return mApiService.uploadSong(TYPE, user, mUploadParams.getSongName(), mUploadParams.getArtist(),
                                    mUploadParams.getRemark(), mUploadParams.getTags(), mUploadParams.isHasPhoto());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<UploadSong, Observable<UploadSong>>() {
                        @Override
                        public Observable<UploadSong> call(final UploadSong uploadSong) {
                            try {
                                uploadUserWorkFile(uploadSong);
                            } catch (TaskError taskError) {
                                taskError.printStackTrace();
                            }
                            return null;
                        }
                    }).subscribe(new Action1<UploadSong>() {
                        @Override
                        public void call(UploadSong uploadSong) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // The song could not be registered (e.g. its token request failed): the upload fails.
                            if (mUploadCallback != null) {
                                mUploadCallback.onFailed(mUploadParams.getLocalId());
                            }
                        }
                    });
        }
    }

    private void uploadUserWorkFile(final UploadSong uploadSong) throws TaskError {
        // Reset for each song upload, as uploadPhoto resets it for the photo.
        cancelled = false;
        Map<String, String> params = new HashMap<String, String>();
        //其中params, mime-type, checkCrc, cancellationSignal可以为null
        //map参数需要以x:开头
        UploadOptions uploadOptions = new UploadOptions(params, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(final String key, double percent) {
                        // As in the photo upload: from full progress on, the cancellation signal
                        // below returns true.
                        if (percent >= 1) {
                            cancelled = true;
                        }
                        Log.i("qiniutest", "progress " + percent);
                        // Each progress report carries the record's local id rather than the SDK
                        // key; 0.5 becomes a progress of 50.
                        final int recordId = mUploadParams.getLocalId();
                        final int workProgress = (int) (percent * 100);
                        if (mUploadCallback != null) {
                            mUploadCallback.onProgress(recordId, workProgress);
                        }
                    }
                }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // When the flag is set, each check also calls onCancel, which removes the record's
                // entry from UploadManager's map, so isUploading then returns false for that id.
                if (cancelled && mUploadCallback != null) {
                    mUploadCallback.onCancel(mUploadParams.getLocalId());
                }
                return cancelled;
            }
        });
        Log.d("qiniutest", "songid=" + uploadSong.songId);
        com.qiniu.android.storage.UploadManager uploadManager = new com.qiniu.android.storage.UploadManager(QINIU_CONFIGURATION);
        // Sends the file from UploadParams with a null key and the song token from registration.
        uploadManager.put(mUploadParams.getSongFile(), null, uploadSong.songUptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo rinfo, JSONObject response) {

                final int recordId = mUploadParams.getLocalId();
                if (rinfo.statusCode == HttpURLConnection.HTTP_OK) {
                    if (mUploadCallback != null) {
                        // Reports the server's songId as the work id alongside the local record
                        // id.
                        mUploadCallback.onCompleted(recordId, uploadSong.songId);
                    }
                    // Runs on the 200 path even when no callback is set; a song that fails never
                    // sends its photo.
                    uploadPhoto(uploadSong);
                } else {
                    if (mUploadCallback != null) {
                        mUploadCallback.onFailed(recordId);
                    }
                }
                Log.i("qiniutest", key + rinfo);
            }
        }, uploadOptions);
    }

    private void uploadPhoto(UploadSong uploadSong) {
        final File photoFile = mUploadParams.getPhotoFile();
        // Needs both a photo file and a non-empty photoUptoken; otherwise the photo is skipped
        // with no event.
        if (photoFile != null && !TextUtils.isEmpty(uploadSong.photoUptoken)) {
            // Clears the field the song upload's signal also reads, since both uploads share it.
            cancelled = false;
            Map<String, String> params = new HashMap<String, String>();
            //其中params, mime-type, checkCrc, cancellationSignal可以为null
            //map参数需要以x:开头
            UploadOptions uploadOptions = new UploadOptions(params, null, false,
                    new UpProgressHandler() {
                        @Override
                        public void progress(final String key, double percent) {
                            if (percent >= 1) {
                                cancelled = true;
                            }
                            Log.i("qiniutest", "photo:progress " + percent);
                        }
                    }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return cancelled;
                }
            });
            com.qiniu.android.storage.UploadManager uploadManager = new com.qiniu.android.storage.UploadManager(QINIU_CONFIGURATION);
            // The photo result is only logged; no listener method is called for it.
            uploadManager.put(photoFile, null, uploadSong.photoUptoken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                    Log.i("qiniutest", "photo localId:" + key + rinfo);
                }
            }, uploadOptions);
        }
    }
}
