/*
 * Binds EditActivity's five profile rows to their fields and wires each row's click to the
 * matching activity method. The logout view's click is wired the same way. findRequiredView takes
 * a description naming the field and method, which ButterKnife puts into the error it throws when
 * the id is not found in the source. reset clears only the five row fields, so the click listeners
 * stay set on the views.
 */
package com.calredor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calredor.R;

public class EditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calredor.activity.EditActivity target, Object source) {
    View view;
    // Each listener captures target, which is declared final so the anonymous class can use it. As
    // long as the listener is set, the view keeps a reference to the activity.
    view = finder.findRequiredView(source, R.id.modify_head_photo, "field 'mHeadPhoto' and method 'clickHeadPhoto'");
    target.mHeadPhoto = (com.calredor.widget.InfoItemLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickHeadPhoto();
        }
      });
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname' and method 'clickNickname'");
    target.mNickname = (com.calredor.widget.InfoItemLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickNickname();
        }
      });
    view = finder.findRequiredView(source, R.id.desc, "field 'mDesc' and method 'clickDesc'");
    target.mDesc = (com.calredor.widget.InfoItemLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickDesc();
        }
      });
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress' and method 'clickAddress'");
    target.mAddress = (com.calredor.widget.InfoItemLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.gender, "field 'mGender' and method 'clickGender'");
    target.mGender = (com.calredor.widget.InfoItemLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickGender();
        }
      });
    // The logout view is not stored on the activity; only its click is bound, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.logout, "method 'clickLogout'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickLogout();
        }
      });
  }

  public static void reset(com.calredor.activity.EditActivity target) {
    target.mHeadPhoto = null;
    target.mNickname = null;
    target.mDesc = null;
    target.mAddress = null;
    target.mGender = null;
  }
}
