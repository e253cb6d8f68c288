/*
 * Binds the view with id edit to the activity's mEditText as a required EditText on inject, and
 * sets that field back to null on reset so the view is no longer held.
 */
package com.calredor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calredor.R;

public class AddPlayListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calredor.activity.AddPlayListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit, "field 'mEditText'");
    target.mEditText = (android.widget.EditText) view;
  }

  public static void reset(com.calredor.activity.AddPlayListActivity target) {
    target.mEditText = null;
  }
}
