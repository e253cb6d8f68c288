/*
 * Exercises TaskManager by pushing MockTask instances that sleep and then report success to one
 * shared MockTaskCallback. testTask logs how long each of the first three pushTask calls holds the
 * caller, then queues five more tasks without timing them.
 */
package com.calredor.taskqueue.test;

import android.util.Log;

import com.calredor.taskqueue.DefaultRetryPolicy;
import com.calredor.taskqueue.ITask;
import com.calredor.taskqueue.ITaskCallback;
import com.calredor.taskqueue.TaskError;
import com.calredor.taskqueue.TaskManager;
import com.calredor.taskqueue.TaskTracker;

public class TaskTest {
    public static final String TAG = "TaskTest";
    public static boolean debug = false;
    public static final String[] Priority = new String[]{"NONE", "NORMAL", "HIGH", "IMMEDIATE"};
    public static final String[] Executor = new String[]{"NONE", "IO", "LOAD"};
    /**
     * Shared by every pushed task, so the success logs are told apart only by the tracker's
     * sequence number.
     */
    MockTaskCallback taskCallback = new MockTaskCallback();

    public void testTask() {
        debug = true;
        TaskManager taskManager = TaskManager.getInstance();
        Log.d(TAG, "start");
        long t1 = System.currentTimeMillis();
        taskManager.pushTask(new MockTask(), taskCallback, 2, 1);
        long t2 = System.currentTimeMillis();
        long dur = t2 - t1;
        Log.d(TAG, "dur=" + dur);
        // Adding dur moves t1 up to t2, so the next dur times only the next push: t1 = 1000 and t2
        // = 1003 give a dur of 3 and a new t1 of 1003.
        t1 += dur;

        taskManager.pushTask(new MockTask(), taskCallback, new DefaultRetryPolicy(), 2, 1, 1000L, -1L);
        t2 = System.currentTimeMillis();
        dur = t2 - t1;
        Log.d(TAG, "dur=" + dur);
        t1 += dur;

        taskManager.pushTask(new MockTask(), taskCallback, 2, 1);
        t2 = System.currentTimeMillis();
        dur = t2 - t1;
        Log.d(TAG, "dur=" + dur);
        t1 += dur;

        taskManager.pushTask(new MockTask(), taskCallback, 2, 2);
        taskManager.pushTask(new MockTask(), taskCallback, 2, 2);
        taskManager.pushTask(new MockTask(), taskCallback, 2, 2);
        taskManager.pushTask(new MockTask(), taskCallback, 2, 3);
        taskManager.pushTask(new MockTask(), taskCallback, 2, 2);
    }


    public static class MockTaskCallback implements ITaskCallback {
        public void onSuccess(int sequence) {
            Log.d(TAG, "task#" + sequence + " onSuccess!");
        }

        public void onFailed() {

        }

    }

    public static class MockTask implements ITask {
        /**
         * Runs about 7 seconds if the task is not canceled after the first 3-second sleep, and
         * about 3 if it is; an interrupt in either sleep prints the trace and skips the success
         * call.
         */
        @Override
        public void execute(TaskTracker tracker) throws TaskError {
            Log.d(TAG, "perform-" + tracker.getSequence());
            try {
                Thread.sleep(3000);
                if (!tracker.isCanceled()) {
                    Thread.sleep(4000);
                }
                // The tracker's callback must be a MockTaskCallback or null here, or the cast
                // throws ClassCastException.
                MockTaskCallback cb = (MockTaskCallback) tracker.getTaskCallback();
                if (cb != null) {
                    cb.onSuccess(tracker.getSequence());
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
