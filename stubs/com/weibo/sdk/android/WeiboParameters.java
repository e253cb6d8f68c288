// Stand-in for the old Weibo Android SDK's com.weibo.sdk.android.WeiboParameters, which can't be had here.
package com.weibo.sdk.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {

    private final Map<String, String> mValues = new LinkedHashMap<>();

    public void add(String key, String value) {
        mValues.put(key, value);
    }

    public String getValue(String key) {
        return mValues.get(key);
    }
}
