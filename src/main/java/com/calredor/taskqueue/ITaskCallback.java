package com.calredor.taskqueue;

import java.io.File;

/**
 * What a task reports; every callback is empty unless the implementation needs it. They are called
 * on the task's worker thread.
 */
public interface ITaskCallback {
    default void onProgress(String id, int progress) {
    }

    /**
     * TaskManager calls this before each retry, passing the failed attempt's error code.
     */
    default void toRetry(int errorCode) {
    }

    default void onFailed(String id) {
    }

    default void onCompleted(String id, File file) {
    }

    default void onCancel(String id) {
    }
}
