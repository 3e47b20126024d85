/*
 * Menu rows built by chained add calls, each appending a name and its Intent at the same index in
 * two parallel lists; row n shows entry n's name and starts intent n. add does not notify the
 * view, and the dashboard adds every entry before setting the adapter.
 */
package com.mivivan.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivivan.R;
import com.mivivan.models.NavigationMenuModel;

import java.util.ArrayList;

/**
 * The home screens' menu: one row (menu_item_row) per entry; a tap starts the entry's screen.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private final ArrayList<NavigationMenuModel> mEntries = new ArrayList<>();
    /**
     * Kept in step with mEntries index for index; add is the only writer.
     */
    private final ArrayList<Intent> mIntents = new ArrayList<>();

    public MenuAdapter add(String name, Intent intent) {
        mEntries.add(new NavigationMenuModel(name));
        mIntents.add(intent);
        // Returns itself so calls can be chained.
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mMenuTV.setText(mEntries.get(position).getName());
        holder.mMenuTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same Intent object is started on every tap of the row.
                v.getContext().startActivity(mIntents.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEntries.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mMenuTV;

        public ViewHolder(@NonNull View view) {
            super(view);
            mMenuTV = view.findViewById(R.id.menu_tv);
        }
    }
}
