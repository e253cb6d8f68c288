/*
 * Stands in for the Volley fork's (VolleyPlus) com.android.volley.ui.NetworkImageView, which is not
 * here: an ImageView that shows its default image until the image at its address is loaded.
 */
package com.android.volley.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.cache.SimpleImageLoader;

public class NetworkImageView extends ImageView {

    private int mDefaultImageResId;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDefaultImageResId(int defaultImageResId) {
        mDefaultImageResId = defaultImageResId;
    }

    public int getDefaultImageResId() {
        return mDefaultImageResId;
    }

    public void setImageUrl(String url, SimpleImageLoader imageLoader) {
        imageLoader.get(url, this);
    }
}
