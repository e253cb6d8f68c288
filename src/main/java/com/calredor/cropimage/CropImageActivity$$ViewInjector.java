/*
 * Binds CropImageActivity's preview image to mClip on inject and nulls it on reset.
 */
package com.calredor.cropimage;

import android.view.View;

import butterknife.ButterKnife;

import com.calredor.R;

public class CropImageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calredor.cropimage.CropImageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clip, "field 'mClip'");
    target.mClip = (android.widget.ImageView) view;
  }

  public static void reset(com.calredor.cropimage.CropImageActivity target) {
    target.mClip = null;
  }
}
