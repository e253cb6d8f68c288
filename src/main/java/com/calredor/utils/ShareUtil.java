/*
 * Builds coded share links and opens the SMS composer. appendParamEncrypt collects the source, the
 * current user id, the device and the MAC address into a query-style string. It DES-encodes that
 * string through getCode and appends only the resulting code to the link.
 */
package com.calredor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.calredor.manager.UserSessionManager;

public class ShareUtil {

    private static final String SONG_URI_PREFIX = "http://changba.com/s";
    private static final String ROOM_URI_PREFIX = "http://changba.com/room";
    public static final int SEND_SMS_FLAG = 209;

    public static String appendParamEncrypt(String extra, String source) {

            // Links that contain add_param=false are returned unchanged.
            if (StringUtil.isEmpty(extra)
                    || !extra.contains("add_param=false")) {

                StringBuilder sb = new StringBuilder();
                sb.append("&source=").append(source);
                // Needs a logged-in session, because the current user's id is read directly.
                sb.append("&curuser=").append(UserSessionManager.getInstance().getCurrentUser().getId());
                sb.append("&device=").append("android");
                sb.append("&macaddres=").append(AppUtil.getMacAddress());
                String code = getCode(sb.toString());

                // The buffer is reused, so the plain parameters are dropped and only their encoded
                // form goes into the link.
                sb.setLength(0);
                sb.append(extra);
                // The separator depends on whether a query already exists: "a/b" becomes
                // "a/b?code=X", and "a?x=1" becomes "a?x=1&code=X".
                if (extra.indexOf("?") > -1) {
                    sb.append("&code=").append(code);
                } else {
                    sb.append("?code=").append(code);
                }

                extra = sb.toString();
            }
        return extra;

    }

    private static String getCode(String str) {
        // If encoding throws, the code stays empty and the link ends in "code=".
        String code = "";
        try {
            code = DesEncode.encodeUrl("DES_KEY_PLACEHOLDER", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    public static void shareToSMS(Activity mActivity, String text) {

        try {
            // An smsto: Uri with no number opens the composer with no recipient filled in. If no
            // app handles it, a toast is shown instead.
            Uri smsToUri = Uri.parse("smsto:");
            Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO,
                    smsToUri);

            mIntent.putExtra("sms_body", text);
            // The composer's result comes back under SEND_SMS_FLAG (209).
            mActivity.startActivityForResult(mIntent, SEND_SMS_FLAG);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mActivity,
                    "抱歉，你的设备不支持发送短信", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
