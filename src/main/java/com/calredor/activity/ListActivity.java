/*
 * Base for screens that show a RecyclerView list. onCreate sets list_layout, binds the view and
 * injects ApiService and AuthService. It then asks the subclass for an adapter and calls
 * getContent to load data.
 */
package com.calredor.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.appservice.ApiService;
import com.calredor.appservice.AuthService;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public abstract class ListActivity extends BaseActivity {
    protected RecyclerView.Adapter mLayoutAdapter;
    @Inject
    ApiService mApiService;
    @Inject
    AuthService mAuthService;
    @InjectView(R.id.list)
    RecyclerView mRecyclerView;
    protected Subscription mSubscription = Subscriptions.empty();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        ButterKnife.inject(this);

        MusicApplication.get().inject(this);
        // The adapter is attached before getContent, so subclasses can fill it later and rely on
        // mLayoutAdapter being set.
        mLayoutAdapter = getLayoutAdapter();
        mRecyclerView.setAdapter(mLayoutAdapter);
        getContent();
    }

    protected abstract RecyclerView.Adapter getLayoutAdapter();

    protected abstract void getContent();

}
