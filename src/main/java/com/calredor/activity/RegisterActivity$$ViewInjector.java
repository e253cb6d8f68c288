/*
 * Binds RegisterActivity's three text fields and its register button to views found by id in
 * source, so it must run after the layout is set. reset clears the field references.
 */
package com.calredor.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.calredor.R;

public class RegisterActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPassword'");
    target.mPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.mail_box, "field 'mMail'");
    target.mMail = (EditText) view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickName'");
    target.mNickName = (EditText) view;
    // The button itself is not stored; only a listener is attached that forwards each click to
    // clickrRegister, and reset leaves that listener in place.
    view = finder.findRequiredView(source, R.id.register_btn, "method 'clickrRegister'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickrRegister(
          );
        }
      });
  }

  public static void reset(RegisterActivity target) {
    target.mPassword = null;
    target.mMail = null;
    target.mNickName = null;
  }

}
