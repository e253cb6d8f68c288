/*
 * Binds WebViewActivity's web view and progress bar: inject finds each required view in source,
 * casts it and stores it on target, and reset nulls both fields so the activity lets go of its
 * views.
 */
package com.calredor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calredor.R;

public class WebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calredor.activity.WebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webpageView, "field 'mWebView'");
    target.mWebView = (android.webkit.WebView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (android.widget.ProgressBar) view;
  }

  public static void reset(com.calredor.activity.WebViewActivity target) {
    target.mWebView = null;
    target.mProgressBar = null;
  }
}
