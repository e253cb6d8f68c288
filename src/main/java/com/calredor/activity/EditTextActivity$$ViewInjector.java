/*
 * Butter Knife binder for EditTextActivity: inject finds the required R.id.edit view and stores it
 * in mEditText, and reset sets that field back to null.
 */
package com.calredor.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.calredor.R;

public class EditTextActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calredor.activity.EditTextActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit, "field 'mEditText'");
    target.mEditText = (EditText) view;
  }

  public static void reset(com.calredor.activity.EditTextActivity target) {
    target.mEditText = null;
  }
}
