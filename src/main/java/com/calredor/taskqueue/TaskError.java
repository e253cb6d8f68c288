package com.calredor.taskqueue;

/**
 * Thrown by a task that failed; its retry policy decides whether it runs again.
 */
public class TaskError extends Exception {

    private final int mErrorCode;

    public TaskError(int errorCode) {
        // The code also goes into the message, so logged failures show it.
        super("task error " + errorCode);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
