// Stand-in for the old Weibo Android SDK's com.weibo.sdk.android.net.AsyncWeiboRunner, which can't be
// had here, and for the Weibo open API behind it: each request is recorded, as a test can read, and
// answered as done, on a thread of its own like the SDK's.
package com.weibo.sdk.android.net;

import android.util.Pair;

import com.weibo.sdk.android.WeiboParameters;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AsyncWeiboRunner {

    /** Each request's address and parameters, in order. */
    public static final List<Pair<String, WeiboParameters>> REQUESTS = new CopyOnWriteArrayList<>();

    public static void request(final String url, final WeiboParameters params, String httpMethod,
            final RequestListener listener) {
        new Thread(() -> {
            REQUESTS.add(Pair.create(url, params));
            listener.onComplete("{}");
        }).start();
    }
}
