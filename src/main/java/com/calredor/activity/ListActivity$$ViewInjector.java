/*
 * Butter Knife binder for ListActivity: inject finds the required R.id.list view and stores it in
 * mRecyclerView, and reset sets that field back to null.
 */
package com.calredor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.calredor.R;

public class ListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calredor.activity.ListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(com.calredor.activity.ListActivity target) {
    target.mRecyclerView = null;
  }
}
