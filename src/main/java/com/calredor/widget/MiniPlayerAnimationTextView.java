/*
 * A TextView whose left compound drawable is expected to be an AnimationDrawable, which start and
 * stop run or halt. It begins with the mini-player animation, and setDrawables swaps in another
 * one.
 */
package com.calredor.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.TextView;

import com.calredor.R;

public class MiniPlayerAnimationTextView extends TextView {
	AnimationDrawable animationDrawable;

	public MiniPlayerAnimationTextView(Context context) {
		super(context);
		this.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.mini_player_animation, 0, 0, 0);
		animationDrawable = (AnimationDrawable) this.getCompoundDrawables()[0];
	}

	/**
	 * A resId of 0 leaves no drawable, so animationDrawable becomes null and start/stop do
	 * nothing. Any other id must be an animation-list, or the cast throws.
	 */
	public void setDrawables(int resId) {
		this.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		animationDrawable = (AnimationDrawable) this.getCompoundDrawables()[0];
	}

	public void start() {
		if (animationDrawable != null) {
			animationDrawable.start();
		}
	}

	public void stop() {
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}
}
