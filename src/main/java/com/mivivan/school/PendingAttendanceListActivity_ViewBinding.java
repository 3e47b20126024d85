/*
 * Assigns PendingAttendanceListActivity's loader, RecyclerView and empty-state TextView from their
 * ids, throwing with the field name if one is missing. unbind nulls all three and clears target,
 * so a second unbind throws.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class PendingAttendanceListActivity_ViewBinding implements Unbinder {
  private PendingAttendanceListActivity target;

  public PendingAttendanceListActivity_ViewBinding(PendingAttendanceListActivity target) {
    // Searches the decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PendingAttendanceListActivity_ViewBinding(PendingAttendanceListActivity target,
      View source) {
    this.target = target;

    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoItemTV = Utils.findRequiredViewAsType(source, R.id.no_item_tv, "field 'mNoItemTV'", TextView.class);
  }

  @Override
  public void unbind() {
    PendingAttendanceListActivity target = this.target;
    // Guards against unbinding twice, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoader = null;
    target.mRecyclerView = null;
    target.mNoItemTV = null;
  }
}
