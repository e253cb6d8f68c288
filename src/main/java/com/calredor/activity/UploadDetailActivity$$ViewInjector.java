/*
 * Binds UploadDetailActivity's view fields and clears them again. inject looks up each id in
 * source with findRequiredView, casts the view to the field's type and stores it on target, and
 * also routes the cover view's clicks to clickCover. reset nulls the same five fields.
 */
package com.calredor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calredor.R;

public class UploadDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calredor.activity.UploadDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.artist, "field 'mArtist'");
    target.mArtist = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.album, "field 'mAlbum'");
    target.mAlbum = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.upload_content, "field 'mContent'");
    target.mContent = (android.widget.EditText) view;
    // The cover view is stored and also given a click listener, so tapping it calls
    // target.clickCover, which opens the gallery pick.
    view = finder.findRequiredView(source, R.id.cover, "field 'mCover' and method 'clickCover'");
    target.mCover = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickCover();
        }
      });
  }

  /**
   * Nulls every field that inject set, so the activity holds no views once ButterKnife.reset runs
   * in onDestroy.
   */
  public static void reset(com.calredor.activity.UploadDetailActivity target) {
    target.mName = null;
    target.mArtist = null;
    target.mAlbum = null;
    target.mContent = null;
    target.mCover = null;
  }
}
