package com.calredor.taskqueue;

/**
 * A unit of work that TaskManager runs on a worker thread.
 */
public interface ITask {
    /**
     * Throwing TaskError fails the attempt, and returning normally counts as success.
     */
    void execute(TaskTracker tracker) throws TaskError;
}
