/*
 * Fills a TeacherListActivity's view fields by looking each view up by id under a root view, and
 * sends clicks on the select icon and the submit button to the activity's onClick. The constructor
 * does all binding at once, and unbind undoes it. The two View fields exist only so that unbind
 * can detach the click listeners later. Bindings can be cleared once, and a second unbind call
 * throws.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivivan.R;

public class TeacherListActivity_ViewBinding implements Unbinder {
  private TeacherListActivity target;

  private View selectIvView;

  private View submitBtnView;

  public TeacherListActivity_ViewBinding(TeacherListActivity target) {
    // The lookups search the whole window's decor view, so the activity's layout must already be
    // set, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherListActivity_ViewBinding(final TeacherListActivity target, View source) {
    this.target = target;

    View view;
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
    // select_iv serves as both a field and a click target, so it is found once as a plain View and
    // then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.select_iv, "field 'mSelectAllIV' and method 'onClick'");
    target.mSelectAllIV = Utils.castView(view, R.id.select_iv, "field 'mSelectAllIV'", ImageView.class);
    selectIvView = view;
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAllRL = Utils.findRequiredViewAsType(source, R.id.all_rl, "field 'mAllRL'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoItemTV = Utils.findRequiredViewAsType(source, R.id.no_item_tv, "field 'mNoItemTV'", TextView.class);
    target.mSelectedClassTV = Utils.findRequiredViewAsType(source, R.id.selected_class_tv, "field 'mSelectedClassTV'", TextView.class);
    // submit_btn has no field on the activity, so submitBtnView is the only reference kept for
    // removing its listener.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherListActivity target = this.target;
    // Clearing this.target first makes any later unbind call fail here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoader = null;
    target.mSelectAllIV = null;
    target.mAllRL = null;
    target.mRecyclerView = null;
    target.mNoItemTV = null;
    target.mSelectedClassTV = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // classes, which capture target.
    selectIvView.setOnClickListener(null);
    selectIvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
