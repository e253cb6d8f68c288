/*
 * Finds the list and title bar in MyFragment's inflated layout and stores them in mRecyclerView
 * and mTitleBar. reset nulls both again. Each lookup fails if its id is missing from the layout.
 */
package com.calredor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.calredor.R;
import com.calredor.widget.MyTitleBar;

public class MyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calredor.fragment.MyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (MyTitleBar) view;
  }

  public static void reset(com.calredor.fragment.MyFragment target) {
    target.mRecyclerView = null;
    target.mTitleBar = null;
  }
}
