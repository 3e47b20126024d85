/*
 * setList keeps the caller's list itself and redraws every row. count scans that same list to
 * tally a status, so a caller that edits statuses and sets the list again gets fresh counts and
 * ticks. Each holder keeps three icons indexed by status, matching CHECKS entry for entry.
 */
package com.mivivan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivivan.R;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.models.AttendanceModel;
import com.mivivan.models.StudentAttendanceModel;
import com.mivivan.utility.Functions;

import java.util.ArrayList;

/**
 * Rows of attendance_item_row: a student (or, for StudentAttendanceModel, a day) with a tick on the
 * present (status 1), absent (0) or leave (2) icon. With a listener, tapping an icon reports
 * onClick(status, position, item); without one the rows are read-only.
 */
public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.ViewHolder> {

    /**
     * Indexed by status, in the same order as mStatusIV: 0 red, 1 green, 2 orange.
     */
    private static final int[] CHECKS = {R.drawable.ic_check_red, R.drawable.ic_check_green, R.drawable.ic_check_orange};
    private ArrayList<? extends AttendanceModel> mList;
    private OnItemClickCustom mListener;

    public AttendanceAdapter(OnItemClickCustom listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_item_row, parent, false);
        return new ViewHolder(view);
    }

    public void setList(ArrayList<? extends AttendanceModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * How many rows have the status.
     */
    public int count(int status) {
        int count = 0;
        // getItemCount is 0 while no list is set, so count returns 0 without touching a null list.
        for (int i = 0; i < getItemCount(); i++) {
            if (mList.get(i).getAttendanceStatus() == status)
                count++;
        }
        return count;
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
        public TextView mNameTV;
        // by status: absent, present, leave
        public ImageView[] mStatusIV;

        public ViewHolder(@NonNull View view) {
            super(view);
            mSnoTV = view.findViewById(R.id.sno_tv);
            mNameTV = view.findViewById(R.id.name_tv);
            mStatusIV = new ImageView[]{view.findViewById(R.id.absent_iv), view.findViewById(R.id.present_iv),
                    view.findViewById(R.id.holiday_iv)};
        }

        public void bind(final AttendanceModel item, final int position) {
            // Pads one-digit serials: position 0 shows "01", position 8 shows "09", position 9
            // shows "10".
            mSnoTV.setText((position < 9 ? "0" : "") + (position + 1));
            // A day row turns its date from yyyy-MM-dd into dd-MM-yyyy; other rows show the two
            // name parts.
            mNameTV.setText(item instanceof StudentAttendanceModel
                    ? Functions.getInstance().formatDate(((StudentAttendanceModel) item).getDate(), "yyyy-MM-dd", "dd-MM-yyyy")
                    : item.getMname() + " " + item.getSname());
            for (int i = 0; i < mStatusIV.length; i++) {
                final int status = i;
                // A status outside 0 to 2 leaves all three icons unchecked.
                mStatusIV[i].setImageResource(item.getAttendanceStatus() == i ? CHECKS[i] : R.drawable.ic_uncheck);
                // The listener is fixed per adapter, so either every row is tappable or none is.
                // It is set again on each bind, so a recycled holder reports its current item and
                // position.
                if (mListener != null) {
                    mStatusIV[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the icon's status first and the row position second.
                            mListener.onClick(status, position, item);
                        }
                    });
                }
            }
        }
    }
}
