/*
 * Binds an AnnouncementDetailActivity's view fields to views found by id under a root view, and
 * clears them again. The constructor assigns every field; unbind nulls the same fields and works
 * only once.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class AnnouncementDetailActivity_ViewBinding implements Unbinder {
  private AnnouncementDetailActivity target;

  /**
   * Searches the window's decor view, so the activity's content must already be set before this
   * runs.
   */
  public AnnouncementDetailActivity_ViewBinding(AnnouncementDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnnouncementDetailActivity_ViewBinding(AnnouncementDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another class; the quoted name labels
    // that error.
    target.mAnnouncementGV = Utils.findRequiredViewAsType(source, R.id.announcement_gv, "field 'mAnnouncementGV'", RecyclerView.class);
    target.mDateTV = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTV'", TextView.class);
    target.mMessageTextHeader = Utils.findRequiredViewAsType(source, R.id.messageTextHeader, "field 'mMessageTextHeader'", TextView.class);
    target.mMessageTV = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'mMessageTV'", TextView.class);
    target.mMessageTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mMessageTitleTV'", TextView.class);
    target.mCreatorTV = Utils.findRequiredViewAsType(source, R.id.created_by_tv, "field 'mCreatorTV'", TextView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AnnouncementDetailActivity target = this.target;
    // A second call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releases this binding's hold on the activity before clearing its fields.
    this.target = null;

    target.mAnnouncementGV = null;
    target.mDateTV = null;
    target.mMessageTextHeader = null;
    target.mMessageTV = null;
    target.mMessageTitleTV = null;
    target.mCreatorTV = null;
    target.mLoader = null;
  }
}
