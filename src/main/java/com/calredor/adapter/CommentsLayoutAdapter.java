/*
 * Backs a RecyclerView that shows one playlist header and then its comments. Position 0 is always
 * the header, bound from the playlist given by setPlaylist. Every later position maps to comment
 * position minus one. getItemViewType and onBindViewHolder both decide by position alone, so the
 * two view types always match the holder casts.
 */
package com.calredor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calredor.model.Comment;
import com.calredor.model.Playlist;
import com.calredor.viewholder.CommentHeaderViewHolder;
import com.calredor.viewholder.CommentItemViewHolder;

import java.util.List;

public class CommentsLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "MyMusic";
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    private List<Comment> mCommentList;
    private final Context mContext;
    private Playlist mPlaylist;

    public CommentsLayoutAdapter(Context context) {
        this.mContext = context;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types returned by getItemViewType reach here, so the null default is never
        // used.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return CommentHeaderViewHolder.create(this.mContext, parent);
            case VIEW_TYPE_ITEM:
                return CommentItemViewHolder.create(this.mContext, parent);
            default:
                return null;
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            updateHeader((CommentHeaderViewHolder) holder);
        } else {
            updateItem((CommentItemViewHolder) holder, position);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The extra slot is the header, which is counted even before any comments are set. For
        // example, 3 comments give 4 rows, and 0 or null give 1.
        return this.mCommentList != null ? this.mCommentList.size() + 1 : 1;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    /**
     * No redraw is requested here, so the header shows the new playlist only when it is next
     * bound.
     */
    public void setPlaylist(Playlist playlist) {
        this.mPlaylist = playlist;
    }

    public void setComments(List<Comment> comments) {
        this.mCommentList = comments;
        notifyDataSetChanged();
    }

    private void updateHeader(CommentHeaderViewHolder holder) {
        holder.update(this.mContext, this.mPlaylist);
    }

    private void updateItem(CommentItemViewHolder holder, int position) {
        // Skips the header slot: position 2 reads comment index 1.
        Comment comment = this.mCommentList.get(position - 1);
        if (comment != null) {
            holder.update(this.mContext, comment);
        }
    }
}
