/*
 * Binds MoreFragment's layout to its fields and clicks: the title bar is stored in mTitleBar, and
 * the clear, feedback and about rows get listeners that call clickClearCache, clickFeedBack and
 * clickAbout on the target. ButterKnife's findRequiredView fails with the given description when
 * an id is absent from the layout.
 */
package com.calredor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calredor.R;
import com.calredor.widget.MyTitleBar;

public class MoreFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calredor.fragment.MoreFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (MyTitleBar) view;
    // The three clickable rows are not kept in fields; only their listeners hold a reference to
    // target.
    view = finder.findRequiredView(source, R.id.clear, "method 'clickClearCache'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickClearCache();
        }
      });
    view = finder.findRequiredView(source, R.id.feedback, "method 'clickFeedBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickFeedBack();
        }
      });
    view = finder.findRequiredView(source, R.id.about, "method 'clickAbout'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickAbout();
        }
      });
  }

  /**
   * Only mTitleBar is nulled here; the listeners stay on the views and still point at target.
   */
  public static void reset(com.calredor.fragment.MoreFragment target) {
    target.mTitleBar = null;
  }
}
