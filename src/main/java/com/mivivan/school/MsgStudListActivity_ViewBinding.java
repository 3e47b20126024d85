/*
 * Looks up MsgStudListActivity's progress bar by R.id.progressBar and stores it in mLoader; unbind
 * nulls that field and clears target, so a second unbind throws.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class MsgStudListActivity_ViewBinding implements Unbinder {
  private MsgStudListActivity target;

  public MsgStudListActivity_ViewBinding(MsgStudListActivity target) {
    // Searches the whole window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MsgStudListActivity_ViewBinding(MsgStudListActivity target, View source) {
    this.target = target;

    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MsgStudListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoader = null;
  }
}
