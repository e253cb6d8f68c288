/*
 * Binds LoginActivity's views for ButterKnife. inject finds the mail and password fields and
 * assigns them to the target, then attaches click listeners to the Weibo, QQ and login buttons
 * that call the target's matching click methods. reset clears the two field references so the
 * views can be released.
 */
package com.calredor.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.calredor.R;

public class LoginActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout that lacks any of these five ids fails here instead of
   * at first use.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mail_box, "field 'mMail'");
    target.mMail = (EditText) view;
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd'");
    target.mPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_weibo, "method 'clickWeibo'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.clickWeibo();
        }
      });
    view = finder.findRequiredView(source, R.id.login_qq, "method 'clickQQ'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.clickQQ();
        }
      });
    view = finder.findRequiredView(source, R.id.login_btn, "method 'clickLogin'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.clickLogin();
        }
      });
  }

  public static void reset(LoginActivity target) {
    target.mMail = null;
    target.mPwd = null;
  }
}
