/*
 * Connects BusStudentListActivity's annotated fields and click handler to the views in its layout.
 * The constructor finds each required view under the given root, casts it, and stores it in the
 * matching target field. It also attaches listeners to the submit and select views that forward
 * clicks to target.onClick, and keeps references to those two views. unbind nulls every field and
 * detaches both listeners, and it may run only once.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivivan.R;

public class BusStudentListActivity_ViewBinding implements Unbinder {
    private BusStudentListActivity target;

    private View view7f0902d1;

    private View view7f09028e;

    public BusStudentListActivity_ViewBinding(BusStudentListActivity target) {
        // The window's decor view serves as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public BusStudentListActivity_ViewBinding(final BusStudentListActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if a view id is absent from the layout.
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
        view7f0902d1 = view;
        // The debouncing listener drops a second click arriving right after the first, so one tap
        // cannot call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_iv, "field 'mSelectAllIV' and method 'onClick'");
        target.mSelectAllIV = Utils.castView(view, R.id.select_iv, "field 'mSelectAllIV'", ImageView.class);
        view7f09028e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mAllRL = Utils.findRequiredViewAsType(source, R.id.all_rl, "field 'mAllRL'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoItemTV = Utils.findRequiredViewAsType(source, R.id.no_item_tv, "field 'mNoItemTV'", TextView.class);
        target.mSelectedBusTV = Utils.findRequiredViewAsType(source, R.id.selected_class_tv, "field 'mSelectedBusTV'", TextView.class);
        target.mSelectedBusShiftTV = Utils.findRequiredViewAsType(source, R.id.selected_bus_shift_tv, "field 'mSelectedBusShiftTV'", TextView.class);
    }

    @Override
    public void unbind() {
        BusStudentListActivity target = this.target;
        // A second call fails because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoader = null;
        target.mSubmitBtn = null;
        target.mSelectAllIV = null;
        target.mAllRL = null;
        target.mRecyclerView = null;
        target.mNoItemTV = null;
        target.mSelectedBusTV = null;
        target.mSelectedBusShiftTV = null;

        // Removing the listeners drops their hold on the target.
        view7f0902d1.setOnClickListener(null);
        view7f0902d1 = null;
        view7f09028e.setOnClickListener(null);
        view7f09028e = null;
    }
}
