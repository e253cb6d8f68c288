/*
 * Shows one MyLayoutAdapter.MyInfoItem as an icon and a text label, and runs the item's action
 * when the row is tapped. create inflates the row. The constructor wires the click listener.
 * update copies the item's drawable and string resource ids into the views and keeps the item and
 * context for onClick. onClick does nothing until update has received a non-null item.
 */
package com.calredor.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calredor.R;
import com.calredor.adapter.MyLayoutAdapter;

public class MyInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView leftImage, rightImage;
    public TextView leftText;
    private MyLayoutAdapter.MyInfoItem mInfoItem;
    private Context mContext;

    private MyInfoViewHolder(View itemView) {
        super(itemView);
        leftImage = (ImageView) itemView.findViewById(R.id.left_img);
        rightImage = (ImageView) itemView.findViewById(R.id.right_img);
        leftText = (TextView) itemView.findViewById(R.id.left_text);
        // The whole row, not a single child view, is the click target.
        itemView.setOnClickListener(this);
    }

    public static MyInfoViewHolder create(Context context, ViewGroup parent) {
        View vItemView = LayoutInflater.from(context).inflate(R.layout.my_info_item_layout,
                parent, false);
        return new MyInfoViewHolder(vItemView);
    }

    /**
     * A null item is ignored, so the row keeps the item and context from its previous bind.
     */
    public void update(Context context, MyLayoutAdapter.MyInfoItem infoItem) {
        if (infoItem != null) {
            mInfoItem = infoItem;
            leftImage.setImageResource(infoItem.itemDrawableId);
            leftText.setText(context.getText(infoItem.itemTextId));
            mContext = context;
        }
    }

    @Override
    public void onClick(View v) {
        if (null != mInfoItem && null != mInfoItem.itemAction && null != mContext) {
            mInfoItem.itemAction.action(mContext);
        }
    }
}
