/*
 * Uploads one image file with the qiniu SDK once an upload token has been obtained for the
 * signed-in user. execute asks AuthService for the user on an io thread, maps the user to the
 * token request built by getUrl, and on the main thread subscribes to that request; each token it
 * emits starts uploadPhotoFile. Progress, completion and failure go to the PhotoUploadListener
 * taken from the task tracker and kept in mUploadCallback. Subclasses change only which API call
 * yields the token, by overriding getUrl.
 */
package com.calredor.upload;

import android.util.Log;

import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.model.User;
import com.calredor.taskqueue.ITask;
import com.calredor.taskqueue.ITaskCallback;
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
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fetches the current user and asks the API for an upload token through getUrl. It then uploads
 * mPhotoFile, the photoFile given to the constructor, with the qiniu SDK.
 */
public class PhotoUpload implements ITask {
    public static final String TYPE = "qiniu";
    /**
     * Read by each upload's cancellation signal; cleared when an upload starts and set once
     * progress reaches 1.
     */
    boolean cancelled;

    /**
     * Protected so that an overriding getUrl can make its own API call.
     */
    protected ApiService mApiService;
    private File mPhotoFile;

    private PhotoUploadListener mUploadCallback;
    private AuthService mAuthService;

    /**
     * Extends ITaskCallback so the listener can be handed to the task queue and read back from the
     * tracker in execute.
     */
    public interface PhotoUploadListener extends ITaskCallback {
        void onProgress(int value);

        void onCompleted();

        void onFailed();
    }

    public PhotoUpload(File photoFile, ApiService service, AuthService authService) {
        mPhotoFile = photoFile;
        mApiService = service;
        mAuthService = authService;
    }

    /**
     * Hook for subclasses: the returned observable must emit the token that uploadPhotoFile passes
     * to the SDK.
     */
    protected Observable<String> getUrl(User self) {
        return mApiService.uploadUserPhoto(TYPE, self);
    }

    @Override
    public void execute(TaskTracker tracker) throws TaskError {
        // The tracker's callback must be a PhotoUploadListener or null; null is allowed because
        // every use below checks for it.
        mUploadCallback = (PhotoUploadListener) tracker.getTaskCallback();
        // With no file nothing is subscribed and the listener gets no call. Otherwise execute
        // returns as soon as the chain is subscribed, and the outcome arrives later only through
        // the listener.
        if (mPhotoFile != null) {
            mAuthService.getSelf()
                    .map(new Func1<User, Observable<String>>() {
                        @Override
                        public Observable<String> call(User user) {
                            return getUrl(user);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Observable<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mUploadCallback != null) {
                                mUploadCallback.onFailed();
                            }
                        }

                        @Override
                        public void onNext(Observable<String> tokenObservable) {
                            // Subscribed from the main thread, since observeOn delivers onNext
                            // there.
                            tokenObservable.subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (mUploadCallback != null) {
                                        mUploadCallback.onFailed();
                                    }
                                }

                                @Override
                                public void onNext(String uploadToken) {
                                    try {
                                        // A TaskError from here is caught and only printed, so the
                                        // listener is not told of it.
                                        uploadPhotoFile(uploadToken);
                                    } catch (TaskError taskError) {
                                        taskError.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
        }
    }

    private void uploadPhotoFile(String signature) throws TaskError {
        // Cleared first so a flag left set by an earlier upload does not make this one report as
        // cancelled.
        cancelled = false;
        Map<String, String> params = new HashMap<String, String>();
        //其中params, mime-type, checkCrc, cancellationSignal可以为null
        //map参数需要以x:开头
        UploadOptions uploadOptions = new UploadOptions(params, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(final String key, double percent) {
                        // Once progress reaches 1 the flag is set, and the cancellation signal
                        // returns true from then on.
                        if (percent >= 1) {
                            cancelled = true;
                        }
                        Log.i("qiniutest", "progress " + percent);
                        // Truncates to a whole percent: a percent of 0.457 becomes 45.
                        final int workProgress = (int) (percent * 100);
                        if (mUploadCallback != null) {
                            mUploadCallback.onProgress(workProgress);
                        }
                    }
                }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                if (mUploadCallback != null) {

                }
                return cancelled;
            }
        });
        // Fully qualified because com.calredor.upload.UploadManager has the same simple name. A
        // new SDK manager is created for every upload.
        com.qiniu.android.storage.UploadManager uploadManager = new com.qiniu.android.storage.UploadManager(QiniuUpload.QINIU_CONFIGURATION);
        // Passes a null key with the token; the completion handler treats HTTP 200 as completed
        // and any other status as failed.
        uploadManager.put(mPhotoFile, null, signature, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                if (rinfo.statusCode == HttpURLConnection.HTTP_OK) {
                    if (mUploadCallback != null) {
                        mUploadCallback.onCompleted();
                    }
                } else {
                    if (mUploadCallback != null) {
                        mUploadCallback.onFailed();
                    }
                }
                Log.i("qiniutest", key + rinfo);
            }
        }, uploadOptions);
    }
}
