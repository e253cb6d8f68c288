/*
 * Binds the view with id list to DownloadListActivity's mRecyclerView as a required RecyclerView
 * on inject, and clears that reference on reset so the view is not kept.
 */
package com.calredor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calredor.R;

public class DownloadListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calredor.activity.DownloadListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) view;
  }

  public static void reset(com.calredor.activity.DownloadListActivity target) {
    target.mRecyclerView = null;
  }
}
