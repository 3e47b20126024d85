/*
 * Lists teachers with their message read times, reusing the student row layout and its view ids.
 * `setList` replaces the data and refreshes all rows. Each row shows a zero-padded serial, the
 * teacher name and a reformatted read time, and rows have no click action.
 */
package com.mivivan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivivan.R;
import com.mivivan.models.MsgTeacherModel;
import com.mivivan.utility.Functions;

import java.util.ArrayList;

public class MsgTeacherAdapter extends RecyclerView.Adapter<MsgTeacherAdapter.ViewHolder> {
    private ArrayList<MsgTeacherModel> mList;

    public void setList(ArrayList<MsgTeacherModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The student row layout is reused, so it must keep the `sno_tv`, `name_tv` and
        // `read_time_tv` ids looked up below.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_stud_item_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mSnoTV, mNameTV, mReadTimeTV;

        public ViewHolder(View itemView) {
            super(itemView);

            mSnoTV = itemView.findViewById(R.id.sno_tv);
            mNameTV = itemView.findViewById(R.id.name_tv);
            mReadTimeTV = itemView.findViewById(R.id.read_time_tv);
        }

        public void bind(MsgTeacherModel item, int position) {
            String pref = "";
            // Positions 0 to 8 get a leading zero, so serials read "01" through "09" and then
            // "10".
            if (position < 9) {
                pref = "0";
            }
            mSnoTV.setText(pref + (position + 1));
            mNameTV.setText(item.getTeacher_name());

            String readTime = item.getReadTime();
            // Unread entries with a null time show blank. Read ones go from "yyyy-MM-dd HH:mm:ss"
            // to "dd/MM/yyyy HH:mm" via the shared `Functions` instance.
            if (readTime != null) {
                readTime = Functions.getInstance().formatDate(readTime,
                        "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm");
            } else {
                readTime = "";
            }
            mReadTimeTV.setText(readTime);
        }
    }
}
