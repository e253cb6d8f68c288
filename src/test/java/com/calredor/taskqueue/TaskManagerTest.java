/*
 * Tests TaskManager's queue. Tasks are lambdas given a tracker, and they report through an
 * ITaskCallback whose calls are written into mEvents. One test checks the order in which queued
 * tasks run by priority; the other checks a retried failure and a cancelled task. In both, the
 * task named "last" opens mDone, and the events are compared once it has.
 */
package com.calredor.taskqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    /**
     * The worker thread fills this list while the test thread reads it, hence the thread-safe
     * list.
     */
    private final List<String> mEvents = new CopyOnWriteArrayList<>();
    private final CountDownLatch mDone = new CountDownLatch(1);

    private final ITaskCallback mCallback = new ITaskCallback() {
        @Override
        public void onCompleted(String id, File file) {
            mEvents.add("completed " + id);
        }

        @Override
        public void toRetry(int errorCode) {
            mEvents.add("retry " + errorCode);
        }

        @Override
        public void onCancel(String id) {
            mEvents.add("cancel " + id);
        }
    };

    /** Reports completion under its name; the last one also opens mDone. */
    private ITask completing(String name) {
        return tracker -> {
            tracker.getTaskCallback().onCompleted(name, null);
            if (name.equals("last")) {
                mDone.countDown();
            }
        };
    }

    @Test
    public void queuedTasksRunHighestPriorityFirstAndReport() throws Exception {
        TaskManager manager = TaskManager.getInstance();
        CountDownLatch release = new CountDownLatch(1);
        // Holds the worker so that the tasks below wait in the queue together.
        manager.pushTask(tracker -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        }, null, 2, 3);
        // The last argument is the priority. After the release the order is 3, then the two 2s in
        // push order, then 1.
        manager.pushTask(completing("last"), mCallback, 2, 1);
        manager.pushTask(completing("high-1"), mCallback, 2, 2);
        manager.pushTask(completing("immediate"), mCallback, 2, 3);
        manager.pushTask(completing("high-2"), mCallback, 2, 2);
        release.countDown();

        assertTrue(mDone.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("completed immediate", "completed high-1", "completed high-2",
                "completed last"), mEvents);
    }

    @Test
    public void failedTaskRetriesOnceAndTimedOutTaskIsCancelled() throws Exception {
        AtomicInteger attempts = new AtomicInteger();
        TaskManager manager = TaskManager.getInstance();
        // With DefaultRetryPolicy the failing task runs twice. toRetry reports code 7 once, and
        // the second failure adds no event.
        manager.pushTask(tracker -> {
            attempts.incrementAndGet();
            throw new TaskError(7);
        }, mCallback, new DefaultRetryPolicy(), 2, 1);
        // This task ends only when its tracker is marked cancelled, which the test expects from
        // the 200L given in this push. The task then reports its own cancel.
        manager.pushTask(tracker -> {
            while (!tracker.isCanceled()) {
                Thread.yield();
            }
            tracker.getTaskCallback().onCancel("slow");
        }, mCallback, null, 2, 1, 200L, -1L);
        manager.pushTask(completing("last"), mCallback, 2, 1);

        assertTrue(mDone.await(5, TimeUnit.SECONDS));
        assertEquals(2, attempts.get());
        assertEquals(Arrays.asList("retry 7", "cancel slow", "completed last"), mEvents);
    }
}
