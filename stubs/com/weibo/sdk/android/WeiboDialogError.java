// Stand-in for the old Weibo Android SDK's com.weibo.sdk.android.WeiboDialogError, which can't be had here.
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
}
