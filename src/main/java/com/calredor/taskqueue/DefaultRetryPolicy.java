/*
 * Keeps the count in the instance, so the first call to retry returns true (1 ≤ 1) and every later
 * call returns false.
 */
package com.calredor.taskqueue;

/**
 * Allows one retry per task.
 */
public class DefaultRetryPolicy implements TaskRetryPolicy {
    public static final int DEFAULT_MAX_RETRIES = 1;

    private int mCurrentRetryCount;

    @Override
    public boolean retry(TaskTracker tracker, TaskError error) {
        mCurrentRetryCount++;
        return mCurrentRetryCount <= DEFAULT_MAX_RETRIES;
    }
}
