/*
 * Sets DiscoveryFragment's list and title bar fields from views found by id in source, where
 * findRequiredView fails with the given field description if an id is absent. reset nulls both
 * fields so the fragment no longer holds the views.
 */
package com.calredor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.calredor.R;
import com.calredor.widget.MyTitleBar;

public class DiscoveryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiscoveryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (MyTitleBar) view;
  }

  public static void reset(DiscoveryFragment target) {
    target.mRecyclerView = null;
    target.mTitleBar = null;
  }
}
