/*
 * Row of the notice list showing the sender's avatar, the notice type as the title, the time and
 * the content. Clicking passes the stored notice's redirect value to RedirectUtils, using the
 * notice from the latest non-null update.
 */
package com.calredor.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageView;
import com.calredor.R;
import com.calredor.model.Notice;
import com.calredor.net.ImageManager;
import com.calredor.utils.RedirectUtils;

public class MessageItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

	private NetworkImageView head;
	private TextView title;
	private TextView time;
	private TextView content;
	private Context mContext;
	private Notice mNotice;
	
	private MessageItemViewHolder(Context context, View itemView) {
		super(itemView);
		head = (NetworkImageView) itemView.findViewById(R.id.head);
		title = (TextView) itemView.findViewById(R.id.title);
		time = (TextView) itemView.findViewById(R.id.time);
		content = (TextView) itemView.findViewById(R.id.content);
		mContext = context;
		itemView.setOnClickListener(this);
	}

	public static MessageItemViewHolder create(Context context, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.message_item_layout, parent, false);
		return new MessageItemViewHolder(context, view);
	}
	
	/**
	 * A null notice keeps the previous content and the stored notice.
	 */
	public void update(Notice notice) {
		if(notice != null){
			mNotice = notice;
			// The avatar is loaded with the loader's get into the view, as the banner pages are,
			// not through setImageUrl.
			ImageManager.getImageLoader().get(notice.headphoto, head);
			time.setText(notice.created_at);
			title.setText(notice.type);
			content.setText(notice.content);
		}
	}

	@Override
	public void onClick(View v) {
		// Nothing happens until a notice has been bound.
		if(mNotice != null){
			RedirectUtils.redirect(mContext, mNotice.redirect);
		}
	}
}
