package com.calredor.social;

import android.os.Bundle;

import com.calredor.appservice.QQService;

/**
 * Builds the bundles that the share platforms take: QQ's with the SDK's keys, WeChat's with the keys
 * that WeiXinPlatform reads.
 */
public abstract class AbstractShare {

    /**
     * QQ's "req_type" 1 is its default share: a title and a summary linking to the target url.
     */
    private static final String QQ_KEY_REQ_TYPE = "req_type";
    private static final int QQ_SHARE_TYPE_DEFAULT = 1;

    /**
     * Only WeiXinPlatform.share reads these keys back, so changing one here changes both ends.
     */
    protected static final String WX_KEY_TITLE = "wx_title";
    protected static final String WX_KEY_URL = "wx_url";
    protected static final String WX_KEY_CONTENT = "wx_content";

    /**
     * Apart from req_type, the keys come from QQService, which keeps this bundle in line with what
     * the QQ side reads.
     */
    public static Bundle createQQBundle(String title, String url, String content) {
        Bundle bundle = new Bundle();
        bundle.putInt(QQ_KEY_REQ_TYPE, QQ_SHARE_TYPE_DEFAULT);
        bundle.putString(QQService.SHARE_TITLE, title);
        bundle.putString(QQService.SHARE_TARGET_URL, url);
        bundle.putString(QQService.SHARE_CONTENT, content);
        return bundle;
    }

    /**
     * No WeChat SDK object is made here. WeiXinPlatform.share builds the message from these keys.
     */
    public static Bundle createWXBundle(String title, String url, String content) {
        Bundle bundle = new Bundle();
        bundle.putString(WX_KEY_TITLE, title);
        bundle.putString(WX_KEY_URL, url);
        bundle.putString(WX_KEY_CONTENT, content);
        return bundle;
    }
}
