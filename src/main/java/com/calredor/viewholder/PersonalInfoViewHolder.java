/*
 * Binds a user's profile header: an avatar loaded from the head-photo URL through the shared image
 * loader, plus the name and signature. create inflates the layout, the constructor looks up the
 * three views, and update fills them.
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
import com.calredor.model.User;
import com.calredor.net.ImageManager;

public class PersonalInfoViewHolder extends RecyclerView.ViewHolder {

    public NetworkImageView head;
    public TextView name, desc;

    public PersonalInfoViewHolder(View itemView) {
        super(itemView);
        head = (NetworkImageView) itemView.findViewById(R.id.head);
        name = (TextView) itemView.findViewById(R.id.name);
        desc = (TextView) itemView.findViewById(R.id.desc);
    }

    public static PersonalInfoViewHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.personal_info_layout, parent, false);
        return new PersonalInfoViewHolder(view);
    }

    /**
     * A null user leaves every view as the previous bind set it, and no placeholder avatar is set
     * in this holder.
     */
    public void update(User user) {
        if (user != null) {
            head.setImageUrl(user.getHeadphoto(), ImageManager.getImageLoader());
            name.setText(user.getName());
            desc.setText(user.getSignature());
        }
    }
}
