// Stand-in for the old Weibo Android SDK's com.weibo.sdk.android.net.RequestListener, which can't be had here.
package com.weibo.sdk.android.net;

public interface RequestListener {

    void onComplete(String response);
}
