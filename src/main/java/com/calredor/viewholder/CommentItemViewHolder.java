/*
 * Binds one comment row with avatar, author name, time and text, and switches to a reply layout
 * when the comment answers someone. create inflates the row without attaching it, and update must
 * run on each bind.
 */
package com.calredor.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageView;
import com.calredor.R;
import com.calredor.model.Comment;
import com.calredor.net.ImageManager;

public class CommentItemViewHolder extends RecyclerView.ViewHolder{

	public NetworkImageView head;
	public TextView name;
	public TextView replyContent;
	public TextView content;
	public TextView time;

	private CommentItemViewHolder(View itemView) {
		super(itemView);
		head = (NetworkImageView) itemView.findViewById(R.id.head);
		name = (TextView) itemView.findViewById(R.id.name);
		replyContent = (TextView) itemView.findViewById(R.id.reply_content);
		content = (TextView) itemView.findViewById(R.id.content);
		time = (TextView) itemView.findViewById(R.id.time);
	}

	public static CommentItemViewHolder create(Context context, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.comment_item_layout, parent, false);
		return new CommentItemViewHolder(view);
	}

	/**
	 * A null comment leaves the row unchanged; for a non-null comment, comment.user must be set
	 * because its name and head photo are read directly.
	 */
	public void update(Context context, Comment comment) {
		
		if(comment != null){
			time.setText(comment.createdAt);
			head.setImageUrl(comment.user.getHeadphoto(), ImageManager.getImageLoader());
			name.setText(comment.user.getName());
			// The reply mode is shown when the reply content isn't empty.
			if (TextUtils.isEmpty(comment.replyContent)) {
				content.setText(comment.content);
				// A recycled row may still show the reply of the comment it held before.
				replyContent.setText("");
			} else {
				// In reply mode both lines come from format resources that take the replied-to
				// user's name: the main line with the comment text, and the second line with the
				// quoted reply.
				content.setText(context.getString(
						R.string.comment_to_someone_format,
						comment.replyUserName, comment.content));
				replyContent.setText(context.getString(
						R.string.reply_content_format, comment.replyUserName,
						comment.replyContent));
			}
		}
	}
}
