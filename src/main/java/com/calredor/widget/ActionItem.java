/*
 * Immutable bundle of a label, a drawable resource id and a click listener that MyTitleBar applies
 * to one side button. The shorter constructors fill the missing parts with null or 0.
 */
package com.calredor.widget;

import android.view.View.OnClickListener;

public class ActionItem {

	public final CharSequence text;
	public final int resId;
	public final OnClickListener clickListener;

	public ActionItem() {
		this(null, 0, null);
	}

	public ActionItem(int resId, OnClickListener clickListener) {
		this(null, resId, clickListener);
	}

	public ActionItem(CharSequence text, OnClickListener clickListener) {
		this(text, 0, clickListener);
	}

	public ActionItem(CharSequence text, int resId,
			OnClickListener clickListener) {
		this.text = text;
		this.resId = resId;
		this.clickListener = clickListener;
	}
}
