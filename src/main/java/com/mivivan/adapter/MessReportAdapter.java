/*
 * Fills a list of per-class mess attendance rows from `MessReportModel` items. `setList` replaces
 * the backing list and refreshes every row, and `getItemCount` treats a null list as empty. Each
 * holder caches its five text views once, and `bind` writes class-section, strength, mess count,
 * present and a derived absent count.
 */
package com.mivivan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivivan.R;
import com.mivivan.models.MessReportModel;

import java.util.ArrayList;

public class MessReportAdapter extends RecyclerView.Adapter<MessReportAdapter.ViewHolder> {
    private ArrayList<MessReportModel> mList;

    public void setList(ArrayList<MessReportModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mess_item_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mClassTV, mStrengthTV, mMessTV, mPresentTV, mAbsentTV;

        public ViewHolder(View itemView) {
            super(itemView);

            mClassTV = itemView.findViewById(R.id.class_tv);
            mStrengthTV = itemView.findViewById(R.id.strength_tv);
            mMessTV = itemView.findViewById(R.id.mess_tv);
            mPresentTV = itemView.findViewById(R.id.present_tv);
            mAbsentTV = itemView.findViewById(R.id.absent_tv);
        }

        public void bind(MessReportModel item) {
            mClassTV.setText(item.getClassName() + " " + item.getSection());
            // Prefixing "" turns the number into text, so `setText` gets a `String` and not an
            // int, which `TextView` would look up as a resource id.
            mStrengthTV.setText("" + item.getTotalStrength());
            mMessTV.setText("" + item.getMessStrength());
            mPresentTV.setText("" + item.getMessPresent());
            // Absent is derived as mess strength minus present, so 40 and 35 show 5. It is not
            // bounded below zero.
            mAbsentTV.setText("" + (item.getMessStrength() - item.getMessPresent()));
        }
    }
}
