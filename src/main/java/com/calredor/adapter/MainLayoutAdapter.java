/*
 * Backs the main RecyclerView on a staggered grid. Position 0 is a banner carousel and position 1
 * is a section title. Every later position shows playlist number position minus two.
 * getItemViewType and onBindViewHolder both split rows by position, so the holder casts line up.
 * The banner and section rows change their layout params at bind time to span three lanes with
 * fixed heights. The RecyclerView must therefore use the twowayview StaggeredGridLayoutManager, or
 * the params cast fails.
 */
package com.calredor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.calredor.R;
import com.calredor.model.Banner;
import com.calredor.model.Playlist;
import com.calredor.viewholder.BannerViewHolder;
import com.calredor.viewholder.GridItemViewHolder;
import com.calredor.viewholder.SectionViewHolder;

import java.util.List;

import org.lucasr.twowayview.widget.StaggeredGridLayoutManager;

public class MainLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "MyMusic";
    public static final int VIEW_TYPE_BANNER = 0;
    public static final int VIEW_TYPE_GRID_ITEM = 2;
    /**
     * The numbering puts the section between the banner (0) and the grid items (2).
     */
    public static final int VIEW_TYPE_SECTION = 1;
    private List<Banner> mBanners;
    private final Context mContext;
    private List<Playlist> mItems;

    public MainLayoutAdapter(Context context) {
        this.mContext = context;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_BANNER:
                return BannerViewHolder.create(this.mContext, parent);
            case VIEW_TYPE_SECTION:
                return SectionViewHolder.create(this.mContext, parent);
            case VIEW_TYPE_GRID_ITEM:
                return GridItemViewHolder.create(this.mContext, parent);
            default:
                return null;
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (position) {
            case 0:
                updateBanner((BannerViewHolder) holder, this.mBanners);
                return;
            case 1:
                updateSection((SectionViewHolder) holder, position);
                return;
            default:
                updateGirdItem((GridItemViewHolder) holder, position);
                return;
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (this.mItems != null) {
            // Two fixed rows precede the playlists. For example, 5 playlists give 7 rows.
            return this.mItems.size() + 2;
        }
        // Until setItems runs, nothing is shown, banner and section included.
        return 0;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return VIEW_TYPE_BANNER;
            case 1:
                return VIEW_TYPE_SECTION;
            default:
                return VIEW_TYPE_GRID_ITEM;
        }
    }

    public void setItems(List<Playlist> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    public List<Playlist> getItems() {
        return this.mItems;
    }

    /**
     * Redraws the whole list, although only position 0 reads the banners.
     */
    public void setBanners(List<Banner> banners) {
        this.mBanners = banners;
        notifyDataSetChanged();
    }

    private void updateBanner(BannerViewHolder holder, List<Banner> bannerList) {
        if (holder != null) {
            View itemView = holder.itemView;
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            // A span of 3 stretches the row across three grid lanes instead of one cell.
            params.span = 3;
            params.height = this.mContext.getResources().getDimensionPixelSize(R.dimen.banner_height);
            itemView.setLayoutParams(params);
            holder.update(bannerList);
        }
    }

    private void updateSection(SectionViewHolder holder, int position) {
        if (holder != null) {
            Log.d("MyMusic", "updateSection position=" + position);
            View itemView = holder.itemView;
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            params.span = 3;
            params.height = this.mContext.getResources().getDimensionPixelSize(R.dimen.section_height);
            itemView.setLayoutParams(params);
            // Both labels come from fixed string resources, and position is used only in the log.
            holder.leftText.setText(this.mContext.getString(R.string.recommend_playlist));
            holder.rightText.setText(this.mContext.getString(R.string.more_playlist));
        }
    }

    private void updateGirdItem(GridItemViewHolder holder, int position) {
        Log.d("MyMusic", "updateGirdItem position=" + position);
        if (holder != null) {
            // Removes the two fixed rows from the index: position 4 maps to playlist index 2.
            Playlist playList = this.mItems.get(position - 2);
            if (playList != null) {
                holder.update(this.mContext, playList);
            }
        }
    }
}
