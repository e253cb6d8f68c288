// Stand-in for the old Weibo Android SDK's com.weibo.sdk.android.Weibo, which can't be had here.
// It holds the Weibo account that a sign-in returns: none (a cancelled sign-in) unless a test sets one.
package com.weibo.sdk.android;

public class Weibo {

    private static final Weibo INSTANCE = new Weibo();

    private static String sUid;
    private static String sAccessToken;

    /** Used only by tests: the Weibo account that sign-ins return; a null uid makes them cancelled. */
    public static void setAccount(String uid, String accessToken) {
        sUid = uid;
        sAccessToken = accessToken;
    }

    public static Weibo getInstance(String appKey, String redirectUrl, String scope) {
        return INSTANCE;
    }

    public String getUid() {
        return sUid;
    }

    public String getAccessToken() {
        return sAccessToken;
    }
}
