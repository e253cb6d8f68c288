package com.calredor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for the tab pages: createView builds the view, initView sets it up once it exists, and
 * onFragmentCreated runs once the activity has been created.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses supply their view through createView instead of overriding onCreateView.
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only when createView returned a view, and before onFragmentCreated.
        initView(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the host activity's onCreate has finished, so work that needs the activity
        // goes here.
        onFragmentCreated(savedInstanceState);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Optional; does nothing by default.
     */
    protected void initView(View view, Bundle savedInstanceState) {
    }

    public abstract void onFragmentCreated(Bundle savedInstanceState);
}
