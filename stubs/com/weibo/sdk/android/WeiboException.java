// Stand-in for the old Weibo Android SDK's com.weibo.sdk.android.WeiboException, which can't be had here.
package com.weibo.sdk.android;

public class WeiboException extends Exception {
}
