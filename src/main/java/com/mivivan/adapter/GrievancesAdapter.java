/*
 * Shows a paged list of grievances, with an optional loading row at the end while more data is
 * fetched. addLoading appends an empty Grievances placeholder, and while the flag is set
 * getItemViewType treats the last position as that loading row; removeLoading takes it off again.
 * Normal rows show the grievance type and text, turn green once a closure time exists, and on
 * non-parent screens show the sender with a closure comments box and a close button. Row taps and
 * close presses reach the listener with action constants from GrievancesActivity.
 */
package com.mivivan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.auth.BaseActivity;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.models.Grievances;
import com.mivivan.school.GrievancesActivity;

import java.util.ArrayList;

public class GrievancesAdapter extends RecyclerView.Adapter<GrievancesAdapter.BaseViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private Context mContext;
    private ArrayList<Grievances> mList;
    private boolean isLoaderVisible = false;
    private OnItemClickCustom mListener;
    private int mScreenType;

    /**
     * Keeps the list by reference, so addLoading and removeLoading also change the caller's list.
     */
    public GrievancesAdapter(Context context, int screenType, OnItemClickCustom listener, ArrayList<Grievances> list) {
        mContext = context;
        mListener = listener;
        mList = list;
        mScreenType = screenType;

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than loading gets the grievance row layout; loading gets the progress
        // layout.
        if (viewType != VIEW_TYPE_LOADING) {
            // layout same for student & admin
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_row, parent, false);
            return new ViewHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading,
                    parent, false);
            return new ProgressHolder(v);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Only grievance rows receive their item. Other holders get just the position, through the
        // base onBind.
        if (holder instanceof ViewHolder) {
            // Grievance Holder
            ((ViewHolder) holder).onBind(getItem(position), mListener);

        } else {
            holder.onBind(position);
        }
    }

    /**
     * This method is used to get item view type
     *
     * @param position
     * @return item view type
     */
    @Override
    public int getItemViewType(int position) {
        // The loading row is always the last position: with five entries and the loader on,
        // position 4 is the placeholder. Callers must therefore call removeLoading before
        // appending the next page.
        if (isLoaderVisible && position == mList.size() - 1) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Turns the loader on and appends a placeholder at the end. The list must not be null.
     */
    public void addLoading() {
        isLoaderVisible = true;
        mList.add(new Grievances());
        notifyItemInserted(mList.size() - 1);
    }

    public void removeLoading() {
        // Does nothing unless the list is non-empty and the loader is on. Otherwise it drops the
        // last entry, which is the placeholder as long as the call order above is kept.
        if (mList.size() > 0 && isLoaderVisible) {
            isLoaderVisible = false;
            int position = mList.size() - 1;
            Grievances item = getItem(position);
            if (item != null) {
                mList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    Grievances getItem(int position) {
        return mList.get(position);
    }

    public class ProgressHolder extends BaseViewHolder {
        ProgressHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clear() {
        }
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set only by onBind(int); the grievance row's own onBind leaves it untouched.
         */
        private int mCurrentPosition;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Records the position, then lets the subclass reset its views through clear().
         */
        public void onBind(int position) {
            mCurrentPosition = position;
            clear();
        }

        public int getCurrentPosition() {
            return mCurrentPosition;
        }

        protected abstract void clear();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.box_rl)
        public RelativeLayout mBoxRL;
        @BindView(R.id.type_tv)
        public TextView mTypeTV;
        @BindView(R.id.title_tv)
        public TextView mTitleTV;
        @BindView(R.id.subTitle_tv)
        public TextView mSubTitleTV;
        @BindView(R.id.comments_tv)
        public TextView mSenderDetails;
        @BindView(R.id.arrow_img)
        public ImageView mArrowImg;

        @BindView(R.id.leave_status_rl)
        public RelativeLayout mGrievanceStatusRL;
        @BindView(R.id.status_rg)
        public RadioGroup mStatusRG;
        @BindView(R.id.reviewer_comments_et)
        public AppCompatEditText mReviewerCommentsET;

        @BindView(R.id.send_btn)
        public AppCompatImageButton mSendBtn;
        @BindView(R.id.close_btn)
        public AppCompatButton mCloseBtn;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        protected void clear() {

        }

        public void onBind(Grievances item, OnItemClickCustom listener) {
            // Every grievance row hides the type label, the status radio group and the send
            // button.
            mTypeTV.setVisibility(View.GONE);
            mTitleTV.setText(item.getGrievance_type_name());
            mSubTitleTV.setText(item.getText());

            mStatusRG.setVisibility(View.GONE);
            mSendBtn.setVisibility(View.GONE);
            // A non-empty closure time marks the grievance as closed, shown with a green
            // background; open ones are white.
            if (!TextUtils.isEmpty(item.getClosure_datetime())) {
                mBoxRL.setBackgroundColor(mContext.getResources().getColor(R.color.green_200));
            } else {
                mBoxRL.setBackgroundColor(mContext.getResources().getColor(R.color.White));
            }

            // Tapping the row sends ACTION_DETAILS with the item. The position argument is always 0.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(GrievancesActivity.ACTION_DETAILS, 0, item);
                }
            });
            // mContext must be a BaseActivity, which is cast here to act as the comments box's
            // touch listener; any other context throws ClassCastException.
            mReviewerCommentsET.setOnTouchListener((BaseActivity) mContext);
            // SCREEN_GRIEVANCE_PARENT hides the sender details and the closing controls. Every other
            // screen type shows them with the saved closure comments.
            if (mScreenType == GrievancesActivity.SCREEN_GRIEVANCE_PARENT) {
                mSenderDetails.setText("");
                mGrievanceStatusRL.setVisibility(View.GONE);
                mCloseBtn.setVisibility(View.GONE);
            } else {
                // display student details
                mSenderDetails.setText("- " + item.getFname() + " " +
                        item.getLname() + "  (" + item.getClassname() + " " + item.getSection() + ")");
                mGrievanceStatusRL.setVisibility(View.VISIBLE);
                mReviewerCommentsET.setHint(mContext.getResources().getString(R.string.enter_closure_hint));
                mReviewerCommentsET.setText(item.getClosure_comments());
                mCloseBtn.setVisibility(View.VISIBLE);
                mCloseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends a new Grievances built from the row item, with the trimmed box
                        // text as its closure comments. The bound item itself is not changed.
                        Grievances grievance = new Grievances(item);
                        grievance.setClosure_comments(mReviewerCommentsET.getText().toString().trim());
                        listener.onClick(GrievancesActivity.ACTION_SEND, 0, grievance);
                    }
                });
            }
        }
    }
}
