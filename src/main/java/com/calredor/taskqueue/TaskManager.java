/*
 * pushTask wraps each task in an Entry together with a new tracker. It adds the entry to its
 * executor type's queue, either at once or after a delay on the shared timer thread. getQueue
 * creates that queue and its single daemon worker the first time the type is seen. The worker
 * takes entries one at a time, and run executes each one. After a TaskError, run asks the retry
 * policy whether to try again. A timeout only sets the tracker's cancelled flag, so a task stops
 * early only if it checks isCanceled.
 */
package com.calredor.taskqueue;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs pushed tasks off the caller's thread. Each executor type (TaskTest.Executor: 1 IO, 2 LOAD)
 * has one worker thread taking the highest priority first (TaskTest.Priority: 1 NORMAL, 2 HIGH,
 * 3 IMMEDIATE), and tasks of equal priority in the order they were pushed.
 */
public class TaskManager {
    private static final String TAG = "TaskManager";

    /**
     * Created lazily, under the class lock, by the first call to getInstance.
     */
    private static TaskManager sInstance;

    /**
     * The first tracker gets 1. The comparator uses these numbers to keep equal-priority tasks in
     * order.
     */
    private final AtomicInteger mSequence = new AtomicInteger();
    /**
     * Read and written only inside the synchronized getQueue, so two threads pushing a new type at
     * the same time still create a single queue and a single worker.
     */
    private final Map<Integer, PriorityBlockingQueue<Entry>> mQueues = new HashMap<>();
    /**
     * One thread serves both delays and timeouts. It is a daemon thread, so it never keeps the
     * process alive.
     */
    private final ScheduledExecutorService mTimer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "TaskManager-timer");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized TaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new TaskManager();
        }
        return sInstance;
    }

    public TaskTracker pushTask(ITask task, ITaskCallback callback, int executorType, int priority) {
        return pushTask(task, callback, null, executorType, priority);
    }

    public TaskTracker pushTask(ITask task, ITaskCallback callback, TaskRetryPolicy retryPolicy,
                                int executorType, int priority) {
        return pushTask(task, callback, retryPolicy, executorType, priority, -1L, -1L);
    }

    /**
     * @param timeout ms the task may run before its tracker says it is cancelled; -1 for none
     * @param delay   ms to wait before the task is queued; -1 for none
     */
    public TaskTracker pushTask(ITask task, ITaskCallback callback, TaskRetryPolicy retryPolicy,
                                int executorType, int priority, long timeout, long delay) {
        // The sequence is fixed at push time, not at queueing time. For example, a delayed task
        // numbered 5 that lands after task 6 of the same priority still runs first, as long as
        // both are waiting.
        TaskTracker tracker = new TaskTracker(mSequence.incrementAndGet(), callback);
        Entry entry = new Entry(task, tracker, retryPolicy, priority, timeout);
        PriorityBlockingQueue<Entry> queue = getQueue(executorType);
        // A delay of zero or -1 queues the entry at once.
        if (delay > 0) {
            mTimer.schedule(() -> queue.add(entry), delay, TimeUnit.MILLISECONDS);
        } else {
            queue.add(entry);
        }
        return tracker;
    }

    private synchronized PriorityBlockingQueue<Entry> getQueue(int executorType) {
        PriorityBlockingQueue<Entry> queue = mQueues.get(executorType);
        if (queue == null) {
            // Higher priority comes first. For a=3 and b=1, b−a=−2, so a leads. Equal priorities
            // fall back to the sequence: task 5 against task 7 gives −2, so 5 runs first. 11 is
            // only the starting capacity.
            queue = new PriorityBlockingQueue<>(11, (a, b) -> a.mPriority != b.mPriority
                    ? b.mPriority - a.mPriority
                    : a.mTracker.getSequence() - b.mTracker.getSequence());
            mQueues.put(executorType, queue);
            final PriorityBlockingQueue<Entry> workQueue = queue;
            // Exactly one worker per type, so a long task holds up every other task of that type.
            // The loop ends only when the worker is interrupted while waiting in take.
            Thread worker = new Thread(() -> {
                while (true) {
                    try {
                        run(workQueue.take());
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }, "TaskManager-" + executorType);
            worker.setDaemon(true);
            worker.start();
        }
        return queue;
    }

    private void run(Entry entry) {
        TaskTracker tracker = entry.mTracker;
        // A timeout of zero or less schedules nothing.
        ScheduledFuture<?> timeout = entry.mTimeout > 0
                ? mTimer.schedule(tracker::cancel, entry.mTimeout, TimeUnit.MILLISECONDS) : null;
        try {
            while (true) {
                try {
                    entry.mTask.execute(tracker);
                    // Success ends the attempt loop. No completion callback is called here, so the
                    // task reports its own result through the tracker's callback.
                    return;
                } catch (TaskError e) {
                    // With no policy, the first failure is final. A final failure is only logged,
                    // and onFailed is not called from here.
                    if (entry.mRetryPolicy == null || !entry.mRetryPolicy.retry(tracker, e)) {
                        Log.w(TAG, "task#" + tracker.getSequence() + " failed", e);
                        return;
                    }
                    // The retry runs at once on the same thread, with no pause. The callback may
                    // be null, so it is checked first.
                    if (tracker.getTaskCallback() != null) {
                        tracker.getTaskCallback().toRetry(e.getErrorCode());
                    }
                }
            }
        } catch (RuntimeException e) {
            // An unchecked exception is logged and never retried, even when a policy is set.
            Log.e(TAG, "task#" + tracker.getSequence() + " crashed", e);
        } finally {
            if (timeout != null) {
                // Passing false lets a timeout that is already running finish without being
                // interrupted. Cancelling stops a pending timeout from marking a task that has
                // already finished.
                timeout.cancel(false);
            }
        }
    }

    /**
     * Immutable once built. The comparator reads mPriority and the tracker's sequence from it.
     */
    private static class Entry {
        final ITask mTask;
        final TaskTracker mTracker;
        final TaskRetryPolicy mRetryPolicy;
        final int mPriority;
        final long mTimeout;

        Entry(ITask task, TaskTracker tracker, TaskRetryPolicy retryPolicy, int priority, long timeout) {
            mTask = task;
            mTracker = tracker;
            mRetryPolicy = retryPolicy;
            mPriority = priority;
            mTimeout = timeout;
        }
    }
}
