/*
 * Contract for self-binding row views and the factory that inflates them.
 */
package com.calredor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface HolderView<T> {
    void onItemClick();

    void update(T item, int position);

    public interface Creator {
        View inflate(LayoutInflater layoutInflater, ViewGroup viewGroup);
    }
}
