/*
 * Inflates a fixed row layout into this RelativeLayout and exposes its parts. The left icon and
 * label are set once from XML attributes. On the right, callers later fill a text and a
 * network-loaded image, and can toggle the arrow.
 */
package com.calredor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageView;
import com.calredor.R;
import com.calredor.net.ImageManager;

public class InfoItemLayout extends RelativeLayout {
	private TextView mLeftText;
	private TextView mRightText;
	private ImageView mLeftImage;
	private ImageView mArrow;
	private NetworkImageView mNetworkImageView;

	public InfoItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.info_item_layout, this,
				true);
		mLeftImage = (ImageView) findViewById(R.id.left_img);
		mLeftText = (TextView) findViewById(R.id.left_text);
		mNetworkImageView = (NetworkImageView) findViewById(R.id.right_img);
		mNetworkImageView.setDefaultImageResId(R.drawable.default_avatar_white);
		mArrow = (ImageView) findViewById(R.id.right_arrow);
		mRightText = (TextView) findViewById(R.id.right_text);
		// With no attributes, the left text and image keep the layout's own defaults. With
		// attributes, a left image id of 0 or less hides the icon entirely (GONE, not INVISIBLE).
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs,
					R.styleable.InfoItem);
			int strId;
			strId = array.getResourceId(R.styleable.InfoItem_infoLeftText, 0);
			if (strId > 0) {
				mLeftText.setText(strId);
			}
			strId = array.getResourceId(R.styleable.InfoItem_leftImage, 0);
			if (strId > 0) {
				mLeftImage.setBackgroundResource(strId);
			} else {
				mLeftImage.setVisibility(View.GONE);
			}
			// recycle returns the TypedArray to the shared pool, so the array must not be read
			// after this call.
			array.recycle();
		}
	}

	public InfoItemLayout(Context context) {
		super(context);
	}

	public void setArrowVisibility(int visible) {
		mArrow.setVisibility(visible);
	}

	public void setRightText(String text) {
		mRightText.setText(text);
	}

	/**
	 * Loading and caching are left to ImageManager's loader, which is handed the target view
	 * directly.
	 */
	public void setRightImageView(String url) {
		ImageManager.getImageLoader().get(url, mNetworkImageView);
	}
	
	public View getRightImg() {
		return mNetworkImageView;
	}
}
