/*
 * Lists classes as numbered rows, each showing a zero-padded serial and the class name from
 * getCls, with the selection icon kept hidden. Data comes in through setList, which keeps the list
 * by reference and redraws every row; until then the adapter shows nothing.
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
import com.mivivan.models.ClassModel;

import java.util.ArrayList;

public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ViewHolder> {

    private ArrayList<ClassModel> mList;
    private Context mContext;

    public ClassAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_item_row, parent, false);
        return new ViewHolder(view);
    }

    public void setList(ArrayList<ClassModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mSnoTV;
        public TextView mClassnameTV;
        public ImageView mSelectedIV;

        public ViewHolder(@NonNull View view) {
            super(view);
            mSnoTV = view.findViewById(R.id.sno_tv);
            mClassnameTV = view.findViewById(R.id.name_tv);
            mSelectedIV = view.findViewById(R.id.select_iv);
        }

        public void bind(ClassModel classModel, int position) {
            String add = "";
            // One-digit serials get a leading zero: position 0 shows "01", position 9 shows "10".
            if(position < 9){
                add = "0";
            }
            mSnoTV.setText(add + (position + 1));
            mSnoTV.setVisibility(View.VISIBLE);
            mClassnameTV.setText(classModel.getCls());
            // INVISIBLE hides the icon but keeps its space in the layout, unlike GONE.
            mSelectedIV.setVisibility(View.INVISIBLE);
        }
    }

}
