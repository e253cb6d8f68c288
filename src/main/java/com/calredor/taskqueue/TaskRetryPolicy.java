package com.calredor.taskqueue;

/**
 * Consulted only when an attempt throws TaskError, once per failed attempt.
 */
public interface TaskRetryPolicy {
    /**
     * Asked after a failed attempt; true runs the task again.
     */
    boolean retry(TaskTracker tracker, TaskError error);
}
