/*
 * Reuses the playlist sections of MyLayoutAdapter for a page about a given user: position 0 is a
 * personal info row built from the User passed to the constructor, there are no shortcut rows, and
 * the optional created and favorite sections follow. Since the parent's position helpers and grid
 * binders are private, they are declared again here with headers counted from 1, and the
 * overridden onBindViewHolder, getItemViewType, getItemCount and updateSection call these copies.
 * Playlists still arrive through the parent's setCreatedPlayList and setFavoritePlayList, which
 * store them in the shared protected fields and refresh.
 */
package com.calredor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calredor.R;
import com.calredor.model.Playlist;
import com.calredor.model.User;
import com.calredor.viewholder.GridItemViewHolder;
import com.calredor.viewholder.MySelfViewHolder;
import com.calredor.viewholder.PersonalInfoViewHolder;
import com.calredor.viewholder.SectionViewHolder;

import org.lucasr.twowayview.widget.StaggeredGridLayoutManager;

public class PersonalInfoLayoutAdapter extends MyLayoutAdapter {

    /**
     * Set to 4 so it stays distinct from the parent's codes 0 to 3.
     */
    public static final int VIEW_TYPE_PERSONAL_INFO_ITEM = 4;

    public static final String TAG = "MyMusic";

    /**
     * Fixed at construction and separate from the parent's private mUser, so the parent's setUser
     * does not change what row 0 shows.
     */
    private final User mUser;

    public PersonalInfoLayoutAdapter(Context context, User user) {
        super(context);
        mUser = user;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // A type outside the four cases falls through and returns null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (type){
            case VIEW_TYPE_MYSELF:
                viewHolder = MySelfViewHolder.create(mContext, viewGroup);
                break;
            case VIEW_TYPE_PERSONAL_INFO_ITEM:
                viewHolder = PersonalInfoViewHolder.create(mContext, viewGroup);
                break;
            case VIEW_TYPE_SECTION:
                viewHolder = SectionViewHolder.create(mContext, viewGroup);
                break;
            case VIEW_TYPE_GRID_ITEM:
                viewHolder = GridItemViewHolder.create(mContext, viewGroup);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Uses this class's helpers, so the headers are placed with only the personal info row
        // ahead of them.
        int createdSectionPosition = getCreatedSectionPosition();
        int favSectionPosition = getFavSecitonPosition(createdSectionPosition);
        if (position == 0){
            updatePersonalInfo((PersonalInfoViewHolder)viewHolder, position);
        }else if (position == createdSectionPosition || position == favSectionPosition){
            updateSection((SectionViewHolder)viewHolder, position);
        }else{
            updateGridItem((GridItemViewHolder) viewHolder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_MYSELF;
        int createdSectionPosition = getCreatedSectionPosition();
        int favSectionPosition = getFavSecitonPosition(createdSectionPosition);

        // Row 0 is always the personal info row; e.g. 3 created and 2 favorite playlists give 1
        // section, 2–4 grid, 5 section, 6–7 grid.
        if (position == 0){
            viewType = VIEW_TYPE_PERSONAL_INFO_ITEM;
        }else if (position == createdSectionPosition || position == favSectionPosition){
            viewType = VIEW_TYPE_SECTION;
        }else{
            viewType = VIEW_TYPE_GRID_ITEM;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // The 1 is the personal info row. Unlike the parent, no info items are counted. As there,
        // an empty list adds no header, since the position helpers give it none.
        int count = 1;

        if (mCreatedPlayList != null && mCreatedPlayList.size() > 0) {
            count += (1 + mCreatedPlayList.size());
        }
        if (mFavoritePlayList != null && mFavoritePlayList.size() > 0){
            count += (1 + mFavoritePlayList.size());
        }
        // Example: 3 created and 2 favorite playlists give 1 + (1 + 3) + (1 + 2) = 8 rows.
        return count;
    }

    /**
     * position is not used; the row shows mUser at full span with its own fixed height.
     */
    private void updatePersonalInfo(final PersonalInfoViewHolder viewHolder, final int position){
        if (viewHolder != null){
            View view = viewHolder.itemView;
            viewHolder.update(mUser);

            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            params.span = 3;
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.personal_info_item_height);
            view.setLayoutParams(params);
        }
    }

    /**
     * Overridden because the parent's version compares against its own private helpers, which
     * count shortcut rows; here the labels are created_list and fav_list.
     */
    @Override
    protected void updateSection(SectionViewHolder viewHolder, final int position){
        if (viewHolder != null) {
            View view = viewHolder.itemView;
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            params.span = 3;
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.section_height);
            view.setLayoutParams(params);
            int createdSectionPos = getCreatedSectionPosition();
            int favSectionPos = getFavSecitonPosition(createdSectionPos);
            if (position == createdSectionPos) {
                viewHolder.leftText.setText(mContext.getString(R.string.created_list));
            } else {
                viewHolder.leftText.setText(mContext.getString(R.string.fav_list));
            }
        }
    }

    /**
     * Example: the created header is at 1, so position 2 maps to index 0.
     */
    private void updateCreated(final GridItemViewHolder viewHolder, final int position, final int createdSectionPos){
        int index = position - createdSectionPos - 1;
        if (index < mCreatedPlayList.size()){
            Playlist playlist = mCreatedPlayList.get(index);
            if (playlist != null) {
                viewHolder.update(mContext, playlist);
            }
        }
    }

    /**
     * Example: 3 created playlists put the favorite header at 5, so position 6 maps to index 0.
     */
    private void updateFav(final GridItemViewHolder viewHolder, final int position, final int favSectionPos){
        int index = position - favSectionPos - 1;
        if (index < mFavoritePlayList.size()){
            Playlist playlist = mFavoritePlayList.get(index);
            if (playlist != null) {
                viewHolder.update(mContext, playlist);
            }
        }
    }

    /**
     * Same split as the parent: positions before the favorite header belong to created when both
     * sections exist, otherwise to whichever section is present.
     */
    private void updateGridItem(final GridItemViewHolder viewHolder, final int position){
        if (viewHolder == null){
            return;
        }

        int createdSectionPos = getCreatedSectionPosition();
        int favSectionPos = getFavSecitonPosition(createdSectionPos);
        if (createdSectionPos > -1 && favSectionPos > -1){
            if (createdSectionPos <= position && position < favSectionPos){
                updateCreated(viewHolder, position, createdSectionPos);
            }else{
                updateFav(viewHolder, position, favSectionPos);
            }
        }else if (createdSectionPos > -1){
            updateCreated(viewHolder, position, createdSectionPos);
        }else if (favSectionPos > -1){
            updateFav(viewHolder, position, favSectionPos);
        }
    }

    // Position of the "created" section header, or -1 when there are no created playlists.
    private int getCreatedSectionPosition(){
        int createdSection = -1;
        if (mCreatedPlayList != null && mCreatedPlayList.size() > 0){
            // The header follows only the personal info row.
            createdSection = 1;
        }
        return createdSection;
    }

    // Position of the "favorite" section header, or -1 when there are no favorite playlists.
    private int getFavSecitonPosition(int createdSectionPos){
        int favSectionPos = -1;
        if (mFavoritePlayList != null && mFavoritePlayList.size() > 0){
            if (createdSectionPos == -1){
                // With no created playlists the favorite header moves up to position 1.
                favSectionPos = 1;
            }else{
                int gridNum = mCreatedPlayList.size();
                // Example: 1 + 1 + 3 = 5 for 3 created playlists.
                favSectionPos = createdSectionPos + 1 + gridNum;
            }
        }
        return favSectionPos;
    }

}
