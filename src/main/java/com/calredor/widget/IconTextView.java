package com.calredor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The search bar's placeholder button: a TextView.
 */
public class IconTextView extends TextView {

    /**
     * Only the XML constructor exists. It adds nothing to TextView.
     */
    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
