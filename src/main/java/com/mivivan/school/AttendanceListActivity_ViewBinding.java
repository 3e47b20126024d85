/*
 * Binds an AttendanceListActivity's attendance total labels, progress bar, submit button and
 * select-all image to views found by ID under a source view, and sends submit-button clicks to the
 * activity's onClick. The constructor fills the activity's fields, and unbind later nulls them and
 * detaches the click listener, at most once per binding.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivivan.R;

public class AttendanceListActivity_ViewBinding implements Unbinder {
    private AttendanceListActivity target;

    private View view7f0902d1;

    public AttendanceListActivity_ViewBinding(AttendanceListActivity target) {
        // With only the activity given, the lookup searches the window's decor view, so the
        // activity's layout must already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AttendanceListActivity_ViewBinding(final AttendanceListActivity target, View source) {
        this.target = target;

        View view;
        target.mTotalPresent = Utils.findRequiredViewAsType(source, R.id.total_present_tv, "field 'mTotalPresent'", TextView.class);
        target.mTotalAbsent = Utils.findRequiredViewAsType(source, R.id.total_absent_tv, "field 'mTotalAbsent'", TextView.class);
        target.mTotalLeave = Utils.findRequiredViewAsType(source, R.id.total_leave_tv, "field 'mTotalLeave'", TextView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
        // The button is looked up once and kept in view7f0902d1 so unbind can remove the listener
        // attached here.
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
        view7f0902d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSelectAllIV = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'mSelectAllIV'", ImageView.class);
    }

    @Override
    public void unbind() {
        AttendanceListActivity target = this.target;
        // A second unbind throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTotalPresent = null;
        target.mTotalAbsent = null;
        target.mTotalLeave = null;
        target.mLoader = null;
        target.mSubmitBtn = null;
        target.mSelectAllIV = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view7f0902d1.setOnClickListener(null);
        view7f0902d1 = null;
    }
}
