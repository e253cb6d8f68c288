/*
 * Feeds a ListView with user comments, one row per comment, from a list given through
 * setCommentList. getView reuses a recycled row when one is passed in and keeps the row's child
 * views in a Holder stored as the view tag, so the lookups happen once per inflated row. update
 * then fills that holder from one Comment: time, avatar image, user name, and either the plain
 * text or a reply pair built from format strings.
 */
package com.calredor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageView;
import com.calredor.R;
import com.calredor.model.Comment;
import com.calredor.net.ImageManager;

import java.util.List;

public class CommentsAdapter extends BaseAdapter {
    private List<Comment> mCommentList;
    private Context mContext;

    /**
     * Caches a row's child views; stored with setTag and found again through getTag.
     */
    class Holder {
        public TextView content;
        public NetworkImageView head;
        public TextView name;
        public TextView replyContent;
        public TextView time;

        Holder() {
        }
    }

    public CommentsAdapter(Context context) {
        this.mContext = context;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // With no list set yet, the adapter reports an empty list.
        return this.mCommentList != null ? this.mCommentList.size() : 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.mCommentList != null ? this.mCommentList.get(position) : null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The id is the position itself, or 0 when no list is set.
        return this.mCommentList != null ? position : 0L;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Holder holder;
        if (convertView == null) {
            // Inflated without a parent, so no parent layout params are applied to the root.
            view = LayoutInflater.from(this.mContext).inflate(R.layout.comment_item_layout, null);
        } else {
            view = convertView;
        }
        holder = (Holder) view.getTag();
        // Only a newly inflated row lacks a tag; a recycled row already has its holder.
        if (holder == null) {
            holder = new Holder();
            holder.head = (NetworkImageView) view.findViewById(R.id.head);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.replyContent = (TextView) view.findViewById(R.id.reply_content);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(holder);
        }
        Comment comment = this.mCommentList.get(position);
        if (comment != null) {
            update(comment, holder);
        }
        return view;
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setCommentList(List<Comment> commentList) {
        this.mCommentList = commentList;
        notifyDataSetChanged();
    }

    /**
     * The avatar is loaded through the shared Volley ImageLoader. With a reply, both format
     * strings take replyUserName, and the second shows the replied-to text beside the new comment.
     */
    public void update(Comment comment, Holder holder) {
        if (comment != null) {
            holder.time.setText(comment.createdAt);
            holder.head.setImageUrl(comment.user.getHeadphoto(), ImageManager.getImageLoader());
            holder.name.setText(comment.user.getName());
            if (TextUtils.isEmpty(comment.replyContent)) {
                holder.content.setText(comment.content);
                // Recycled views may still carry the reply text of an earlier item
                holder.replyContent.setText("");
                return;
            }
            holder.content.setText(this.mContext.getString(R.string.comment_to_someone_format, comment.replyUserName, comment.content));
            holder.replyContent.setText(this.mContext.getString(R.string.reply_content_format, comment.replyUserName, comment.replyContent));
        }
    }
}
