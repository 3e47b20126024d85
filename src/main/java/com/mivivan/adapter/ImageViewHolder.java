package com.mivivan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivivan.R;

/**
 * Holder of one image_gv_item cell: the picture and its file name.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView item_iv;
    public TextView item_name;

    public ImageViewHolder(View itemView) {
        super(itemView);
        item_iv = itemView.findViewById(R.id.item_iv);
        item_name = itemView.findViewById(R.id.item_name);
    }
}
