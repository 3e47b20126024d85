/*
 * The list passed to the constructor is used directly: addItems appends to it and redraws. While
 * isLoaderVisible is true, the last position uses the loading layout and is not bound;
 * removeLoading clears the flag and removes that last list element.
 */
package com.mivivan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivivan.R;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.models.ResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per exam: a zero-padded serial and the exam name. A tap hands the row's ResultModel to
 * the listener.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.BaseViewHolder> {
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private Context mContext;
    private OnItemClickCustom mListener;
    private ArrayList<ResultModel> mList;
    private boolean isLoaderVisible = false;

    public ResultAdapter(Context context, OnItemClickCustom listener, ArrayList<ResultModel> list) {
        mContext = context;
        mListener = listener;
        mList = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                View cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                return new ProgressHolder(cv);
            default:
                // Rows reuse the student row layout.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_item_row, parent, false);
                return new ViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder)
            ((ViewHolder) holder).onBind(mList.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // With the loader visible and 5 items, position 4 is the loading row and positions 0 to 3
        // are normal.
        return isLoaderVisible ? ((position == mList.size() - 1) ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL) : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, but addItems and removeLoading need a non-null list.
        return (mList == null) ? 0 : mList.size();
    }

    public void addItems(List<ResultModel> postItems) {
        // Appends to the caller's own list.
        mList.addAll(postItems);
        notifyDataSetChanged();
    }

    /**
     * Drops the trailing loading row, if one is showing.
     */
    public void removeLoading() {
        // The size check keeps remove from being called with index -1 on an empty list.
        if (mList.size() > 0 && isLoaderVisible) {
            isLoaderVisible = false;
            int position = mList.size() - 1;
            // The last element stands for the loading row, so it is removed from the list itself.
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends BaseViewHolder {
        public TextView mSnoTV;
        public TextView mNameTV;
        public ImageView mSelectedIV;

        public ViewHolder(View v) {
            super(v);
            mSnoTV = v.findViewById(R.id.sno_tv);
            mNameTV = v.findViewById(R.id.name_tv);
            mSelectedIV = v.findViewById(R.id.select_iv);
        }

        public void onBind(final ResultModel item, int position) {
            String add = "";
            if (position < 9) {
                add = "0";
            }
            mSnoTV.setText(add + (position + 1));
            mNameTV.setText(item.getExam_name());
            // INVISIBLE keeps the shared layout's tick slot in place while hiding it.
            mSelectedIV.setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends action 0 and position 0 on every tap; the listener tells exams apart
                    // only by the item.
                    mListener.onClick(0, 0, item);
                }
            });
        }
    }

    public class ProgressHolder extends BaseViewHolder {
        ProgressHolder(View itemView) {
            super(itemView);
        }
    }
}
