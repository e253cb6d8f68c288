package com.calredor.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calredor.R;

/**
 * Section header of a grid: a title on the left and an optional text on the right.
 */
public class SectionViewHolder extends RecyclerView.ViewHolder {

    public TextView leftText;
    public TextView rightText;

    /**
     * Private so that holders are built only through create, which inflates the layout that both
     * views come from.
     */
    private SectionViewHolder(View itemView) {
        super(itemView);
        leftText = (TextView) itemView.findViewById(R.id.left_text);
        rightText = (TextView) itemView.findViewById(R.id.right_text);
    }

    public static SectionViewHolder create(Context context, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself. parent only supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.section_layout, parent, false);
        return new SectionViewHolder(view);
    }
}
