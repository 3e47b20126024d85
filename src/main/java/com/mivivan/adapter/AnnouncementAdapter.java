/*
 * Shows a paged list of announcements in a RecyclerView, with an optional spinner row at the end
 * while more items load. The list passed in is kept and changed directly by addItems, addLoading,
 * removeLoading and clear, each of which then notifies the RecyclerView. While isLoaderVisible is
 * true, the last list entry is a blank placeholder Announcement that getItemViewType maps to the
 * loading layout. removeLoading should therefore run before the next page is added, or the
 * placeholder ends up mid-list. Normal rows are filled by ViewHolder.onBind, which uses the
 * session login type and the content type to decide whether the read-status icon shows.
 */
package com.mivivan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.models.Announcement;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.Config;
import com.mivivan.utility.Functions;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.BaseViewHolder> {
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private Context mContext;
    private OnItemClickCustom mListener;
    private ArrayList<Announcement> mList;
    private int mContentType;
    /**
     * Read once from the session when the adapter is built, so an existing adapter does not see a
     * later change of login.
     */
    private int loginType;
    /**
     * True only between addLoading and removeLoading; while it is set, the last list position
     * holds the placeholder row.
     */
    private boolean isLoaderVisible = false;

    public AnnouncementAdapter(Context context, int contentType, OnItemClickCustom listener, ArrayList<Announcement> list) {
        mContext = context;
        mListener = listener;
        mList = list;
        mContentType = contentType;
        loginType = new SessionParam(mContext).loginType;

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                View cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                return new ProgressHolder(cv);
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.announcement_row, parent, false);
                return new ViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Loading rows have no data to show, so they only receive the position;
        // ProgressHolder.clear does nothing.
        if (holder instanceof ViewHolder)
            ((ViewHolder) holder).onBind(mList.get(position), mListener);
        else
            holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with five entries and the loader visible, position 4 is VIEW_TYPE_LOADING and
        // positions 0 to 3 are normal; with the loader hidden, every position is normal.
        return isLoaderVisible ? ((position == mList.size() - 1) ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL) : VIEW_TYPE_NORMAL;
    }

    public int getItemCount() {
        return (mList == null) ? 0 : mList.size();
    }

    public void addItems(List<Announcement> postItems) {
        // Refreshes the whole list rather than only the appended range.
        mList.addAll(postItems);
        notifyDataSetChanged();
    }

    public void addLoading() {
        isLoaderVisible = true;
        // The blank Announcement exists only so the spinner takes up a position in the list.
        mList.add(new Announcement());
        notifyItemInserted(mList.size() - 1);
    }

    public void removeLoading() {
        // Does nothing if no loader was added or the list is empty, so a repeated call has no
        // effect.
        if (mList.size() > 0 && isLoaderVisible) {
            isLoaderVisible = false;
            int position = mList.size() - 1;
            Announcement item = getItem(position);

            if (item != null) {
                mList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    Announcement getItem(int position) {
        return mList.get(position);
    }

    /**
     * Common base for both row types; it records the last position bound and lets each subclass
     * reset its views through clear.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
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

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.title_tv)
        public TextView mTitleTV;
        @BindView(R.id.type_tv)
        public TextView mTypeTV;
        @BindView(R.id.read_status)
        public ImageView mReadStatusIV;
        @BindView(R.id.sender_tv)
        public TextView mSenderTV;
        @BindView(R.id.time_tv)
        public TextView mDateTV;
        @BindView(R.id.box_rl)
        public RelativeLayout mBoxRL;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void onBind(final Announcement item, final OnItemClickCustom listener) {
            mTitleTV.setText(item.getTitle());
            if (TextUtils.isEmpty(item.getType())) {
                // Both branches set visibility explicitly because holders are reused, so a row
                // must not keep the state left by the item it showed before.
                mTypeTV.setVisibility(View.GONE);
            } else {
                mTypeTV.setVisibility(View.VISIBLE);
                mTypeTV.setText(item.getType());
            }
            // For a parent, or for announcements, the read-status icon is always hidden. Otherwise it
            // shows only for a read_status that is non-empty and not "0".
            if (loginType == Config.LOGIN_TYPE_PARENT || mContentType == Config.TYPE_ANNOUNCEMENT) {
                mReadStatusIV.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(item.getRead_status())) {
                    if (item.getRead_status().equalsIgnoreCase("0")) {
                        mReadStatusIV.setVisibility(View.GONE);
                    } else {
                        mReadStatusIV.setVisibility(View.VISIBLE);
                    }
                } else {
                    mReadStatusIV.setVisibility(View.GONE);
                }

            }

            mSenderTV.setText(item.getSender_name());
            try {
                    if (!TextUtils.isEmpty(item.getDate_created())) {

                        // Turns a "yyyy-MM-dd HH:mm:ss" timestamp into day/month/year with hours
                        // and minutes, dropping the seconds; an empty date_created hides the field
                        // but keeps its space.
                        String dateTime = Functions.getInstance().formatDate(item.getDate_created(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm");
                        mDateTV.setVisibility(View.VISIBLE);
                        mDateTV.setText(dateTime);

                    } else
                        mDateTV.setVisibility(View.INVISIBLE);

            } catch (Exception e) {
                // If formatting throws, the raw date_created text is shown instead of hiding the
                // field.
                e.printStackTrace();
                mDateTV.setVisibility(View.VISIBLE);
                mDateTV.setText(item.getDate_created());
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets 0 for both int arguments plus the bound item, so it must
                    // tell rows apart by the item alone.
                    listener.onClick(0, 0, item);
                }
            });
            // Rows whose is_deleted equals 1 get a red background; any other value resets it to
            // white, so a recycled row never keeps the red.
            if(item.getIs_deleted()==1){
                mBoxRL.setBackgroundColor(mContext.getResources().getColor(R.color.red_200));
            }else {
                mBoxRL.setBackgroundColor(mContext.getResources().getColor(R.color.White));
            }
        }

        protected void clear() {

        }
    }

    /**
     * Row that holds the loading layout and binds nothing from the data.
     */
    public class ProgressHolder extends BaseViewHolder {

        ProgressHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clear() {

        }


    }

}
