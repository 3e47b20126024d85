/*
 * Lists students with their message read times, numbered in display order. `setList` swaps the
 * data and redraws everything. `bind` writes a two-digit serial, the full name and a reformatted
 * read time. Tapping a name opens `StudentActivity` with that student passed as the "stud" extra.
 */
package com.mivivan.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivivan.R;
import com.mivivan.models.MsgStudentModel;
import com.mivivan.school.StudentActivity;
import com.mivivan.utility.Functions;

import java.util.ArrayList;

public class MsgStudAdapter extends RecyclerView.Adapter<MsgStudAdapter.ViewHolder> {
    private ArrayList<MsgStudentModel> mList;

    public void setList(ArrayList<MsgStudentModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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

        public void bind(MsgStudentModel item, int position) {
            String pref = "";
            // Pads single-digit serials: position 0 shows "01", position 8 shows "09", and
            // position 9 shows "10" with no pad.
            if (position < 9) {
                pref = "0";
            }
            mSnoTV.setText(pref + (position + 1));
            mNameTV.setText(item.getMname() + " " + item.getSname());
            // The item is stored on the view, and the click handler reads it back from the tag.
            // This way a recycled row opens the student currently bound, not one captured earlier.
            mNameTV.setTag(item);
            mNameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MsgStudentModel student = (MsgStudentModel) view.getTag();
                    Intent intent = new Intent(view.getContext(), StudentActivity.class);
                    intent.putExtra("stud", student);
                    view.getContext().startActivity(intent);
                }
            });

            String readTime = item.getReadTime();
            // A null read time is shown as an empty cell. Otherwise the text is reformatted from a
            // seconds-precision timestamp to day/month/year with hours and minutes.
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
