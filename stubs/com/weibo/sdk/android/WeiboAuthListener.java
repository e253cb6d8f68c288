// Stand-in for the old Weibo Android SDK's com.weibo.sdk.android.WeiboAuthListener, which can't be had here.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onError(WeiboDialogError e);

    void onCancel();
}
