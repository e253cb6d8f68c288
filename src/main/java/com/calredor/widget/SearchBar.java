/*
 * A placeholder button opens a full-screen search popup with a text box, a search/cancel button,
 * an optional suggestion list, a result list, a progress bar and an empty-result view. showPopup
 * builds the popup views lazily. dismissPopup nulls the window, so the next show rebuilds them.
 * Typed text goes through MyTextWatcher to SearchIndexListener for suggestions, and every search
 * path hands the keyword to SearchBarListener. The caller answers by changing the adapter, and
 * SearchDataSet then moves the bar to the empty or completed state through changeToState, which
 * ignores a repeat of the current state.
 */
package com.calredor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calredor.R;
import com.calredor.adapter.CommonListAdapter;
import com.calredor.utils.ToastMaker;
import com.calredor.utils.Utils;

/**
 * The bar is the click listener for the placeholder, the search button and the popup back area,
 * and the item listener for both lists, which it tells apart by view id.
 */
public class SearchBar extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private MyTextWatcher mTextWatcher;// 搜索框文本监听

	/**
	 * These six states are compared only inside changeToState. The placeholder state is where the
	 * bar starts and where it returns after every dismissal.
	 */
	private static final int STATE_PLACEHOLDER = 0;

	private static final int STATE_POPUP = 1;

	private static final int STATE_SEARCHING = 2;

	private static final int STATE_INDEXING = 3;

	private static final int STATE_SEARCH_EMPTY = 4;

	private static final int STATE_SEARCH_COMPLETED = 5;

	private int mCurrentState = STATE_PLACEHOLDER;

	private BaseAdapter mSearchAdapter;// 搜索列表getAdapter配置

	private AdapterView.OnItemClickListener mOnItemClickListener;// 列表的OnItemClickListener

	private SearchDataSet mSearchDataSet;// 数据监听，搜索结果是否为空

	private View mEmptyView;

	private String mEmptyTip = "";// 搜索结果为空text提示语

	/**
	 * It labels the placeholder button and, when non-empty, becomes the text box hint each time
	 * the popup is built.
	 */
	private String mHint = "";// 搜索栏文本提示语

	private InputMethodManager mgr;// 键盘控制

	// popupwindow related
	private PopupWindow mSearchPopup;// 搜索界面

	private View mRoot;

	private FrameLayout mEmptyLayout;// 搜索结果为空的布局

	private ListView mSearchListview;// 列表

	private ListView mIndexSearchList;// 搜索词的列表

	private ProgressBar mProgressBar;// 搜索进度库

	private ClearEditText mEditText;// 搜索框

	private Button mSearchBtn;// 搜索按钮

	/**
	 * It is scrolled back to 0,0 whenever the bar returns to the placeholder state, and dropped on
	 * detach.
	 */
	private View mParentView;// 用于滑动的View

	private CommonListAdapter mIndexAdapter;// 搜索词列表的adapter

	private SearchIndexListener mIndexListener;// 搜索词变化的监听

	private boolean mIsNeedShowIMM = true; // 是否需要显示软键盘

	private SearchBarListener mSearchBarListener;// 搜索栏相关监听（搜索事件，消失事件等）

	/**
	 * The popup root's global layout listener updates this flag. hideSoftInput toggles the
	 * keyboard only while it is true.
	 */
	private boolean mIsIMMShow; // 判断当前软键盘是否显示

	private IconTextView mPlaceHolderBtn;

	public SearchBar(Context context) {
		this(context, null);
	}

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Layout editor previews stop here, so nothing is inflated and the placeholder button
		// stays null.
		if (isInEditMode()) {
			return;
		}
		// The layout is inflated into this view itself, so the findViewById calls below reach its
		// children.
		LayoutInflater.from(getContext()).inflate(R.layout.search_bar_layout,
				SearchBar.this, true);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.SearchBar);

			// 0 is never a valid resource id, so it marks an absent attribute.
			int defaultResid = 0;

			// set hint string
			int hintResid = a.getResourceId(R.styleable.SearchBar_searchBarHint, defaultResid);
			if (hintResid != defaultResid) {
				mHint = getContext().getString(hintResid);
			}

			// set empty tip string
			int emptyTipResid = a.getResourceId(R.styleable.SearchBar_searchEmpty, defaultResid);
			if (emptyTipResid != defaultResid) {
				mEmptyTip = getContext().getString(emptyTipResid);
			}
			a.recycle();
		} else {
			// A view built in code gets no inflation callback, so the button is wired here and
			// labelled with the search string instead of a hint.
			mPlaceHolderBtn = (IconTextView) findViewById(R.id.placeholder_btn);
			mPlaceHolderBtn.setText(getResources().getString(
					R.string.search_btn));
			mPlaceHolderBtn.setOnClickListener(this);
		}
	}

	@Override
	protected void onFinishInflate() {
		// This runs after XML inflation, when the constructor has already read mHint, so the
		// attribute hint reaches the button.
		mPlaceHolderBtn = (IconTextView) findViewById(R.id.placeholder_btn);
		if (mPlaceHolderBtn != null) {
			mPlaceHolderBtn.setText(mHint);
			mPlaceHolderBtn.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		String text;
		switch (v.getId()) {
		case R.id.placeholder_btn:
			showPopup();
			break;

		case R.id.search_btn:
			// The button label doubles as state. Empty text shows cancel, and the completed state
			// shows cancel after results arrive. So an empty box or shown results dismiss the
			// popup, while typed text searches.
			text = mSearchBtn.getText().toString();
			if (text.equals(this.getResources().getString(R.string.cancel))) {
				dismissPopup();
			} else {
				search();
			}
			break;

		case R.id.popup_back:
			dismissPopup();
			break;

		default:
			break;
		}
	}

	/**
	 * This replaces the bar as the placeholder listener, so a tap no longer opens the popup unless
	 * the given listener does. The button must already exist.
	 */
	public void setPlaceHolderOnClick(OnClickListener onClickListener) {
		mPlaceHolderBtn.setOnClickListener(onClickListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Result notifications stop here. After reattaching, setAdapter must be called again
		// before results can change the state.
		if (mSearchAdapter != null) {
			mSearchAdapter.unregisterDataSetObserver(mSearchDataSet);
			mSearchAdapter = null;
		}
		if (mParentView != null) {
			mParentView = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// On a suggestion tap the watcher is muted, so setting its text starts no new lookup. It
		// stays muted until the box is next emptied.
		if (parent.getId() == R.id.search_index_list) {
			mTextWatcher.setResponseChange(false);
			String value = (String) view.getTag(R.id.holder_view_tag);
			mEditText.setText(value);
			search();
			// Suggestions are cleared after the search so nothing is listed behind the results.
			mIndexAdapter.setItems(null);
			mIndexSearchList.removeAllViewsInLayout();
		} else {
			// A CommonListAdapter handles the tap itself, and the external listener is then not
			// called.
			if (mSearchAdapter instanceof CommonListAdapter) {
				((CommonListAdapter) mSearchAdapter).onItemClick(parent, view,
						position, id);
			} else if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(parent, view, position, id);
			}
		}
	}

	/**
	 * 对外的搜索列表的onItemClick监听方法
	 * 
	 * @param onItemClickListener
	 *            上游调用者定义的OnItemClick回调方法
	 */
	public void setItemListener(AdapterView.OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	/**
	 * 设置偏移 VIEW
	 */
	public void setOffsetView(View view) {
		mParentView = view;
	}

	/**
	 * SearchBar相关的数据设置
	 * 
	 * @param adapter
	 */
	public void setAdapter(BaseAdapter adapter) {
		// The observer leaves the previous adapter before a new one is registered; the adapter
		// must not be null.
		if (mSearchAdapter != null) {
			mSearchAdapter.unregisterDataSetObserver(mSearchDataSet);
		}
		mSearchDataSet = new SearchDataSet();
		mSearchAdapter = adapter;
		mSearchAdapter.registerDataSetObserver(mSearchDataSet);
	}

	public void setHint(String hint) {
		mHint = hint;
		// mPlaceHolderBtn must exist. The text box gets the new hint only when the popup is next
		// built.
		mPlaceHolderBtn.setText(hint);
	}

	/**
	 * 设置搜索结果为空时的文本提示语
	 * 
	 * @param emptyText
	 */
	public void setEmptyText(String emptyText) {
		mEmptyTip = emptyText;
	}

	/**
	 * 对外搜索栏变化通知监听
	 * 
	 * @param searchBarListener
	 */
	public void setSearchBarListener(SearchBarListener searchBarListener) {
		mSearchBarListener = searchBarListener;
	}

	/**
	 * SearchBar输入细分的适配器
	 * 
	 * @param indexAdapter
	 * @param indexListener
	 */
	public void setIndexSearchAdapter(CommonListAdapter indexAdapter,
			SearchIndexListener indexListener) {
		mIndexAdapter = indexAdapter;
		mIndexListener = indexListener;
	}

	/**
	 * 设置搜索为空的提示View
	 * 
	 * @param view
	 */
	public void addEmptyView(View view) {
		// The view is used only when the popup is next built; an open popup keeps its current
		// empty view.
		mEmptyView = view;
	}

	/**
	 * 设置搜索为空的提示View
	 * 
	 * @param layoutResID
	 *            layout的ID
	 */
	public void addEmptyView(int layoutResID) {
		mEmptyView = LayoutInflater.from(getContext()).inflate(
				layoutResID, null);
	}

	/**
	 * false:不需要展示；true:需要展示软键盘，默认true
	 * 
	 * @param flag
	 */
	public void setShowIMM(boolean flag) {
		// Only showSoftInput reads this; hiding the keyboard ignores it.
		mIsNeedShowIMM = flag;
	}

	/**
	 * 搜索关键字
	 * 
	 * @param keyword
	 */
	public void searchKeyword(String keyword) {
		// showPopup builds or reuses the window and enters the popup state. setText then lets the
		// watcher show the search label and possibly request suggestions. Finally search enters
		// the searching state and dispatches the keyword.
		this.showPopup();
		mEditText.setText(keyword);
		this.search();
	}

	/**
	 * 改变state
	 * 
	 * @param state
	 */
	private final void changeToState(int state) {
		// Because repeats are ignored, the dismiss listener's placeholder change after
		// dismissPopup does nothing.
		if (state == mCurrentState) {
			return;
		}
		switch (state) {
		case STATE_POPUP:
			mSearchListview.setVisibility(View.INVISIBLE);
			if (mIndexSearchList != null) {
				mIndexSearchList.setVisibility(View.VISIBLE);
			}
			showSoftInput();
			break;
		case STATE_SEARCH_EMPTY:
			mProgressBar.setVisibility(View.GONE);
			mSearchListview.setVisibility(View.INVISIBLE);
			mEmptyLayout.setVisibility(View.VISIBLE);
			break;
		case STATE_SEARCH_COMPLETED:
			if (mIndexSearchList != null) {
				mIndexSearchList.setVisibility(View.GONE);
			}
			mSearchListview.setVisibility(View.VISIBLE);
			// Each arriving result set jumps back to the first row.
			mSearchListview.setSelection(0);
			mProgressBar.setVisibility(View.GONE);
			mEmptyLayout.setVisibility(View.GONE);
			// The button shows cancel, so its next press closes the popup instead of searching
			// again.
			mSearchBtn.setText(R.string.cancel);
			break;
		case STATE_SEARCHING:
			hideSoftInput();
			mEmptyLayout.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			break;
		case STATE_PLACEHOLDER:
			hideSoftInput();
			mProgressBar.setVisibility(View.GONE);
			mEmptyLayout.setVisibility(View.GONE);
			// Clearing the text fires the watcher, which resets the button to cancel and empties
			// the index adapter; muted, it starts no index lookup and answers again from then on.
			mTextWatcher.setResponseChange(false);
			mEditText.setText("");
			mEditText.clearFocus();
			// temp is dropped only after the cleared text has re-enabled the watcher.
			mTextWatcher.clear();
			if (mIndexSearchList != null) {
				mIndexAdapter.setItems(null);
				mIndexSearchList.removeAllViewsInLayout();
			}
			if (mParentView != null) {
				mParentView.scrollTo(0, 0);
			}
			break;
		case STATE_INDEXING:
			// The only caller is afterTextChanged, which needs an index listener. mIndexSearchList
			// is set only when an index adapter existed at build time.
			mSearchListview.setVisibility(View.INVISIBLE);
			mIndexSearchList.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		mCurrentState = state;
	}

	/**
	 * 设置搜索弹窗的背景
	 * 
	 * @param resid
	 */
	public void setBackgroundForList(int resid) {
		// resid must name a color resource, and the result list exists only after the popup has
		// been built.
		mSearchListview.setBackgroundColor(getContext().getResources()
				.getColor(resid));
		mSearchListview.setSelector(R.drawable.individual_cell);
	}

	/**
	 * @param adapter
	 */
	public void setAdapterForList(BaseAdapter adapter) {
		// Unlike setAdapter, this also attaches the adapter to the result list, so the popup must
		// already be built.
		setAdapter(adapter);
		mSearchListview.setAdapter(mSearchAdapter);
	}

	/**
	 * 展示弹窗
	 */
	public void showPopup() {
		// The views are built once per window. After dismissPopup nulls it, the next call inflates
		// a new tree and reads mHint, mEmptyView, mSearchAdapter and mIndexAdapter again.
		if (mSearchPopup == null) {
			mgr = (InputMethodManager) getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			mRoot = LayoutInflater.from(getContext()).inflate(
					R.layout.search_popup_layout, null);
			mProgressBar = (ProgressBar) mRoot.findViewById(R.id.progress_bar);
			mEmptyLayout = (FrameLayout) mRoot.findViewById(R.id.empty_layout);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// A custom empty view leaves the previous mEmptyLayout before a rebuild attaches it.
			if (mEmptyView != null) {
				if (mEmptyView.getParent() != null) {
					((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
				}
				mEmptyLayout.addView(mEmptyView, lp);
			} else {
				// Without a custom view, a centred text with the app icon above it is built.
				FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp1.gravity = Gravity.CENTER;
				TextView emptyText = new TextView(getContext());
				emptyText.setText(R.string.search_result_null);
				emptyText.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.app_icon), null,
						null);
				emptyText.setCompoundDrawablePadding(Utils
						.getDimensionPixelFromResource(
								getContext(),
								R.dimen.my_title_bar_padding_2));
				emptyText.setGravity(Gravity.CENTER);
				emptyText.setTextSize(Utils.getFloatFromResource(getContext(),
						R.dimen.large_text_size_float));
				emptyText.setTextColor(getResources().getColor(
						R.color.second_text));
				mEmptyLayout.addView(emptyText, lp1);
			}
			mSearchBtn = (Button) mRoot.findViewById(R.id.search_btn);
			mSearchBtn.setOnClickListener(this);
			mEditText = (ClearEditText) mRoot.findViewById(R.id.search_text);
			if (!TextUtils.isEmpty(mHint)) {
				mEditText.setHint(mHint);
			}
			// A fresh watcher starts responsive, so the first keystroke already requests
			// suggestions.
			mTextWatcher = new MyTextWatcher();
			mTextWatcher.setResponseChange(true);
			mEditText.addTextChangedListener(mTextWatcher);
			mEditText.setOnKeyListener(new SearchKeyListener());
			FrameLayout popupBack = (FrameLayout) mRoot
					.findViewById(R.id.popup_back);
			popupBack.setOnClickListener(this);
			mSearchListview = (ListView) mRoot.findViewById(R.id.search_list);
			mSearchListview.setOnItemClickListener(this);
			// An adapter set before the popup existed is attached here.
			if (mSearchAdapter != null) {
				mSearchListview.setAdapter(mSearchAdapter);
			}
			mSearchListview.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// Only a fling hides the keyboard; drags and taps keep it.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
						hideSoftInput();
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}
			});
			// Without an index adapter, mIndexSearchList stays null and the null checks in
			// changeToState skip it.
			if (mIndexAdapter != null) {
				mIndexSearchList = (ListView) mRoot
						.findViewById(R.id.search_index_list);
				mIndexSearchList.setAdapter(mIndexAdapter);
				mIndexSearchList.setOnItemClickListener(this);
			}
			mSearchPopup = new PopupWindow(mRoot, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			mSearchPopup.setFocusable(true);
			mSearchPopup.setBackgroundDrawable(new BitmapDrawable());
			// This runs on every dismissal. After dismissPopup the state is already the
			// placeholder, so reset changes nothing.
			mSearchPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (mSearchBarListener != null) {
						mSearchBarListener.onSearchWindowDismiss();
					}
					reset();
				}
			});
			mSearchPopup.setAnimationStyle(R.style.SearchBar);
			mSearchPopup.update();
		}

		// Already on screen (e.g. searchKeyword while open): its window has the layout listener.
		if (mSearchPopup.isShowing()) {
			changeToState(STATE_POPUP);
			return;
		}
		// The popup covers the root view of the window holding this bar, anchored at its top-left
		// corner.
		mSearchPopup.showAtLocation(this.getRootView(), Gravity.NO_GRAVITY, 0, 0);

		/**
		 * 显示出来时监听键盘是否已显示
		 */
		mRoot.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// A root height of 1920 and a popup root of 1200 give 720, which is above
						// 100, so the keyboard counts as shown. Equal heights give 0 and count as
						// hidden.
						int heightDiff = getRootView().getHeight() - mRoot.getHeight();
						if (heightDiff > 100) {
							mIsIMMShow = true;
						} else {
							mIsIMMShow = false;
						}
					}
				});

		changeToState(STATE_POPUP);
	}

	/**
	 * 关闭弹窗
	 */
	public void dismissPopup() {
		// The state resets before dismissal, then the window is nulled so the next showPopup
		// rebuilds it.
		changeToState(STATE_PLACEHOLDER);
		if (mSearchPopup != null) {
			mSearchPopup.dismiss();
		}
		mSearchPopup = null;
	}

	/**
	 * 重置Index
	 */
	private void reset() {
		changeToState(STATE_PLACEHOLDER);
	}

	/**
	 * 搜索逻辑，dispatch到调用者
	 */
	private void search() {
		// Empty text only shows a toast and leaves the state as it is. Otherwise the searching
		// state is set before dispatch, so an adapter change made synchronously by the listener
		// still ends on the empty or completed state.
		String key = mEditText.getText().toString();
		if (TextUtils.isEmpty(key)) {
			ToastMaker.showToastShort(R.string.search_input_tips);
		} else {
			changeToState(STATE_SEARCHING);
			if (mSearchBarListener != null) {
				mSearchBarListener.onClickSearchButton(key);
			}
			if (mIndexAdapter != null) {
				mIndexAdapter.setItems(null);
			}
		}
	}

	public interface SearchBarListener {
		/**
		 * 搜索事件的dispatch
		 * 
		 * @param string
		 */
		void onClickSearchButton(String string);

		/**
		 * 搜索栏消失
		 */
		void onSearchWindowDismiss();
	}

	public interface SearchIndexListener {
		/**
		 * index监听，搜索关键词输入
		 * 
		 * @param s
		 */
		void onTextChange(String s);
	}

	/**
	 * The watcher keeps the latest text in temp and decides whether afterTextChanged asks for
	 * suggestions. While responseChange is false, no request is made until the text becomes empty.
	 */
	class MyTextWatcher implements TextWatcher {
		private CharSequence temp;

		private boolean responseChange;// 标志位处理搜索输入框修改

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		/**
		 * 搜索输入的文本变化，不同文本展示不同搜索按钮
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Empty text shows cancel and clears suggestions; any other text shows the search
			// label.
			if (TextUtils.isEmpty(s)) {
				mSearchBtn.setText(R.string.cancel);
				if (mIndexAdapter != null) {
					mIndexAdapter.setItems(null);
				}
			} else {
				mSearchBtn.setText(R.string.search_btn);
			}
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Trace after a suggestion tap: responseChange is false and temp holds the chosen
			// word, so nothing happens. Once the box is emptied, temp has length 0 and
			// responsiveness returns for the next keystroke.
			if (responseChange && mIndexListener != null) {
				changeToState(STATE_INDEXING);
				mIndexListener.onTextChange(temp.toString());
			} else if (!responseChange) {
				if (temp.length() == 0) {
					responseChange = true;
				}
			}
		}

		public void setResponseChange(boolean reponse) {
			responseChange = reponse;
		}

		public void clear() {
			temp = null;
		}
	};

	/**
	 * 搜索按钮 监听事件
	 */
	class SearchKeyListener implements OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
			// true is returned only for an Enter release that started a search; every other key
			// event goes on to the text box.
			boolean ret = false;
			// The listener is called on both down and up; only the up searches, so a single press
			// searches once.
			if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
				// 点击回车键盘的事件
				String key = mEditText.getText().toString();
				if (TextUtils.isEmpty(key)) {
					ToastMaker.showToastShort(R.string.search_input_tips);
				} else {
					if (mSearchBarListener != null) {
						mSearchBarListener.onClickSearchButton(key);
					}
					changeToState(STATE_SEARCHING);
					ret = true;
				}
			}
			return ret;
		}
	}

	/**
	 * 搜索结果的监听
	 */
	class SearchDataSet extends DataSetObserver {

		@Override
		public void onChanged() {
			// Any data change decides the result view: no items means the empty layout, otherwise
			// the result list scrolled to the top. Before the popup is first shown there is no view
			// to change, and showPopup starts from the popup state.
			if (mSearchListview == null) {
				return;
			}
			if (mSearchAdapter == null || mSearchAdapter.isEmpty()) {
				changeToState(STATE_SEARCH_EMPTY);
			} else {
				changeToState(STATE_SEARCH_COMPLETED);
			}
		}
	}

	/**
	 * 展示soft input
	 */
	private void showSoftInput() {
		if (mgr != null && mIsNeedShowIMM) {
			// SHOW_FORCED toggling opens the keyboard when it is hidden.
			mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	/**
	 * 隐藏soft input
	 */
	private void hideSoftInput() {
		// toggleSoftInput flips the keyboard, so it is called only while the layout listener has
		// seen it shown. The flag is cleared at once, so a second call in a row does not reopen
		// it.
		if (mgr != null && mIsIMMShow) {
			mIsIMMShow = false;
			mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

}
