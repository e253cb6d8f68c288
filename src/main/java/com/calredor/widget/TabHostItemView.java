/*
 * Holds one tab's index, description, icon, label and target class, and builds its icon-and-text
 * view on request. The constructors only store values, and init must run before getTextView
 * returns a view.
 */
package com.calredor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calredor.R;

public class TabHostItemView extends LinearLayout {
	private TextView mTabTextView;
	private ImageView mTabImageView;
	private int index;
	private String desc;
	private int backgroundResid;
	private int iconResId;
	private String iconText;
	private Class<?> clazz;
	public TabHostItemView(Context context) {
		super(context);
	}

	public TabHostItemView(Context context, int index, String desc,
			int backgroundResid, int iconResId, String iconText, Class<?> clazz) {
		this(context);
		this.index = index;
		this.desc = desc;
		this.backgroundResid = backgroundResid;
		this.iconResId = iconResId;
		this.iconText = iconText;
		this.clazz = clazz;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * This is null when the one-argument constructor was used.
	 */
	public Class<?> getClazz() {
		return clazz;
	}

	public String getDesc() {
		return desc;
	}

	public String getIconText() {
		return iconText;
	}

	/**
	 * The tab layout is inflated into this view itself, so each call adds another copy of the icon
	 * and text.
	 */
	public void init() {
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.tab_item_layout, this, true);
		mTabTextView = (TextView) v.findViewById(R.id.text);
		mTabImageView = (ImageView) v.findViewById(R.id.image);
		mTabImageView.setImageResource(this.iconResId);
		mTabTextView.setText(iconText);
	}
	
	/**
	 * 返回TextView
	 */
	public TextView getTextView(){
		return mTabTextView;
	}
}
