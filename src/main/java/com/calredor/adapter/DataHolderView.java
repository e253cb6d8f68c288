/*
 * Row view contract that also accepts a Bundle of extras before binding.
 */
package com.calredor.adapter;

import android.os.Bundle;

public interface DataHolderView<T> extends HolderView<T> {
    void setData(Bundle bundle);
}
