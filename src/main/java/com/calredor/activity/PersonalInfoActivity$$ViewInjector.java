/*
 * Binds PersonalInfoActivity's list view to mRecyclerView on inject and sets that field back to
 * null on reset; no clicks are wired here.
 */
package com.calredor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.calredor.R;

public class PersonalInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calredor.activity.PersonalInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(com.calredor.activity.PersonalInfoActivity target) {
    target.mRecyclerView = null;
  }
}
