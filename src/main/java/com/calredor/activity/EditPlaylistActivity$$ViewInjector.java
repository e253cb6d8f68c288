/*
 * Binds EditPlaylistActivity's cover image and name text to their fields, and wires clicks on the
 * cover layout and the delete view to clickCover and clickDelete. reset clears only the two
 * fields.
 */
package com.calredor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calredor.R;

public class EditPlaylistActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calredor.activity.EditPlaylistActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover, "field 'mCover'");
    target.mCover = (com.android.volley.ui.NetworkImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = (android.widget.TextView) view;
    // The click goes on the cover's layout rather than the image field, so the whole row responds;
    // the layout itself is not stored on the activity.
    view = finder.findRequiredView(source, R.id.cover_layout, "method 'clickCover'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickCover();
        }
      });
    view = finder.findRequiredView(source, R.id.del_playlist, "method 'clickDelete'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickDelete();
        }
      });
  }

  public static void reset(com.calredor.activity.EditPlaylistActivity target) {
    target.mCover = null;
    target.mName = null;
  }
}
