/*
 * Builds a title bar in code with three parts: a button pinned left, a button pinned right that
 * starts as an animated mini-player icon, and a full-size vertical LinearLayout in the middle. The
 * middle holds a lazily created title, a title plus subtitle, or a caller's custom view. Callers
 * can use the chainable setters directly, or one of the setSimpleMode variants, which apply
 * ActionItem bundles of text, drawable and listener to both side buttons unless setFreeZing(true)
 * is in effect. The title can open a PopupWindow below the bar. setVisibility mirrors itself onto
 * a parent whose id matches the platform title container.
 */
package com.calredor.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calredor.R;
import com.calredor.activity.PlayerActivity;
import com.calredor.utils.Utils;

public class MyTitleBar extends RelativeLayout {

	/**
	 * Set in init. The default listeners read it only when clicked, so it is never used before it
	 * has a value.
	 */
	private Context mContext;

	public LayoutInflater mInflater;
	/** 标题 */
	protected LinearLayout middleLayout = null;
	/** 标题 */
	protected TextView titleTextBtn = null;
	/** 子标题 */
	protected TextView subTitleView = null;
	/** 左边按钮 */
	protected TextView leftView = null;
	/** 右边按钮 */
	protected MiniPlayerAnimationTextView rightView = null;
	/** 右边第二个按钮 */
	protected TextView rightView2 = null;

	private PopupWindow popupWindow;

	/**
	 * While true, setSimpleMode and setDeafultBackKey leave both side buttons and the title
	 * untouched.
	 */
	private boolean isFreezing = false;

	/**
	 * These field initialisers run before the constructor body, so their listeners must not touch
	 * mContext until a click happens after init.
	 */
	private ActionItem defultLeft = new ActionItem(null,
			R.drawable.titlebar_back, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mContext instanceof Activity) {
						((Activity) mContext).finish();
					}
				}
			});

	/**
	 * Used as the right item, it makes the right button visible but empty, with no drawable, no
	 * text and no listener. Used as the left item, it leaves the left button the same way.
	 */
	private ActionItem nullAction = new ActionItem(null, 0, null);

	private ActionItem defultRight = new ActionItem(null,
			R.drawable.mini_player_animation, new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, PlayerActivity.class);
					mContext.startActivity(intent);
				}
			});

	public ActionItem getDefaultRight() {
		return defultRight;
	}

	public ActionItem getDefaultLeft() {
		return defultLeft;
	}

	public MyTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyTitleBar(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Both side buttons start GONE and appear only when one of the setters gives them content.
	 * Their horizontal padding is padding + padding2, and their vertical padding is padding alone.
	 */
	public void init(Context context) {
		mContext = context;

		mInflater = LayoutInflater.from(context);

		// 初始化左边按钮
		leftView = new TextView(context);
		leftView.setId(R.id.my_lefttview);
		leftView.setVisibility(View.GONE);
		float textSize = Utils.getFloatFromResource(getContext(),
				R.dimen.basic_text_size_float);
		leftView.setTextSize(textSize);
		int padding = getResources().getDimensionPixelSize(
				R.dimen.my_title_bar_padding);
		int padding2 = getResources().getDimensionPixelSize(
				R.dimen.my_title_bar_padding_2);
		leftView.setPadding(padding + padding2, padding, padding + padding2,
				padding);
		leftView.setTextColor(getResources().getColorStateList(
				R.color.txt_clickable));
		leftView.setGravity(android.view.Gravity.CENTER_VERTICAL);

		// Full height and vertically centred, so the tap area spans the whole bar height while the
		// icon or text stays centred.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(leftView, lp);
		// 初始化右边按钮
		rightView = new MiniPlayerAnimationTextView(context);
		rightView.setId(R.id.my_rightview);
		rightView.setVisibility(GONE);
		rightView.setTextSize(textSize);
		rightView.setPadding(padding + padding2, padding, padding + padding2,
				padding);
		rightView.setTextColor(getResources().getColorStateList(
				R.color.txt_clickable));
		rightView.setGravity(android.view.Gravity.CENTER_VERTICAL);

		LayoutParams rightry_params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		rightry_params.addRule(RelativeLayout.CENTER_VERTICAL);
		rightry_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(rightView, rightry_params);

		// 中间部分
		middleLayout = new LinearLayout(context);
		// The middle layout fills the whole bar. It is added after the side buttons, so it lies
		// above them. Only its children take touches; the LinearLayout itself is not clickable.
		LayoutParams middle_lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		middle_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		middleLayout.setOrientation(LinearLayout.VERTICAL);
		middleLayout.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		addView(middleLayout, middle_lp);

		// Matches defultLeft's behaviour, so a left button shown by setLeftView alone still closes
		// the Activity. It does nothing when the context is not an Activity.
		leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mContext instanceof Activity) {
					((Activity) mContext).finish();

				}
			}
		});
	}

	/**
	 * 设置标题栏的背景（resource ID）
	 */
	public void setTitleBarBackground(int resId) {
		this.setBackgroundResource(resId);
	}

	public void setTitleBarBackgroundDrawable(Drawable d) {
		setBackgroundDrawable(d);
	}

	public void setTitleBarBackgroundColor(int color) {
		setBackgroundColor(color);
	}

	public MyTitleBar setTitleText(CharSequence titleText) {
		return setTitleText(titleText, false);
	}

	@SuppressWarnings("deprecation")
	public MyTitleBar setTitleText(CharSequence titleText, boolean isEmoji) {
		// An empty or null title is ignored. The previous title text and visibility stay, and no
		// title view is created.
		if (!TextUtils.isEmpty(titleText)) {
			getTitle().setVisibility(View.VISIBLE);
			getTitle().setText(titleText);
		}
		return this;
	}

	public MyTitleBar setTitleColor(int color) {
		getTitle().setTextColor(color);
		return this;
	}

	public MyTitleBar setTitleSize(int textSize) {
		getTitle().setTextSize(textSize);
		return this;
	}

	/**
	 * 设置标题字体是否加粗
	 */
	public MyTitleBar setTitleBold(boolean isBold) {
		TextPaint tp = getTitle().getPaint();
		if (isBold) {
			tp.setFakeBoldText(true);
		} else {
			tp.setFakeBoldText(false);
		}
		return this;
	}

	/**
	 * Calls getTitle first so that titleTextBtn exists before the two direct field accesses. The
	 * title is then limited to one line of at most 12 ems, with the overflow cut from the middle.
	 */
	public MyTitleBar setMaxSize() {
		getTitle().setSingleLine();
		titleTextBtn.setMaxEms(12);
		titleTextBtn.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		return this;
	}

	public TextView getTitle() {
		if (titleTextBtn == null) {
			// Clears anything setCustomTitle or setTitleAndSubTitle put in the middle, so asking
			// for the title discards a custom view or subtitle.
			middleLayout.removeAllViews();
			titleTextBtn = createTitleTextView();
			// 设置标题
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			middleLayout.addView(titleTextBtn, lp);
		}
		return titleTextBtn;
	}

	/** 获取左边部分 */
	public TextView getLeftView() {
		return leftView;
	}

	/** 设置左边按钮的背景图 */
	public MyTitleBar setLeftView(int resId) {
		leftView.setVisibility(View.VISIBLE);
		leftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		return this;
	}

	/** 设置左边按钮的背景图 */
	@SuppressWarnings("deprecation")
	public MyTitleBar setLeftView(BitmapDrawable d) {
		leftView.setVisibility(View.VISIBLE);
		int height = this.getHeight();
		int btnSize = (height * 8) / 10;
		leftView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);

		return this;
	}

	/** 设置左边按钮文字 */
	public MyTitleBar setLeftText(CharSequence text) {
		// Non-empty text removes any icon, so text and icon are not shown together. Empty or null
		// text only clears the label and leaves the visibility and icon as they were.
		if (!TextUtils.isEmpty(text)) {
			leftView.setVisibility(View.VISIBLE);
			leftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		leftView.setText(text);
		return this;
	}

	/** 设置左边按钮文字颜色 */
	public MyTitleBar setLeftColor(int color) {
		leftView.setTextColor(color);
		return this;
	}

	/** 设置左边按钮文字尺寸 */
	public MyTitleBar setLeftTextSize(int textSize) {
		leftView.setTextSize(textSize);
		return this;
	}

	/** 设置左边按钮点击事件 */
	public MyTitleBar setLeftOnClickListener(View.OnClickListener listener) {
		leftView.setOnClickListener(listener);
		return this;
	}

	/** 获取右边部分 */
	public MiniPlayerAnimationTextView getRightView() {
		return rightView;
	}

	/**
	 * Always makes the button visible, even for resId 0, which shows an empty button. The drawable
	 * is set on the plain TextView, so the mini-player animation reference inside rightView is not
	 * updated.
	 */
	public MyTitleBar setRightView(int resId) {
		TextView right = getRightView();
		right.setVisibility(View.VISIBLE);
		right.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		return this;
	}

	/**
	 * INVISIBLE keeps the button's space in the layout, unlike the GONE state it starts in.
	 */
	public void hideRightView() {
		rightView.setVisibility(View.INVISIBLE);
	}

	/** 设置右边按钮文字 */
	public MyTitleBar setRightText(CharSequence text) {
		if (!TextUtils.isEmpty(text)) {
			rightView.setVisibility(View.VISIBLE);
			rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		rightView.setText(text);
		return this;
	}

	/** 设置右边按钮文字颜色 */
	public MyTitleBar setRightColor(int color) {
		rightView.setTextColor(color);
		return this;
	}

	/** 设置右边按钮文字尺寸 */
	public MyTitleBar setRightTextSize(int textSize) {
		rightView.setTextSize(textSize);
		return this;
	}

	/** 设置右边按钮点击事件 */
	public MyTitleBar setRightOnClickListener(View.OnClickListener listener) {
		rightView.setOnClickListener(listener);
		return this;
	}

	/**
	 * Created on first use and placed left of the main right button with a 10dip right margin.
	 * init always sets rightView, so the LEFT_OF branch is the one taken after construction.
	 */
	public TextView getRightView2() {
		if (rightView2 == null) {
			rightView2 = new TextView(mContext);
			rightView2.setVisibility(View.GONE);
			rightView2.setGravity(Gravity.CENTER_VERTICAL);
			rightView2.setTextSize(Utils.getFloatFromResource(getContext(),
					R.dimen.basic_text_size_float));
			int padding = Utils.getDimensionPixelFromResource(getContext(),
					R.dimen.my_title_bar_padding);
			rightView2.setPadding(padding, padding, padding, padding);
			rightView2.setTextColor(getResources().getColorStateList(
					R.color.txt_clickable));
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			if (rightView != null) {
				lp.addRule(RelativeLayout.LEFT_OF, R.id.my_rightview);
			} else {
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			lp.setMargins(0, 0, getResources().getDimensionPixelSize(
					R.dimen.dimen_10_dip), 0);
			addView(rightView2, lp);
		}
		return rightView2;
	}

	public void setRightView2(int resId) {
		TextView right = getRightView2();
		right.setVisibility(View.VISIBLE);
		right.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}

	/**
	 * fontSize is unboxed for setTextSize, so it must not be null.
	 */
	public void setRightView2(String rightText, int color, Float fontSize) {
		TextView right = getRightView2();
		right.setVisibility(View.VISIBLE);
		right.setBackgroundColor(Color.TRANSPARENT);
		right.setTextColor(color);
		right.setTextSize(fontSize);
		right.setText(rightText);
	}

	public LinearLayout getMiddleLayout() {
		return middleLayout;
	}

	/**
	 * Sets titleTextBtn to null so that a later getTitle builds a fresh title and removes the
	 * custom view. Passing null just empties the middle.
	 */
	public void setCustomTitle(View customTitle, int customwidth, int customheight) {
		middleLayout.removeAllViews();
		titleTextBtn = null;
		if (customTitle != null) {
			LayoutParams middle_lp = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			int padding6 = Utils.getDimensionPixelFromResource(mContext,
					R.dimen.dimen_6_dip);
			int padding3 = Utils.getDimensionPixelFromResource(mContext,
					R.dimen.dimen_3_dip);
			// Replaces the middle layout's full-size parameters with ones that keep a 6dip margin
			// at the sides and a 3dip margin at the top and bottom. The CENTER_IN_PARENT rule from
			// init is dropped, and the margins persist for later titles.
			middle_lp.setMargins(padding6, padding3, padding6, padding3);
			middleLayout.setLayoutParams(middle_lp);
			// The requested size is in dp and goes through Utils.dpToPixel before becoming layout
			// parameters.
			int width = Utils.dpToPixel(getContext(), customwidth);
			int height = Utils.dpToPixel(getContext(), customheight);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
					height);
			middleLayout.addView(customTitle, lp);
		}
	}

	/**
	 * A custom title defaults to 240 by 30 dp.
	 */
	public void setCustomTitle(View customTitle) {
		setCustomTitle(customTitle, 240, 30);
	}

	/**
	 * 标题+子标题
	 */
	public void setTitleAndSubTitle(CharSequence title, CharSequence subtitle,
			int drawableId) {
		// The existing title and subtitle views are reused. They are detached here first so that
		// they can be added again in order: title, then subtitle.
		middleLayout.removeAllViews();

		// 设置标题
		if (titleTextBtn == null) {
			titleTextBtn = createTitleTextView();
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Without a subtitle, the title is centred. With one, both stack at the top of the
		// vertical layout, which centres the pair through its own gravity.
		if (subtitle == null) {
			lp.gravity = Gravity.CENTER;
		}
		middleLayout.addView(titleTextBtn, lp);
		titleTextBtn.setText(title);

		// 设置子标题
		if (subtitle != null) {
			if (subTitleView == null) {
				subTitleView = createSubTitleTextView();
			}
			LinearLayout.LayoutParams sublp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			middleLayout.addView(subTitleView, sublp);
			subTitleView.setText(subtitle);
			// drawableId goes to the left of the subtitle text, with a 2dip gap; 0 shows no icon.
			subTitleView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0,
					0, 0);
			subTitleView.setCompoundDrawablePadding(Utils
					.getDimensionPixelFromResource(mContext,
							R.dimen.dimen_2_dip));
		}
	}

	/**
	 * 创建标题的TextView
	 */
	private TextView createTitleTextView() {
		TextView titleTextView = new TextView(getContext());
		titleTextView.setId(R.id.my_titleview);
		titleTextView.setTextColor(getResources()
				.getColor(R.color.solid_white));
		titleTextView.setTextSize(Utils.getFloatFromResource(getContext(),
				R.dimen.title_text_size_float));
		int padding = Utils.getDimensionPixelFromResource(getContext(),
				R.dimen.my_title_bar_middle_padding);
		titleTextView.setPadding(padding, 0, padding, 0);
		titleTextView.setSingleLine(true);
		titleTextView.setEllipsize(TextUtils.TruncateAt.END);
		titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		return titleTextView;
	}

	/**
	 * 创建子标题的TextBtn
	 */
	private TextView createSubTitleTextView() {
		TextView subTitleTextBtn = new TextView(getContext());
		subTitleTextBtn.setId(R.id.my_sub_titleview);
		subTitleTextBtn.setTextColor(getResources().getColor(
				R.color.base_txt_gray355));
		subTitleTextBtn.setTextSize(Utils.getFloatFromResource(getContext(),
				R.dimen.smallest_text_size_float));
		int padding = Utils.getDimensionPixelFromResource(getContext(),
				R.dimen.my_title_bar_middle_padding);
		subTitleTextBtn.setPadding(padding, 0, padding, 0);
		subTitleTextBtn.setSingleLine(true);
		subTitleTextBtn.setEllipsize(TextUtils.TruncateAt.END);
		subTitleTextBtn.setGravity(Gravity.CENTER_HORIZONTAL);

		return subTitleTextBtn;
	}

	public void setFreeZing(boolean isFree) {
		isFreezing = isFree;
	}

	public void setSimpleMode(CharSequence title) {
		setSimpleMode(title, defultRight);
	}

	public void setSimpleMode(CharSequence title, ActionItem rightItem) {
		setSimpleMode(title, defultLeft, rightItem);
	}

	/**
	 * Leaves the left button visible but empty, with a null listener, and shows the default
	 * mini-player button on the right.
	 */
	public void setRightMode(CharSequence title) {
		setSimpleMode(title, nullAction, defultRight);
	}

	/**
	 * Same left-side steps as setSimpleMode with defultLeft, and it keeps the right side and title
	 * unchanged.
	 */
	public void setDeafultBackKey() {
		if (!isFreezing && defultLeft != null) {
			setLeftText(defultLeft.text);
			setLeftView(defultLeft.resId);
			setLeftOnClickListener(defultLeft.clickListener);
		}
	}

	public void setSimpleMode(CharSequence titleStr, ActionItem leftItem,
			ActionItem rightItem) {
		if (!isFreezing) {
			if (leftItem != null) {
				// Order matters here. Text goes first and the icon second, so an item with both
				// ends up showing both, and setLeftView always makes the button visible.
				setLeftText(leftItem.text);
				setLeftView(leftItem.resId);
				setLeftOnClickListener(leftItem.clickListener);
			}
			setTitleText(titleStr);
			if (rightItem != null) {
				// This order is the reverse of the left side. Non-empty text set after the icon
				// clears it, so for example defultRight (no text) keeps the animated icon, while
				// an item with text shows only the text.
				setRightView(rightItem.resId);
				setRightText(rightItem.text);
				setRightOnClickListener(rightItem.clickListener);
			} else {
				// Only reached when a null right item is passed. The button is left visible but
				// empty, with no drawable, no text and no listener.
				setRightView(0);
				setRightText(null);
				setRightOnClickListener(null);
			}
		}

	}

	/** 左边按钮显示为 X */
	public void setSimpleModeX(CharSequence title) {
		// Back listener from defultLeft with the cancel icon on the left, and an empty right
		// button.
		setSimpleModeX(title, nullAction);
	}

	/**
	 * Like setSimpleModeX(title), except that the right button keeps the default mini-player
	 * action.
	 */
	public void setSimpleModeXDefault(CharSequence title) {
		setSimpleMode(title);
		setLeftView(R.drawable.button_cancel);
	}

	/**
	 * The cancel icon is applied after setSimpleMode and outside its isFreezing check, so it is
	 * set even while the bar is frozen.
	 */
	public void setSimpleModeX(CharSequence title, ActionItem rightItem) {
		setSimpleMode(title, rightItem);
		setLeftView(R.drawable.button_cancel);
	}

	/** 左边按钮显示为“取消” */
	public void setSimpleModeCancel(CharSequence title) {
		setSimpleModeCancel(title, nullAction);
	}

	/**
	 * The cancel text replaces the back icon, because non-empty left text clears the drawable. The
	 * back listener stays.
	 */
	public void setSimpleModeCancelDefault(CharSequence title) {
		setSimpleMode(title);
		setLeftText(getResources().getString(R.string.cancel));
	}

	/** 左边按钮显示为“取消” */
	public void setSimpleModeCancel(CharSequence title, ActionItem rightItem) {
		setSimpleMode(title, rightItem);
		setLeftText(getResources().getString(R.string.cancel));
	}

	/**
	 * Default back button on the left, and an empty right button.
	 */
	public void setSimpleModeO2O(CharSequence title) {
		setSimpleMode(title, nullAction);
	}

	/**
	 * Takes a caller-chosen left item, and leaves the right button empty.
	 */
	public void setSimpleModeO2O(CharSequence title, ActionItem leftItem) {
		setSimpleMode(title, leftItem, nullAction);
	}

	public void showWindow(View tiltTextView, View view, boolean add10) {
		// UNSPECIFIED lets the popup content report its natural size before any window exists.
		int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(width, height);

		int popWidth = tiltTextView.getMeasuredWidth();
		// Half of the height the bar has beyond the title's own height. For a bar measuring 96 and
		// a title measuring 40 this gives (96 - 40) / 2 = 28. Adding 2 puts the popup 2 pixels
		// below the bar's bottom edge when the title is centred vertically in the bar.
		int popHight = (getMeasuredHeight() - tiltTextView.getMeasuredHeight()) / 2;

		// The popup width is the wider of the title and the content. With add10, 10 pixels are
		// added on top of that, while the other branch spans the full width.
		if (view.getMeasuredWidth() > tiltTextView.getMeasuredWidth()) {
			popWidth = view.getMeasuredWidth();
		}
		if (add10) {
			popupWindow = new PopupWindow(view, popWidth + 10,
					LayoutParams.WRAP_CONTENT, true);
		} else {
			popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT, true);
		}

		// A non-null background, even a transparent one, is what lets an outside touch or the back
		// key dismiss the popup.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow
				.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		popupWindow.showAsDropDown(tiltTextView, 0, popHight + 2);
	}

	public void hideWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * A null view leaves the title without a click listener. Each tap builds a new popup around
	 * the same view.
	 */
	public void setTitleTextDropDown(final View view) {
		if (view != null) {
			getTitle().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showWindow(getTitle(), view, true);
				}
			});
		}
	}

	@Override
	public void setVisibility(int visiblity) {
		// 父容器是系统标题栏容器时，同步设置其可见性
		if (getParent() instanceof ViewGroup) {
			ViewGroup titlebarContainer = (ViewGroup) getParent();
			// getTitleContainerId yields 0 when the platform id can't be read, so in that case
			// only this view changes.
			if (titlebarContainer.getId() == getTitleContainerId()) {
				titlebarContainer.setVisibility(visiblity);
			}
		}

		super.setVisibility(visiblity);
	}

	/**
	 * 利用反射机制获取类中的某个field。如果找不到就返回null
	 */
	public static Object reflactFiled(String clazzName, String fieldName) {
		// Any of the caught exceptions is printed and results in null. getField finds only public
		// fields, and get(null) works only for a static field.
		Object obj = null;
		try {
			Class<?> clazz = Class.forName(clazzName);
			obj = clazz.getField(fieldName).get(null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 标题栏的容器id
	 */
	protected int getTitleContainerId() {
		Object obj = reflactFiled("com.android.internal.R$id",
				"title_container");
		// 0 is returned when the field is missing: view ids are positive and a view without one has
		// View.NO_ID (-1), so no view id compares equal to it in the check above.
		return (obj != null) ? ((Integer) obj).intValue() : 0;
	}
}
