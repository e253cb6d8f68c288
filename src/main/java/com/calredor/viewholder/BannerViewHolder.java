/*
 * Builds a looping image carousel inside a RecyclerView row. update turns a list of banners into
 * page views and wraps the real pages with a copy of the last banner in front and a copy of the
 * first banner at the end, then hands them to a ViewPager through a simple adapter. A row of dot
 * indicators, one per real banner, is rebuilt alongside in a separate container. When the pager
 * settles on one of the two copies, the page-change listener jumps without animation to the real
 * page it mirrors and moves the selected dot, so swiping past either end wraps around.
 */
package com.calredor.viewholder;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.cache.SimpleImageLoader;
import com.android.volley.ui.NetworkImageView;
import com.calredor.R;
import com.calredor.model.Banner;
import com.calredor.net.ImageManager;
import com.calredor.utils.RedirectUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerViewHolder extends RecyclerView.ViewHolder{

	public final ViewPager viewPager;
	/**
	 * Pages held by the pager: the real banners plus the two end copies. The listener reads this
	 * list's size, so it must stay the same list the adapter holds.
	 */
	private List<View> mBannerViews = new ArrayList<View>();
	/**
	 * Last banner list shown, compared by id on the next update to decide whether to rebuild.
	 */
	private List<Banner> mBannersCache = new ArrayList<>();
	/**
	 * One dot per real banner; dot k belongs to page k+1.
	 */
	private ImageView[] mImageViews = null;
	private LinearLayout sliderGroup;
	private Context mContext;
	
	private BannerViewHolder(Context context, View itemView) {
		super(itemView);
		viewPager = (ViewPager) itemView.findViewById(R.id.view_pager);
		sliderGroup = (LinearLayout) itemView.findViewById(R.id.view_group);
		mContext = context;
	}

	public static BannerViewHolder create(Context context, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.banner_layout, parent, false);
		return new BannerViewHolder(context, view);
	}
	
	/**
	 * A null or empty list returns at once, leaving whatever the pager already shows.
	 */
	public void update(List<Banner> banners) {
		if(banners == null || banners.size() == 0){
			return;
		}
		if(banners != null && banners.size() > 0){
			
			//Prepare data
			int newSize = banners.size();
			int oldSize = mBannersCache.size();
			// With the same size, the loop breaks at the first differing id, leaving i below
			// newSize so the rebuild goes on; only identical ids in the same order return early.
			if(newSize == oldSize){
			       int i = 0;
				    for (i = 0; i < newSize; i++) {
				    	Banner newBanner = banners.get(i);
				    	Banner cachedBanner = mBannersCache.get(i);
						if (newBanner.id != cachedBanner.id) {
							break;
						}
					}
					if(i == newSize){
						//Data has no change.
						return;
					}
			}
			mBannersCache = banners;
			mBannerViews.clear();
			// One extra page at each end so the pager can loop around
			for (int i = 0; i < newSize+2; i++) {
				
				
				//Prepare every item bound data
				
				
				NetworkImageView view = (NetworkImageView) LayoutInflater.from(mContext).inflate(R.layout.song_bannar_item, null);
				
				String url = null;
				final Banner recommendBanner;
				// Page mapping, for banners A,B,C gives five pages C,A,B,C,A: page 0 mirrors the
				// last banner, page newSize+1 the first, and any other page i shows banners[i-1].
				if (i == 0) {
					recommendBanner = banners.get(newSize - 1);
				} else if (i == newSize + 1) {
					recommendBanner = banners.get(0);
				} else {
					recommendBanner = banners.get(i - 1);
				}
				url = recommendBanner.photo;
				SimpleImageLoader imageLoader = ImageManager.getImageLoader();
				imageLoader.get(url, view);
				// The listener captures this page's banner, so each end copy redirects to the same
				// target as the page it mirrors.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String url = recommendBanner.redirect;
						RedirectUtils.redirect(mContext, url);
					}
				});
				mBannerViews.add(view);
			}
			
			// Equals newSize, which gives one dot per real banner.
			int size = mBannerViews.size() - 2;
			mImageViews = new ImageView[size];
			// When refresh, need to clear this container.
			sliderGroup.removeAllViews();
			for (int i = 0; i < size; i++) {
				ImageView view = new ImageView(mContext);
				int sliderSize = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_4_dip);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					sliderSize, sliderSize);
				view.setLayoutParams(params);
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				
				
				int sliderEdgePadding = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_4_dip);;
				params.setMargins(sliderEdgePadding, 0, sliderEdgePadding, 0);
				mImageViews[i] = view;
				// The first dot starts selected because the pager is opened on page 1, the first
				// real banner.
				if (i == 0) {
					mImageViews[i].setImageResource(R.drawable.page_selected);
				} else {
					mImageViews[i].setImageResource(R.drawable.page_normal);
				}
				sliderGroup.addView(view);
			}

			viewPager.setAdapter(new ProcessSlidePagerAdapter(mBannerViews));
			// Page 1 skips the leading copy so the first real banner shows first.
			viewPager.setCurrentItem(1);
			viewPager
					.setOnPageChangeListener(new ProcessSlidePageChangeListener());
		}
	}
	
	class ProcessSlidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			// With 3 banners the list size is 5: selecting page 0 maps to page 3 (the real last
			// banner) and selecting page 4 maps to page 1; the dot index is then pageIndex-1,
			// giving dot 2 or dot 0.
			int pageIndex = index;
			int size = mBannerViews.size();
			// Jump from the extra end pages to the real ones they mirror
			if(index == 0){
				pageIndex = size - 2;
			} else if(index == size - 1){
				pageIndex = 1;
			}
			if(index != pageIndex){
				// The jump is not animated so the swap is not visible; any onPageSelected it
				// triggers carries a real index, which maps to itself and causes no further jump.
				viewPager.setCurrentItem(pageIndex, false);
			}
			int radioIndex = pageIndex-1;
			for (int i = 0; i < mImageViews.length; i++) {
				if (radioIndex != i) {
					mImageViews[i]
							.setImageResource(R.drawable.page_normal);
				} else {
					mImageViews[radioIndex]
							.setImageResource(R.drawable.page_selected);
				}
			}
		}
	}

	static class ProcessSlidePagerAdapter extends PagerAdapter {
		private List<View> views = new ArrayList<View>();

		public ProcessSlidePagerAdapter(List<View> views) {
			// Keeps the given list itself, so its size and order decide the page count and
			// positions.
			this.views = views;
		}

		/**
		 * Judge the view has provide customized object
		 */
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their own view, because instantiateItem returns the view it
			// added.
			return view == object;
		}

		/**
		 * 获得Viewpager有多少页面
		 */
		public int getCount() {
			return views.size();
		}

		/**
		 * 将对应位置的view设置入Viewpager
		 */
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		/**
		 * Removes the page view at the given position from the pager.
		 */
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}
	}
}
