/*
 * Stands in for the Volley fork's (VolleyPlus) com.android.volley.cache.SimpleImageLoader, which is
 * not here: loads an image through plain Volley's ImageLoader, with a memory cache, into a view.
 */
package com.android.volley.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.ui.NetworkImageView;

import java.util.Map;
import java.util.WeakHashMap;

public class SimpleImageLoader {

    private final ImageLoader mImageLoader;
    /** The load each view waits for, so that a reused view shows only its latest image. */
    private final Map<ImageView, ImageLoader.ImageContainer> mLoads = new WeakHashMap<>();

    public SimpleImageLoader(RequestQueue queue) {
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        mImageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public void get(String url, final ImageView view) {
        ImageLoader.ImageContainer previous = mLoads.remove(view);
        if (previous != null) {
            previous.cancelRequest();
        }
        final int defaultImageResId = view instanceof NetworkImageView ? ((NetworkImageView) view).getDefaultImageResId() : 0;
        if (defaultImageResId != 0) {
            view.setImageResource(defaultImageResId);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mLoads.put(view, mImageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // the default image stays
            }
        }));
    }
}
