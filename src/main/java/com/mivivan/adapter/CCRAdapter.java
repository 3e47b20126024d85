/*
 * Shows the CCR status of each student as a numbered row with the student's name, three tappable
 * status icons and a coloured status line. setList stores the list, scans it once to decide
 * whether the status line may be shown, and redraws all rows. Each bind marks the icon matching
 * status_today and builds the status line from status_on_check_date and check_date. For teachers,
 * a tap on an icon reports the row and the chosen code to the listener. isFreshCall is shared by
 * every row and hides the status line until the data carries a ccrid.
 */
package com.mivivan.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivivan.R;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.models.CCRStatus;

import java.util.ArrayList;

public class CCRAdapter extends RecyclerView.Adapter<CCRAdapter.ViewHolder> {

    /**
     * Starts true and is cleared by setList once any item has a non-empty ccrid. Nothing sets it
     * back, so after that the status line stays visible for the adapter's lifetime.
     */
    boolean isFreshCall = true;
    private Context mContext;
    /**
     * When true, bind attaches click handlers to the three status icons. When false, the icons
     * only display state.
     */
    private boolean isTeacher;
    private ArrayList<CCRStatus> mList;
    private OnItemClickCustom mListener;

    public CCRAdapter(Context context, boolean isTeacher, OnItemClickCustom listener) {
        this.mContext = context;
        this.isTeacher = isTeacher;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_item_row, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the list by reference and redraws every row. The list must not be null, because its
     * size is read directly.
     */
    public void setList(ArrayList<CCRStatus> list) {
        mList = list;
        // Stops changing the flag after the first item with a ccrid, but still walks the whole
        // list.
        for (int i = 0; i < mList.size(); i++) {
            if (isFreshCall && !TextUtils.isEmpty(mList.get(i).getCcrid())) {
                isFreshCall = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mList.get(position), mListener, position);
    }

    @Override
    public int getItemCount() {
        // Before setList runs the list is null, and the adapter counts it as empty.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mSnoTV;
        public TextView mNameTV;
        public TextView mSnoSpace;
        public TextView mStatusTV;
        public ImageView mNotSubmittedIV;
        public ImageView mIncompleteIV;
        public ImageView mCheckedIV;

        public ViewHolder(@NonNull View view) {
            super(view);
            mSnoSpace = view.findViewById(R.id.sno_space);
            mSnoSpace.setText("8");
            mSnoTV = view.findViewById(R.id.sno_tv);
            mNameTV = view.findViewById(R.id.name_tv);
            mStatusTV = view.findViewById(R.id.status_tv);
            mNotSubmittedIV = view.findViewById(R.id.present_iv);
            mIncompleteIV = view.findViewById(R.id.absent_iv);
            mCheckedIV = view.findViewById(R.id.holiday_iv);
        }

        public void bind(CCRStatus data, OnItemClickCustom listener, int position) {
            // status_today chooses which icon shows a coloured check: "0" gives red on the first,
            // "1" orange on the second, "2" green on the third. Any other value leaves all three
            // unchecked. Every branch sets all three icons, so a recycled row keeps no old check.
            if (data.getStatus_today().equals("0")) {
                //Not submitted
                mNotSubmittedIV.setImageResource(R.drawable.ic_check_red);
                mIncompleteIV.setImageResource(R.drawable.ic_uncheck);
                mCheckedIV.setImageResource(R.drawable.ic_uncheck);
            } else if (data.getStatus_today().equals("1")) {
                //Incomplete
                mNotSubmittedIV.setImageResource(R.drawable.ic_uncheck);
                mIncompleteIV.setImageResource(R.drawable.ic_check_orange);
                mCheckedIV.setImageResource(R.drawable.ic_uncheck);
            } else if (data.getStatus_today().equals("2")) {
                //Checked
                mNotSubmittedIV.setImageResource(R.drawable.ic_uncheck);
                mIncompleteIV.setImageResource(R.drawable.ic_uncheck);
                mCheckedIV.setImageResource(R.drawable.ic_check_green);
            } else {
                mNotSubmittedIV.setImageResource(R.drawable.ic_uncheck);
                mIncompleteIV.setImageResource(R.drawable.ic_uncheck);
                mCheckedIV.setImageResource(R.drawable.ic_uncheck);
            }

            // Each icon's tag holds the row position. A tap sends action 0, 1 or 2 with that
            // position and the matching code string to the adapter's own listener. Non-teacher
            // rows get no handlers here.
            if (isTeacher) {
                mNotSubmittedIV.setTag(position);
                mNotSubmittedIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int) mNotSubmittedIV.getTag();
                        mListener.onClick(0, index, "0");
                    }
                });
                mIncompleteIV.setTag(position);
                mIncompleteIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int) mIncompleteIV.getTag();
                        mListener.onClick(1, index, "1");
                    }
                });
                mCheckedIV.setTag(position);
                mCheckedIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int) mCheckedIV.getTag();
                        mListener.onClick(2, index, "2");
                    }
                });
            }
            // Zero-pads one-digit serials: position 0 shows "01", position 8 shows "09", position
            // 9 shows "10".
            String add = "";
            if (position < 9) {
                add = "0";
            }
            mSnoTV.setText(add + (position + 1));
            // The casts require these views to sit in a RelativeLayout. Margins and padding are
            // set again on every bind, so these values replace whatever the layout declares.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNameTV.getLayoutParams();
            params.leftMargin = 0;
            mNameTV.setLayoutParams(params);

            RelativeLayout.LayoutParams paramsStatus = (RelativeLayout.LayoutParams) mStatusTV.getLayoutParams();
            paramsStatus.leftMargin = 0;
            mStatusTV.setLayoutParams(paramsStatus);

            mNotSubmittedIV.setPadding(2, 2, 2, 2);
            mIncompleteIV.setPadding(2, 2, 2, 2);
            mCheckedIV.setPadding(2, 2, 2, 2);

            RelativeLayout.LayoutParams paramsIncompleteIV = (RelativeLayout.LayoutParams) mIncompleteIV.getLayoutParams();
            // Only the first two icons get the dimen14 right margin; the checked icon keeps its
            // layout margin.
            paramsIncompleteIV.rightMargin = (int) mContext.getResources().getDimension(R.dimen.dimen14);
            mIncompleteIV.setLayoutParams(paramsIncompleteIV);

            RelativeLayout.LayoutParams paramsNotSubmittedIV = (RelativeLayout.LayoutParams) mNotSubmittedIV.getLayoutParams();
            paramsNotSubmittedIV.rightMargin = (int) mContext.getResources().getDimension(R.dimen.dimen14);
            mNotSubmittedIV.setLayoutParams(paramsNotSubmittedIV);

            mNameTV.setText(data.getStudent_name());

            // Black is the default colour and stays in use when the status is NA. From API 23
            // getColor takes a theme, here a fresh one from newTheme(); older versions use the
            // one-argument form.
            int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    mContext.getResources().getColor(R.color.black, mContext.getResources().newTheme()) :
                    mContext.getResources().getColor(R.color.black);
            String status = "";
            // status_on_check_date maps "0" to Not submitted in red, "1" to Incomplete in orange
            // and "2" to Checked in the accepted colour. Any other value gives NA in black.
            if (data.getStatus_on_check_date().equals("0")) {
                status = "Not submitted";
                color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        mContext.getResources().getColor(R.color.red_500, mContext.getResources().newTheme()) :
                        mContext.getResources().getColor(R.color.red_500);
            } else if (data.getStatus_on_check_date().equals("1")) {
                status = "Incomplete";
                color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        mContext.getResources().getColor(R.color.orange_500, mContext.getResources().newTheme()) :
                        mContext.getResources().getColor(R.color.orange_500);
            } else if (data.getStatus_on_check_date().equals("2")) {
                status = "Checked";
                color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        mContext.getResources().getColor(R.color.accepted, mContext.getResources().newTheme()) :
                        mContext.getResources().getColor(R.color.accepted);
            } else {
                status = "NA";
            }
            String prefix = "Status as on " + data.getCheck_date() + ":  ";
            String text = prefix + status;
            SpannableString ss = new SpannableString(text);
            // The span starts at the end of the prefix and runs to the end of the text, so only
            // the status word is coloured. With Checked it covers the last seven characters.
            ss.setSpan(new ForegroundColorSpan(color), prefix.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mStatusTV.setText(ss);
            // The line is hidden while no ccrid has been seen.
            if (isFreshCall)
                mStatusTV.setVisibility(View.GONE);
            else
                mStatusTV.setVisibility(View.VISIBLE);
        }
    }
}
