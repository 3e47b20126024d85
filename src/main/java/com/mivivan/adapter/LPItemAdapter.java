/*
 * Shows chapters, each with a title, an expand arrow and a nested RecyclerView of LPDetailAdapter
 * rows built from the chapter's nested list. Tapping the title flips the expanded flag stored on
 * the model and rebinds that row. The CCR button opens CCRActivity with the lpid and lid of the
 * chapter's first detail. The teacher flag, cutoff date and listener are handed to each nested
 * adapter when it is created, so a change reaches the details only through a rebind.
 */
package com.mivivan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivivan.R;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.models.LessonExpandableDataModel;
import com.mivivan.models.LessonPlanDetail;
import com.mivivan.school.CCRActivity;

import java.util.List;

/*
Description     To show Lesson plan details along with Chapter
*/
public class LPItemAdapter extends RecyclerView.Adapter<LPItemAdapter.ItemViewHolder> {

    /**
     * The expanded state lives on these models, not in the holders, so it survives recycling.
     */
    private List<LessonExpandableDataModel> mList;
    private Context mContext;
    private OnItemClickCustom mListener;
    private boolean isTeacher;
    private String eedEndDate;

    public LPItemAdapter(Context mContext, boolean isTeacher, String eedEndDate, OnItemClickCustom listener, List<LessonExpandableDataModel> listData) {
        this.mContext = mContext;
        this.isTeacher = isTeacher;
        this.eedEndDate = eedEndDate;
        this.mListener = listener;
        this.mList = listData;
    }

    /**
     * The new cutoff is stored, and notifyDataSetChanged rebinds every chapter, which builds new
     * detail adapters that carry it.
     */
    public void setEedEndDate(String eedEndDate) {
        this.eedEndDate = eedEndDate;
        notifyDataSetChanged();
    }

    @Override
    public LPItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lesson_each_item, parent, false);
        return new LPItemAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        LessonExpandableDataModel item = mList.get(position);
        holder.mTextView.setText(item.getItemText());

        // An expanded item shows the nested list and the up arrow.
        boolean isExpanded = item.isExpanded();
        holder.expandableLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);

        if (isExpanded) {
            holder.mArrowImage.setImageResource(R.drawable.ic_arrow_up_24);
        } else {
            holder.mArrowImage.setImageResource(R.drawable.ic_arrow_down_24);
        }

        // A new detail adapter is made on every bind, so nothing held inside the old one carries
        // over, such as a pending date pick.
        holder.adapter = new LPDetailAdapter(mContext, isTeacher, eedEndDate, mListener, item.getNestedList());
        holder.nestedRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.nestedRecyclerView.setHasFixedSize(true);
        holder.nestedRecyclerView.setAdapter(holder.adapter);

        //Expand or collapse on clicking the text
        holder.linearLayout.setTag(position);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is stored on the item bound here, and the row is refreshed at its
                // tagged position so the layout and arrow follow.
                item.setExpanded(!item.isExpanded());
                notifyItemChanged((int) v.getTag());
            }
        });

        holder.ccrBtn.setTag(position);
        holder.ccrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read through the tagged position, so the chapter comes from the current list.
                LessonExpandableDataModel item = mList.get((int) v.getTag());
                // Needs at least one detail in the chapter, because get(0) on an empty nested list
                // throws IndexOutOfBoundsException.
                mContext.startActivity(CCRActivity.getIntent(mContext, item.getNestedList().get(0).getLpid(), item.getNestedList().get(0).getLid()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private RelativeLayout expandableLayout;
        private TextView mTextView;
        private ImageView mArrowImage;
        private RecyclerView nestedRecyclerView;

        /**
         * Replaced on every bind. getChildAdapter returns whichever adapter the last bind created.
         */
        private LPDetailAdapter adapter;
        public AppCompatButton ccrBtn;

        public ItemViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linear_layout);
            ccrBtn = itemView.findViewById(R.id.ccrBtn);
            expandableLayout = itemView.findViewById(R.id.expandable_layout);
            mTextView = itemView.findViewById(R.id.itemTv);
            mArrowImage = itemView.findViewById(R.id.arro_imageview);
            nestedRecyclerView = itemView.findViewById(R.id.child_rv);
        }

        public LPDetailAdapter getChildAdapter() {
            return adapter;
        }
    }
}
