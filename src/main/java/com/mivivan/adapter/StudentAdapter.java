/*
 * setList keeps the caller's list and redraws everything. Each bind reads the row model's
 * isSelected flag to choose the tick, and a tap sends the row's position and model to the
 * listener.
 */
package com.mivivan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivivan.R;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.models.StudentModel;

import java.util.ArrayList;

/**
 * Rows show a zero-padded serial, the student's name and a tick for the selection flag. A tap
 * only reports the row; the listener changes the flag and sets the list again.
 */
public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.ViewHolder> {

    private ArrayList<StudentModel> mList;
    private Context mContext;
    private OnItemClickCustom mListener;

    public StudentAdapter(Context context, OnItemClickCustom listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_item_row, parent, false);
        return new ViewHolder(view);
    }

    public void setList(ArrayList<StudentModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mSnoTV;
        public TextView mNameTV;
        public ImageView mSelectedIV;

        public ViewHolder(@NonNull View view) {
            super(view);
            mSnoTV = view.findViewById(R.id.sno_tv);
            mNameTV = view.findViewById(R.id.name_tv);
            mSelectedIV = view.findViewById(R.id.select_iv);
        }

        public void bind(final StudentModel item, final int position) {
            String add = "";
            // One-digit serials get a leading zero: position 0 shows "01", position 9 shows "10".
            if (position < 9) {
                add = "0";
            }
            mSnoTV.setText(add + (position + 1));
            mNameTV.setText(item.getMname() + " " + item.getSname());
            // Shown here on the same layout that ResultAdapter hides it on.
            mSelectedIV.setVisibility(View.VISIBLE);
            mSelectedIV.setImageResource(item.isSelected() ? R.drawable.ic_green_check : R.drawable.ic_green_uncheck);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends action 0 with the position captured when the row was bound.
                    mListener.onClick(0, position, item);
                }
            });
        }
    }
}
