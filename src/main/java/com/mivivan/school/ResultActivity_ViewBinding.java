/*
 * Binds ResultActivity's five view fields to views found by id under a root view, and sets them
 * back to null on unbind. A view that is missing or has the wrong type makes the binding fail, and
 * the quoted field description names the field in the error.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoItemTV = Utils.findRequiredViewAsType(source, R.id.no_item_tv, "field 'mNoItemTV'", TextView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.mChildSelectionTV = Utils.findRequiredViewAsType(source, R.id.child_selection_tv, "field 'mChildSelectionTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    // The target is dropped on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoItemTV = null;
    target.mLoader = null;
    target.swipeRefresh = null;
    target.mChildSelectionTV = null;
  }
}
