/*
 * Shows either the signed-in user's avatar and name with an edit button, or a placeholder avatar,
 * a fixed label and a login button when there is no user. create inflates the layout and keeps the
 * given context, which both click targets use to open LoginActivity or EditActivity. update
 * switches between the two states by choosing which of the edit and login views is visible, so
 * only one of them can be tapped at a time.
 */
package com.calredor.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageView;
import com.calredor.R;
import com.calredor.activity.EditActivity;
import com.calredor.activity.LoginActivity;
import com.calredor.model.User;
import com.calredor.net.ImageManager;

public class MySelfViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public NetworkImageView head;
    public TextView name, login;
    public ImageView edit;
    private User mUser;
    private Context mContext;

    private MySelfViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        head = (NetworkImageView) itemView.findViewById(R.id.head);
        // Set once here so the placeholder avatar shows while a head-photo URL is still loading.
        head.setDefaultImageResId(R.drawable.default_avatar_white);
        name = (TextView) itemView.findViewById(R.id.name);
        edit = (ImageView) itemView.findViewById(R.id.edit_btn);
        edit.setOnClickListener(this);
        login = (TextView) itemView.findViewById(R.id.login_btn);
        login.setOnClickListener(this);
    }

    public static MySelfViewHolder create(Context context, ViewGroup parent) {
        View vItemView = LayoutInflater.from(context).inflate(R.layout.myself_layout, parent, false);
        MySelfViewHolder holder = new MySelfViewHolder(context, vItemView);
        return holder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                if (null != mContext) {
                    LoginActivity.showActivity(mContext);
                }
                break;
            case R.id.edit_btn:
                if (null != mContext) {
                    EditActivity.showActivity(mContext, mUser);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The context argument is not read; clicks use the one given to create. A null user leaves
     * mUser at its last non-null value, but the edit button is hidden then, so EditActivity is not
     * reached with it.
     */
    public void update(Context context, User user) {
        if (user != null) {
            mUser = user;
            head.setImageUrl(user.getHeadphoto(), ImageManager.getImageLoader());
            name.setText(user.getName());
            edit.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
        } else {
            edit.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
            head.setImageResource(R.drawable.default_avatar_white);
            name.setText("未登录");
        }
    }
}
