/*
 * Sets DownloadFragment's list field from the view with id list in source, failing with the field
 * description if it is absent; reset clears that field.
 */
package com.calredor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.calredor.R;

public class DownloadFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DownloadFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(DownloadFragment target) {
    target.mRecyclerView = null;
  }
}
