/*
 * Looks up the five views that MsgTeacherListActivity marks with @BindView and assigns them to its
 * fields by id; unbind nulls the same five fields and clears target, so calling it again throws
 * IllegalStateException.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class MsgTeacherListActivity_ViewBinding implements Unbinder {
  private MsgTeacherListActivity target;

  public MsgTeacherListActivity_ViewBinding(MsgTeacherListActivity target) {
    // Uses the window decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public MsgTeacherListActivity_ViewBinding(MsgTeacherListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from the
    // layout or the view has another type.
    target.mNameHeaderTV = Utils.findRequiredViewAsType(source, R.id.student_name_tv, "field 'mNameHeaderTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoItemTV = Utils.findRequiredViewAsType(source, R.id.no_item_tv, "field 'mNoItemTV'", TextView.class);
    target.mHeaderLabelRL = Utils.findRequiredViewAsType(source, R.id.header_label_rl, "field 'mHeaderLabelRL'", RelativeLayout.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MsgTeacherListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameHeaderTV = null;
    target.mRecyclerView = null;
    target.mNoItemTV = null;
    target.mHeaderLabelRL = null;
    target.mLoader = null;
  }
}
