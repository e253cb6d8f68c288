/*
 * Feeds a RecyclerView laid out by a StaggeredGridLayoutManager with one scrolling page: a profile
 * row at position 0, a run of shortcut rows that open other screens, then an optional header and
 * grid of created playlists and an optional header and grid of favorite playlists. The setters and
 * clear change the shared state (user, shortcut array, two playlist lists) and then call
 * notifyDataSetChanged. getItemCount, getItemViewType and onBindViewHolder all derive positions
 * from the same two section helpers, so they must stay in step: a bind casts the holder to the
 * class that the view type chosen for that position creates.
 */
package com.calredor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calredor.R;
import com.calredor.activity.DownloadListActivity;
import com.calredor.activity.LocalSongActivity;
import com.calredor.activity.MessageActivity;
import com.calredor.activity.UploadListActivity;
import com.calredor.model.Playlist;
import com.calredor.model.User;
import com.calredor.viewholder.GridItemViewHolder;
import com.calredor.viewholder.MyInfoViewHolder;
import com.calredor.viewholder.MySelfViewHolder;
import com.calredor.viewholder.SectionViewHolder;

import java.util.List;

import org.lucasr.twowayview.widget.StaggeredGridLayoutManager;

public class MyLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the
     * subclass adds code 4, so these values must stay distinct from it.
     */
    public static final int VIEW_TYPE_MYSELF = 0;

    public static final int VIEW_TYPE_MY_INFO_ITEM = 1;

    public static final int VIEW_TYPE_SECTION = 2;

    public static final int VIEW_TYPE_GRID_ITEM = 3;

    public static final String TAG = "MyMusic";

    /**
     * Holds what one shortcut row shows and what it does: type tags the row, the two ids are a
     * drawable and a string resource, and itemAction is run with a Context.
     */
    public static class MyInfoItem{

        public static final int TYPE_MY_MSG = 0;

        public static final int TYPE_DOWNLOAD_SONG = 1;

        public static final int TYPE_LOCAL_SONG = 2;

        public static final int TYPE_UPLOAD_SONG = 3;

        public int type;

        public int itemDrawableId;

        public int itemTextId;

        public InfoAction itemAction;

        public MyInfoItem(int type, int itemDrawableId, int itemTextId, InfoAction itemAction) {
            this.type = type;
            this.itemDrawableId = itemDrawableId;
            this.itemTextId = itemTextId;
            this.itemAction = itemAction;
        }
    }

    /**
     * Callback a shortcut runs with a Context; each implementation below only opens one activity
     * through that activity's static showActivity.
     */
    public static interface InfoAction{

        public void action(Context context);

    }

    private static class MyMessageAction implements InfoAction{

        @Override
        public void action(Context context) {
            MessageActivity.showActivity(context);
        }
    }

    private static class DownloadSongAction implements InfoAction{

        @Override
        public void action(Context context) {
            DownloadListActivity.showActivity(context);
        }
    }

    private static class LocalSongAction implements InfoAction{

        @Override
        public void action(Context context) {

            LocalSongActivity.showActivity(context);
        }
    }

    private static class UploadSongAction implements InfoAction{

        @Override
        public void action(Context context) {

            UploadListActivity.showActivity(context);
        }
    }
    /**
     * Shortcuts used when setUser gets a non-null user, 4 rows; the arrays are static and shared
     * by every adapter instance, and the actions they hold keep no fields.
     */
    private static final MyInfoItem[] LOGINED = {
            new MyInfoItem(MyInfoItem.TYPE_MY_MSG, R.drawable.my_page_message, R.string.my_message, new MyMessageAction()),
            new MyInfoItem(MyInfoItem.TYPE_DOWNLOAD_SONG, R.drawable.my_page_download, R.string.download_song, new DownloadSongAction()),
            new MyInfoItem(MyInfoItem.TYPE_LOCAL_SONG, R.drawable.my_page_local, R.string.local_song, new LocalSongAction()),
            new MyInfoItem(MyInfoItem.TYPE_UPLOAD_SONG, R.drawable.my_page_upload, R.string.upload_song, new UploadSongAction()),
    };

    /**
     * Shortcuts used with no user, 2 rows; swapping arrays shifts every later row, e.g. the
     * created header moves from 3 to 5.
     */
    private static final MyInfoItem[] NOT_LOGIN = {
            new MyInfoItem(MyInfoItem.TYPE_DOWNLOAD_SONG, R.drawable.my_page_download, R.string.download_song, new DownloadSongAction()),
            new MyInfoItem(MyInfoItem.TYPE_LOCAL_SONG, R.drawable.my_page_local, R.string.local_song, new LocalSongAction()),
    };

    /**
     * Protected so the subclass can create holders and read resources with the same context.
     */
    protected final Context mContext;

    private User mUser;

    /**
     * Starts as NOT_LOGIN, so before any setUser call positions 1 and 2 are shortcut rows.
     */
    private MyInfoItem[] mMyInfoItems = NOT_LOGIN;

    /**
     * Read directly by the subclass; both null and empty mean the section and its header are
     * absent.
     */
    protected List<Playlist> mCreatedPlayList;

    protected List<Playlist> mFavoritePlayList;

    public MyLayoutAdapter(final Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int type) {
        // A type outside the four cases falls through and returns null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (type){
            case VIEW_TYPE_MYSELF:
                viewHolder = MySelfViewHolder.create(mContext, viewGroup);
                break;
            case VIEW_TYPE_MY_INFO_ITEM:
                viewHolder = MyInfoViewHolder.create(mContext, viewGroup);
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
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Section positions are recomputed on every bind from the current state, so they match
        // whatever the last setter stored; the branch order (profile, shortcuts, headers, grid)
        // must match getItemViewType.
        int createdSectionPosition = getCreatedSectionPosition();
        int favSectionPosition = getFavSecitonPosition(createdSectionPosition);
        if (position == 0){
            updateMyself((MySelfViewHolder)viewHolder, mUser);
        }else if (position > 0 && position <= mMyInfoItems.length){
            updateMyInfo((MyInfoViewHolder) viewHolder, position);
        }else if (position == createdSectionPosition || position == favSectionPosition){
            updateSection((SectionViewHolder)viewHolder, position);
        }else{
            updateGridItem((GridItemViewHolder) viewHolder, position);
        }
    }

    @Override

    public int getItemViewType(int position) {
        // Mirrors onBindViewHolder branch for branch; e.g. with no user and 3 created playlists: 0
        // profile, 1–2 shortcuts, 3 section, 4–6 grid items.
        int viewType = VIEW_TYPE_MYSELF;
        int createdSectionPosition = getCreatedSectionPosition();
        int favSectionPosition = getFavSecitonPosition(createdSectionPosition);

        if (position == 0){
            viewType = VIEW_TYPE_MYSELF;
        }else if (position > 0 && position <= mMyInfoItems.length){
            viewType = VIEW_TYPE_MY_INFO_ITEM;
        }else if (position == createdSectionPosition || position == favSectionPosition){
            viewType = VIEW_TYPE_SECTION;
        }else{
            viewType = VIEW_TYPE_GRID_ITEM;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // The 1 counts the profile row at position 0, which is present even with no user.
        int count = 1;
        if (mMyInfoItems != null){
            count += mMyInfoItems.length;
        }
        // A list adds one header row plus its items; an empty list adds nothing, as
        // getCreatedSectionPosition and getFavSecitonPosition give it no header.
        if (mCreatedPlayList != null && mCreatedPlayList.size() > 0) {
            count += (1 + mCreatedPlayList.size());
        }
        if (mFavoritePlayList != null && mFavoritePlayList.size() > 0){
            count += (1 + mFavoritePlayList.size());
        }
        return count;
    }



    /**
     * Returns to the state before any setter: no user, the two shortcuts, no playlist sections, so
     * the count drops to 3.
     */
    public void clear(){
        mUser = null;
        mCreatedPlayList = null;
        mFavoritePlayList = null;
        mMyInfoItems = NOT_LOGIN;
        notifyDataSetChanged();
    }

    /**
     * Choosing the shortcut array here changes the row count and moves both section headers, which
     * is why the whole data set is refreshed.
     */
    public void setUser(final User user) {
        if (user != null) {
            mMyInfoItems = LOGINED;
        } else {
            mMyInfoItems = NOT_LOGIN;
        }
        mUser = user;
        notifyDataSetChanged();
    }

    public void setCreatedPlayList(final List<Playlist> createdPlayList) {
        mCreatedPlayList = createdPlayList;
        notifyDataSetChanged();
    }

    public void setFavoritePlayList(final List<Playlist> favoritePlayList){
        mFavoritePlayList = favoritePlayList;
        notifyDataSetChanged();
    }

    /**
     * Span 3 is set on every full row in this adapter; the profile row wraps its content height
     * and is bound even when the user is null.
     */
    private void updateMyself(final MySelfViewHolder viewHolder, final User user){
        if (viewHolder != null) {
            View view = viewHolder.itemView;
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            params.span = 3;
            params.height =  StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(params);
            viewHolder.update(mContext, user);
        }
    }

    /**
     * position - 1 skips the profile row: position 1 reads mMyInfoItems[0], and the last shortcut
     * row reads the array's last element.
     */
    private void updateMyInfo(final MyInfoViewHolder viewHolder, final int position){
        if (viewHolder != null){
            View view = viewHolder.itemView;
            viewHolder.update(mContext, mMyInfoItems[position - 1]);

            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            params.span = 3;
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.info_item_height);
            view.setLayoutParams(params);
        }
    }

    /**
     * Protected and overridden by the subclass; any position that is not the created header gets
     * the favorite label, so it must only be called at a header position.
     */
    protected void updateSection(final SectionViewHolder viewHolder, final int position){
        if (viewHolder != null) {
            View view = viewHolder.itemView;
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            params.span = 3;
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.section_height);
            view.setLayoutParams(params);

            int createdSectionPos = getCreatedSectionPosition();
            int favSectionPos = getFavSecitonPosition(createdSectionPos);
            if (position == createdSectionPos) {
                viewHolder.leftText.setText(mContext.getString(R.string.my_created_list));
            } else {
                viewHolder.leftText.setText(mContext.getString(R.string.my_fav_list));
            }
        }
    }

    private void updateCreated(final GridItemViewHolder viewHolder, final int position, final int createdSectionPos){
        // Example: with 4 info items the created header is at 5, so position 6 maps to index 0.
        int index = position - createdSectionPos - 1;
        // Only the upper bound is checked; a null entry leaves the holder as it was.
        if (index < mCreatedPlayList.size()){
            Playlist playlist = mCreatedPlayList.get(index);
            if (playlist != null) {
                viewHolder.update(mContext, playlist);
            }
        }
    }

    /**
     * Example: 4 shortcuts and 4 created playlists put the favorite header at 10, so position 11
     * maps to index 0.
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
     * Picks the list a grid position belongs to: with both sections, positions from the created
     * header up to just before the favorite header are created items, e.g. headers at 5 and 10
     * make 9 created index 3 and 11 favorite index 0. With one section every grid position goes to
     * it; with neither nothing is bound.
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
            // The header follows the profile row and every shortcut row: 2 shortcuts put it at 3,
            // 4 shortcuts at 5.
            createdSection = mMyInfoItems.length + 1;
        }
        return createdSection;
    }

    // Position of the "favorite" section header, or -1 when there are no favorite playlists.
    private int getFavSecitonPosition(int createdSectionPos){
        int favSectionPos = -1;
        if (mFavoritePlayList != null && mFavoritePlayList.size() > 0){
            if (createdSectionPos == -1){
                // Without created playlists the favorite header takes the slot right after the
                // shortcuts.
                favSectionPos = mMyInfoItems.length + 1;
            }else{
                // Example: 4 info items and 4 created playlists put the created header at 5 and
                // the favorite header at 5 + 1 + 4 = 10.
                int gridNum = mCreatedPlayList.size();
                favSectionPos = createdSectionPos + 1 + gridNum;
            }
        }
        return favSectionPos;
    }
}
