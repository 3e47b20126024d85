/*
 * Lists calendar events, one row per event showing its day, title and message next to a month
 * label that every row shares. The list is passed once to the constructor, and setSelectedMonth
 * changes the label used by later binds. A non-null listener turns on a delete icon in each row
 * that reports the tapped event back.
 */
package com.mivivan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mivivan.R;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.models.CalendarEvent;

import java.util.ArrayList;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {

    private ArrayList<CalendarEvent> mList;
    private String selectedMonth;
    private OnItemClickCustom mListener;

    /**
     * Keeps the list by reference; a null list displays as empty. A null listener hides every
     * delete icon.
     */
    public CalendarAdapter(ArrayList<CalendarEvent> list, String selectedMonth, OnItemClickCustom listener) {
        mList = list;
        this.selectedMonth = selectedMonth;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Does not notify the adapter, so rows already on screen keep the old month until they are
     * bound again.
     */
    public void setSelectedMonth(String monthName) {
        selectedMonth = monthName;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mList.get(position), position, selectedMonth);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView eventDate;
        public AppCompatTextView eventMonth;
        public AppCompatTextView eventTitle;
        public AppCompatTextView eventMessage;

        public AppCompatImageView deleteIV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            eventDate = itemView.findViewById(R.id.eventDate);
            eventMonth = itemView.findViewById(R.id.eventMonth);
            eventTitle = itemView.findViewById(R.id.eventTitle);
            eventMessage = itemView.findViewById(R.id.eventMessage);
            deleteIV = itemView.findViewById(R.id.deleteIV);
        }

        public void bind(CalendarEvent event, int position, String month) {
            eventDate.setText(event.getDay());
            eventMonth.setText(month);
            eventTitle.setText(event.getTitle());
            eventMessage.setText(event.getMessage());

            // The icon carries the event as its tag. A tap calls the listener with action 0, the
            // position captured at bind time and that event.
            if(mListener == null){
                deleteIV.setVisibility(View.GONE);
            }else{
                deleteIV.setVisibility(View.VISIBLE);
                deleteIV.setTag(event);
                deleteIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((CalendarEvent)view.getTag()).getId();
                        mListener.onClick(0, position, view.getTag());
                    }
                });
            }
        }
    }
}
