/*
 * Tracks song uploads in a static map from each record's local id to its UploadInternalCallback,
 * and queues each upload as a QiniuUpload task on TaskManager. A record counts as uploading while
 * its entry is in the map; the callback removes the entry on completion, failure or cancel.
 * Listeners are held weakly and can be swapped while an upload runs, in which case the new
 * listener first receives the last known progress.
 */
package com.calredor.upload;

import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;
import com.calredor.taskqueue.ITaskCallback;
import com.calredor.taskqueue.TaskError;
import com.calredor.taskqueue.TaskManager;
import com.calredor.taskqueue.TaskRetryPolicy;
import com.calredor.taskqueue.TaskTracker;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class UploadManager {
    private static final int UPLOAD_POLICY_UPYUN = 2;
    private static final int UPLOAD_POLICY_QINIU = 3;
    /**
     * A plain static HashMap; the capacity of 1 is only a start and grows as entries are added.
     */
    private static Map<Integer, UploadInternalCallback> sUploadCallbackMap = new HashMap<>(1);

    private UploadManager() {
    }

    /**
     * Creates the entry before any upload is queued, so isUploading is already true for the id,
     * and upload later reuses this callback.
     */
    public static void preAddUploadListener(int recordId, UploadListener l) {
        UploadInternalCallback cb = sUploadCallbackMap.get(recordId);
        if (cb == null) {
            cb = new UploadInternalCallback(l);
        } else {
            cb.setUploadListener(l);
        }
        if (!sUploadCallbackMap.containsKey(recordId)) {
            sUploadCallbackMap.put(recordId, cb);
        }
    }

    public static UploadListener getUploadListener(int recordId) {
        UploadInternalCallback cb = sUploadCallbackMap.get(recordId);
        return cb == null ? null : cb.getUploadListener();
    }

    public static boolean isUploading(int recordId) {
        return sUploadCallbackMap.containsKey(recordId);
    }

    public static void upload(UploadParams mediaParams) {
        // Services of its own, as AppModule makes them, and a null listener.
        UploadManager.upload(mediaParams, new ApiService(), new AuthService(), null);
    }

    /**
     * @param l upload listener
     */
    public static void upload(UploadParams mediaParams, ApiService service, AuthService authService, UploadListener l) {
        // An existing callback keeps its listener unless a non-null one is given, so the
        // one-argument upload with its null listener leaves an attached listener in place.
        UploadInternalCallback callback = sUploadCallbackMap.get(mediaParams.getLocalId());
        if (callback != null) {
            if (l != null) {
                callback.setUploadListener(l);
            }
        } else {
            callback = new UploadInternalCallback(l);
        }
        TaskManager.getInstance().pushTask(new QiniuUpload(mediaParams, service, authService),
                callback, new UploadRetryPolicy(),
                2, 1);
        // Put after the task is queued, replacing any entry for the same id with the same or a new
        // callback.
        sUploadCallbackMap.put(mediaParams.getLocalId(), callback);
    }

    /**
     * A new instance is made per upload, so its count belongs to one task.
     */
    private static class UploadRetryPolicy implements TaskRetryPolicy {
        /**
         * The default number of retries
         */
        public static final int DEFAULT_MAX_RETRIES = 1;
        /**
         * The current retry count.
         */
        private int mCurrentRetryCount;

        @Override
        public boolean retry(TaskTracker taskTracker, TaskError taskError) {
            // Each call counts one failure: the first makes the count 1 and allows a retry, the
            // second makes it 2 and stops, so there is at most one retry.
            mCurrentRetryCount++;
            return hasAttemptRemaining();
        }

        /**
         * Returns true if this policy has attempts remaining, false otherwise.
         */
        private boolean hasAttemptRemaining() {
            return mCurrentRetryCount <= DEFAULT_MAX_RETRIES;
        }
    }

    /**
     * Also caches the last record id and progress, which setUploadListener replays to a newly set
     * listener.
     */
    protected static class UploadInternalCallback implements ITaskCallback {
        private boolean mCanceled = false;
        private WeakReference<UploadListener> mReference;

        private int mProgress;
        private int mRecordId;

        public UploadInternalCallback(UploadListener listener) {
            mReference = new WeakReference<>(listener);
        }

        public void onProgress(int recordId, int progress) {
            UploadListener l = mReference.get();
            if (l != null) {
                l.onProgress(recordId, progress);
            }
            mRecordId = recordId;
            mProgress = progress;
        }

        public void onFailed(int recordId) {
            UploadListener l = mReference.get();
            if (l != null) {
                l.onFailed(recordId);
            }
            // Removes by the id passed in, which ends isUploading for that record.
            sUploadCallbackMap.remove(recordId);
        }

        public void onCompleted(int recordId, int workId) {
            UploadListener l = mReference.get();
            if (l != null) {
                l.onCompleted(recordId, workId);
            }
            sUploadCallbackMap.remove(recordId);
        }

        public void onCancel(int recordId) {
            mCanceled = true;
            // Ends tracking without telling the listener.
            sUploadCallbackMap.remove(recordId);
        }

        public void toRetry(QiniuUpload task, UploadInternalCallback callback) {

        }

        public void setUploadListener(UploadListener l) {
            final UploadListener current = mReference.get();
            // The same listener is left alone; a collected or different one is replaced and at
            // once gets the cached progress, which is record 0 at progress 0 if no progress has
            // arrived yet.
            if (current == null || current != l) { //reset listener
                mReference.clear();
                mReference = new WeakReference<>(l);
                l.onProgress(mRecordId, mProgress); //refresh ui
            }
        }

        public UploadListener getUploadListener() {
            return mReference == null ? null : mReference.get();
        }
    }


    public interface UploadListener extends Serializable {
        void onProgress(int recordId, int value);

        void onCompleted(int recordId, int workId);

        void onFailed(int recordId);
    }
}
