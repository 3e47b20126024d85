/*
 * Holds one selected index, with -1 meaning none; selectedPos changes it and redraws, so the bold
 * row moves. getView reuses any row view it is given and resets its text, weight and click
 * listener on every call, so a recycled row shows only its current position's state.
 */
package com.mivivan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivivan.interfaces.MenuSelectionListener;

import java.util.ArrayList;

/**
 * Rows of a ListPopupWindow, one per text. The selected row is shown in bold, and a tap on a row
 * hands its position to the listener.
 */
public class Listpopupadapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mList;
    private MenuSelectionListener mListener;
    /**
     * -1 matches no position, so no row is bold at first.
     */
    private int mSelectedPos = -1;

    public Listpopupadapter(Context context, ArrayList<String> list, MenuSelectionListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    public void selectedPos(int position) {
        mSelectedPos = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(mList.get(position));
        // Set in both directions, so a reused row that was bold turns normal again.
        textView.setTypeface(null, position == mSelectedPos ? Typeface.BOLD : Typeface.NORMAL);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the position is reported; the bold row changes only when selectedPos is
                // called.
                mListener.selectedMenu(position);
            }
        });
        return convertView;
    }
}
