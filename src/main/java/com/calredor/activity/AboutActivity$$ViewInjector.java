/*
 * Binds AboutActivity's info text view to its field on inject, and sets that field back to null on
 * reset so the activity stops holding the view.
 */
package com.calredor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calredor.R;

public class AboutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calredor.activity.AboutActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info, "field 'mInfo'");
    target.mInfo = (android.widget.TextView) view;
  }

  public static void reset(com.calredor.activity.AboutActivity target) {
    target.mInfo = null;
  }
}
