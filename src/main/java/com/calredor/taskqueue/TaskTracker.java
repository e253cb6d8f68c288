package com.calredor.taskqueue;

/**
 * Created by TaskManager for each pushed task: its sequence number, its callback and whether it
 * has been cancelled.
 */
public class TaskTracker {
    private final int mSequence;
    private final ITaskCallback mTaskCallback;
    /**
     * Volatile because the timer thread sets it while the worker thread reads it.
     */
    private volatile boolean mCanceled;

    TaskTracker(int sequence, ITaskCallback taskCallback) {
        mSequence = sequence;
        mTaskCallback = taskCallback;
    }

    public int getSequence() {
        return mSequence;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public ITaskCallback getTaskCallback() {
        return mTaskCallback;
    }

    /**
     * Only TaskManager's timeout calls this, and nothing clears the flag afterwards.
     */
    void cancel() {
        mCanceled = true;
    }
}
