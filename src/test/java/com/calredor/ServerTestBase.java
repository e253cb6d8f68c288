package com.calredor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.calredor.manager.UserSessionManager;
import com.calredor.net.HttpManager;
import com.calredor.net.ImageManager;
import com.calredor.server.CalredorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Runs each test against a fresh server stand-in, signed out, and waits on the paused main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected CalredorServer mServer;

    @Before
    public void startServer() throws Exception {
        // Each test gets a new server on the same port. The @After stop frees that port for the
        // next test.
        mServer = CalredorServer.start(CalredorServer.PORT);
        // Every test starts signed out, so a user left over from the last test never shows.
        UserSessionManager.getInstance().setCurrentUser(null);
        // The app starts as a new process does: with a request queue of its own, without the answers
        // that the last test's queue cached.
        RequestQueue queue = ReflectionHelpers.getStaticField(HttpManager.class, "sRequestQueue");
        if (queue != null) {
            // Stopping the old queue ends its dispatch threads before the field is cleared, so no
            // late answer from the last test lands in this one.
            queue.stop();
        }
        ReflectionHelpers.setStaticField(HttpManager.class, "sRequestQueue", null);
        // The image loader is cleared with the queue, so images loaded in the last test are not
        // reused.
        ReflectionHelpers.setStaticField(ImageManager.class, "sImageLoader", null);
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of at least 10 ms each come to about ten seconds. Each round runs what was
        // posted to the paused main looper, then sleeps so background threads can move on.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle and check, so a condition met during the final sleep still passes. A
        // timeout fails with the message.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not there in time", condition.getAsBoolean());
    }

    /** Waits for the observable's value as the app subscribes to it; a failure is thrown. */
    public static <T> T await(Observable<T> observable) throws Exception {
        final List<T> values = new ArrayList<>();
        final Throwable[] error = new Throwable[1];
        final boolean[] done = new boolean[1];
        // This is the same thread hop the app uses. Values only arrive once the main looper is
        // idled, which idleUntil does.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(values::add, e -> { error[0] = e; done[0] = true; }, () -> done[0] = true);
        idleUntil(() -> done[0]);
        if (error[0] != null) {
            throw (Exception) error[0];
        }
        return values.isEmpty() ? null : values.get(0);
    }
}
