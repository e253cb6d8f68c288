/*
 * Binds PlayListDetailActivity's RecyclerView field for ButterKnife and clears that reference
 * again on reset.
 */
package com.calredor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.calredor.R;

public class PlayListDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PlayListDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(PlayListDetailActivity target) {
    target.mRecyclerView = null;
  }
}
