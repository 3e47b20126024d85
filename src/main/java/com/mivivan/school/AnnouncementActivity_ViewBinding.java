/*
 * Assigns an AnnouncementActivity's view fields from views found by ID inside a source view, and
 * clears those fields on unbind. A binding holds its target until unbind, which may succeed only
 * once.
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

public class AnnouncementActivity_ViewBinding implements Unbinder {
  private AnnouncementActivity target;

  /**
   * Uses the window's decor view as the source, so the activity's content must already be set or
   * the lookups below fail.
   */
  public AnnouncementActivity_ViewBinding(AnnouncementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnnouncementActivity_ViewBinding(AnnouncementActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view has another type, naming the quoted field
    // in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.mNoItemTV = Utils.findRequiredViewAsType(source, R.id.no_item_tv, "field 'mNoItemTV'", TextView.class);
    target.mChildSelectionTV = Utils.findRequiredViewAsType(source, R.id.child_selection_tv, "field 'mChildSelectionTV'", TextView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AnnouncementActivity target = this.target;
    // A second unbind fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefresh = null;
    target.mNoItemTV = null;
    target.mChildSelectionTV = null;
    target.mLoader = null;
  }
}
