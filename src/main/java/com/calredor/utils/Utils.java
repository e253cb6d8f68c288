/*
 * Static helpers for hashing, reading resource values, converting dp to pixels and building the
 * song cache path.
 */
package com.calredor.utils;

import android.content.Context;
import android.os.Environment;
import android.util.TypedValue;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes.
     */
    public static String getMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two hex digits per byte, so the 16-byte MD5 digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform is required to support MD5 and UTF-8, so this wraps checked
            // exceptions that should not arise.
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads a float resource, such as a *_float text size.
     */
    public static float getFloatFromResource(Context context, int resId) {
        TypedValue value = new TypedValue();
        // Passing true follows resource references to the final value.
        context.getResources().getValue(resId, value, true);
        // The value only makes sense when the resource is a float type.
        return value.getFloat();
    }

    public static int getDimensionPixelFromResource(Context context, int resId) {
        // Converts to pixels and rounds, with any nonzero size giving at least 1.
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static int dpToPixel(Context context, int dp) {
        // The cast truncates. At density 1.5, 3 dp gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Directory of downloaded songs; SongDownloadTask creates it.
     */
    public static String getSongCachePath() {
        // The path has no trailing separator and is not created here.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "calredor" + File.separator + "song";
    }
}
