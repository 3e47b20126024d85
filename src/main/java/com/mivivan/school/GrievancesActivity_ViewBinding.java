/*
 * Looks up the grievance list screen's recycler, swipe layout, empty-state text and progress bar
 * by id and stores them in GrievancesActivity's fields. The one-argument constructor searches the
 * activity's whole window, so the content view must already be set. unbind clears the fields and
 * its own reference, and a second call throws.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class GrievancesActivity_ViewBinding implements Unbinder {
  private GrievancesActivity target;

  public GrievancesActivity_ViewBinding(GrievancesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GrievancesActivity_ViewBinding(GrievancesActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup fail with an exception that names
    // the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.mNoItemTV = Utils.findRequiredViewAsType(source, R.id.no_item_tv, "field 'mNoItemTV'", TextView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GrievancesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind reaches the check above and throws.
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefresh = null;
    target.mNoItemTV = null;
    target.mLoader = null;
  }
}
