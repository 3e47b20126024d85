/*
 * Shows leave requests in a `RecyclerView`, with an optional trailing loading row for paging.
 * `addLoading` appends an empty `Leaves` placeholder and sets `isLoaderVisible`, so
 * `getItemViewType` maps the last position to the progress layout until `removeLoading` takes it
 * out. Real rows are bound by `ViewHolder.onBind`, and `mScreenType` picks the layout. Types 1 and
 * 3 show dates as the title and a clickable row, which reports code 1. Types 4 and 5 add
 * approve/reject controls whose send button reports code 2 with a modified copy of the leave
 * through the shared `OnItemClickCustom` listener.
 */
package com.mivivan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.auth.BaseActivity;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.models.Leaves;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LeavesAdapter extends RecyclerView.Adapter<LeavesAdapter.BaseViewHolder> {
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private Context mContext;
    /**
     * This list is used in place, not copied. The loading placeholder is stored in it, so its size
     * counts the loading row while `isLoaderVisible` is true.
     */
    private ArrayList<Leaves> mList;
    /**
     * Selects the row layout variant in `ViewHolder.onBind`: 1 or 3 give a date title with row
     * click, 4 or 5 show the review panel, and 5 also pre-checks the saved status.
     */
    private int mScreenType;
    /**
     * While true, the last list entry is the placeholder added by `addLoading`, not real data.
     */
    private boolean isLoaderVisible = false;
    private OnItemClickCustom mListener;

    public LeavesAdapter(Context mContext, int screentype, OnItemClickCustom listener, ArrayList<Leaves> mList) {
        this.mContext = mContext;
        this.mListener = listener;
        this.mList = mList;
        this.mScreenType = screentype;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_loading, parent, false));
            default:
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.leave_row, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Real rows get the item and listener. The loading row only records its position through
        // `BaseViewHolder.onBind`.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).onBind(getItem(position), mListener);
        } else {
            holder.onBind(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoaderVisible) {
            // With the loader shown and five entries, position 4 gets `VIEW_TYPE_LOADING` and
            // positions 0 to 3 are normal rows.
            if (position == mList.size() - 1) return VIEW_TYPE_LOADING;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return mList == null ? 0 : mList.size();
    }

    public void addLoading() {
        isLoaderVisible = true;
        // The placeholder is a blank `Leaves`. It is never bound as data, because its position
        // resolves to the loading view type.
        mList.add(new Leaves());
        notifyItemInserted(mList.size() - 1);
    }

    /**
     * Does nothing unless the list is non-empty and the loader flag is set, so calling it twice or
     * before `addLoading` is harmless. It assumes the last entry is the placeholder and removes
     * that position.
     */
    public void removeLoading() {
        if (mList.size() > 0) {
            if (isLoaderVisible) {
                isLoaderVisible = false;
                int position = mList.size() - 1;
                Leaves item = getItem(position);
                if (item != null) {
                    mList.remove(position);
                    notifyItemRemoved(position);
                }
            }
        }
    }

    Leaves getItem(int position) {
        return mList.get(position);
    }

    /*------------------------------------------ HOLDERS ------------------------------------------*/

    public class ProgressHolder extends BaseViewHolder {
        ProgressHolder(View itemView) {
            super(itemView);

            // The progress layout has no bound fields, so this binding sets nothing on the holder.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clear() {

        }
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.type_tv)
        public TextView mTypeTV;
        @BindView(R.id.comments_tv)
        public TextView mCommentsTV;
        @BindView(R.id.reviewer_comments_et)
        public AppCompatEditText mReviewerCommentsET;
        @BindView(R.id.title_tv)
        public TextView mTitleTV;
        @BindView(R.id.subTitle_tv)
        public TextView mSubTitleTV;
        @BindView(R.id.box_rl)
        public RelativeLayout mBoxRL;
        @BindView(R.id.arrow_img)
        public ImageView mArrowImg;
        @BindView(R.id.leave_status_rl)
        public RelativeLayout mLeaveStatusRL;
        @BindView(R.id.status_rg)
        public RadioGroup mStatusRG;
        @BindView(R.id.approve_rb)
        public RadioButton mApproveRB;
        @BindView(R.id.reject_rb)
        public RadioButton mRejectRB;
        @BindView(R.id.send_btn)
        public AppCompatImageButton mSendBtn;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        protected void clear() {

        }

        /**
         * Binds one leave to the row and rewires its listeners on every call. Holders are
         * recycled, so the previous item's visibility, checks and click handlers must all be
         * overwritten here.
         */
        public void onBind(final Leaves item, OnItemClickCustom listener) {
            mTypeTV.setText(item.getLeave_type_name());
            mCommentsTV.setText(item.getApplicant_comments());
            mLeaveStatusRL.setVisibility(View.GONE);

            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            Calendar start = Calendar.getInstance();
            // Start and end dates are expected as year-month-day text split on '-'. The month is
            // 1-based in the text and 0-based in `Calendar`, so a month part of 3 becomes index 2.
            // The other fields of each `Calendar` keep the current time, and only the day part is
            // formatted.
            String[] sdate = item.getStart_dt().split("-");
            start.set(Calendar.YEAR, Integer.parseInt(sdate[0]));
            start.set(Calendar.MONTH, Integer.parseInt(sdate[1]) - 1);
            start.set(Calendar.DAY_OF_MONTH, Integer.parseInt(sdate[2]));
            Calendar end = Calendar.getInstance();
            String[] edate = item.getEnd_dt().split("-");
            end.set(Calendar.YEAR, Integer.parseInt(edate[0]));
            end.set(Calendar.MONTH, Integer.parseInt(edate[1]) - 1);
            end.set(Calendar.DAY_OF_MONTH, Integer.parseInt(edate[2]));
            String displayDt = df.format(start.getTime()) + "   -   " + df.format(end.getTime());

            // Types 1 and 3 set a row click that reports code 1 with the original item. Other
            // types leave any click listener from an earlier binding of this recycled holder in
            // place.
            if (mScreenType == 1 || mScreenType == 3) {
                mTitleTV.setText(displayDt);
                mSubTitleTV.setVisibility(View.GONE);
                mArrowImg.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(1, 0, item);
                    }
                });
            } else {
                mTitleTV.setText(item.getUserName());
                mSubTitleTV.setVisibility(View.VISIBLE);
                mSubTitleTV.setText(displayDt);
                mArrowImg.setVisibility(View.GONE);
            }

            // Rejected rows are shaded red and approved rows green. Any other status resets to
            // white so a recycled row does not keep an old colour.
            if (item.getApproval_status().equals("rejected")) {
                mBoxRL.setBackgroundColor(mContext.getResources().getColor(R.color.red_200));
            } else if (item.getApproval_status().equals("approved")) {
                mBoxRL.setBackgroundColor(mContext.getResources().getColor(R.color.green_200));
            } else {
                mBoxRL.setBackgroundColor(mContext.getResources().getColor(R.color.White));
            }

            if (mScreenType == 4 || mScreenType == 5) {
                mLeaveStatusRL.setVisibility(View.VISIBLE);

                // The group is cleared first so a recycled row does not show the previous item's
                // choice. Only type 5 then restores the saved status; type 4 starts unselected.
                mStatusRG.clearCheck();
                if (mScreenType == 5) {
                    mApproveRB.setTextColor(mContext.getResources().getColor(R.color.black));
                    mRejectRB.setTextColor(mContext.getResources().getColor(R.color.black));
                    if (item.getApproval_status().equals("approved")) {
                        mApproveRB.setChecked(true);
                    } else if (item.getApproval_status().equals("rejected")) {
                        mRejectRB.setChecked(true);
                    }
                }

                // The context must be a `BaseActivity` that acts as a touch listener, or this cast
                // throws.
                mReviewerCommentsET.setOnTouchListener((BaseActivity) mContext);
                // This runs after the check changes above, so any text the old group listener
                // wrote while they fired is replaced by the saved reviewer comments.
                mReviewerCommentsET.setText(item.getReviewer_comments());

                mStatusRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Choosing an option overwrites whatever the reviewer typed with a default
                        // message.
                        if (group.getCheckedRadioButtonId() == R.id.approve_rb) {
                            mReviewerCommentsET.setText("Leave approved!");
                        } else if (group.getCheckedRadioButtonId() == R.id.reject_rb) {
                            mReviewerCommentsET.setText("Leave rejected!");
                        }
                    }
                });

                mSendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No selection maps to "applied", which only triggers the prompt and never
                        // reaches the listener.
                        String status = "";
                        if (mStatusRG.getCheckedRadioButtonId() == R.id.approve_rb) {
                            status = "approved";
                        } else if (mStatusRG.getCheckedRadioButtonId() == R.id.reject_rb) {
                            status = "rejected";
                        } else {
                            status = "applied";
                        }
                        if (status.equals("applied")) {
                            Toast.makeText(mContext, "Please confirm the approval status!", Toast.LENGTH_SHORT).show();
                        } else {
                            // The copy gets the new status and trimmed comments, so the bound item
                            // itself stays unchanged until the caller acts on code 2.
                            Leaves leave = new Leaves(item);
                            leave.setApproval_status(status);
                            leave.setReviewer_comments(mReviewerCommentsET.getText().toString().trim());
                            listener.onClick(2, 0, leave);
                        }
                    }
                });
            } else {
                mLeaveStatusRL.setVisibility(View.GONE);
            }
        }
    }

    /*------------------------------------------ BASE HOLDER ------------------------------------------*/

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only written by `onBind(int)`, which this adapter calls just for the loading row.
         */
        private int mCurrentPosition;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void onBind(int position) {
            mCurrentPosition = position;
            clear();
        }

        public int getCurrentPosition() {
            return mCurrentPosition;
        }

        protected abstract void clear();
    }
}
