/*
 * Shows the page whose URL is passed under KEY_URL in a WebView with JavaScript on. The
 * WebViewClient loads every followed link in this same view. The WebChromeClient drives the
 * progress bar and copies each page title into the title bar. onBackPressed walks the view's
 * history before leaving, and onDestroy destroys the WebView.
 */
package com.calredor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calredor.R;

/**
 * A small browser for web links: pages open inside it, the title bar shows the page title, and
 * back goes back through the pages visited.
 */
public class WebViewActivity extends BaseActivity {
    private static final String KEY_URL = "url";

    @InjectView(R.id.webpageView)
    WebView mWebView;
    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smallbrowser);
        ButterKnife.inject(this);
        // The title starts empty and is filled in later by onReceivedTitle.
        getTitleBar().setSimpleMode("");

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this view rather
                // than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // For example, 40 shows the bar at 40, and 100 hides it.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                getTitleBar().setTitleText(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy and ButterKnife.reset, while mWebView still points at
        // the view.
        mWebView.destroy();
        super.onDestroy();
        ButterKnife.reset(this);
    }

    public static void showActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }
}
