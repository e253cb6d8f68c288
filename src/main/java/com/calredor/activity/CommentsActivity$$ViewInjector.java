/*
 * Binds the comment list, the send button and the input field of CommentsActivity, each looked up
 * as a required view, and makes a tap on the send button call clickSend; reset drops all three
 * view references.
 */
package com.calredor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calredor.R;

public class CommentsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calredor.activity.CommentsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.send, "field 'mSend' and method 'clickSend'");
    target.mSend = (android.widget.TextView) view;
    // The listener keeps the target, so each tap runs clickSend on that same activity.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickSend();
        }
      });
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = (android.widget.EditText) view;
  }

  public static void reset(com.calredor.activity.CommentsActivity target) {
    target.mListView = null;
    target.mSend = null;
    target.mContent = null;
  }
}
