/*
 * Looks up each view field of LessonPlanActivity by its layout id and assigns it, then clears
 * those same fields on unbind. Construction does every lookup at once. Each id must exist in the
 * searched layout with the declared type, or findRequiredViewAsType fails with an error naming the
 * field. unbind detaches the activity from this object before nulling the fields, so the views are
 * no longer held through them.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class LessonPlanActivity_ViewBinding implements Unbinder {
  private LessonPlanActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or none of the ids can be found.
   */
  public LessonPlanActivity_ViewBinding(LessonPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The string passed with each lookup is used only in the failure message, to say which field's
   * view was missing or had the wrong type; for example, a layout without the adminLayout id makes
   * the error mention field 'mAdminLayout'.
   */
  public LessonPlanActivity_ViewBinding(LessonPlanActivity target, View source) {
    this.target = target;

    target.mAdminLayout = Utils.findRequiredViewAsType(source, R.id.adminLayout, "field 'mAdminLayout'", RelativeLayout.class);
    target.mTeacherDD = Utils.findRequiredViewAsType(source, R.id.teacherDD, "field 'mTeacherDD'", AppCompatSpinner.class);
    target.mClassDD = Utils.findRequiredViewAsType(source, R.id.classDD, "field 'mClassDD'", AppCompatSpinner.class);
    target.mGoBtn = Utils.findRequiredViewAsType(source, R.id.GoBtn, "field 'mGoBtn'", AppCompatButton.class);
    target.mLessonPlanHeader = Utils.findRequiredViewAsType(source, R.id.lessonPlanHeader, "field 'mLessonPlanHeader'", TextView.class);
    target.mLessonPlan = Utils.findRequiredViewAsType(source, R.id.lessonLayout, "field 'mLessonPlan'", RelativeLayout.class);
    target.mLessonPlanDD = Utils.findRequiredViewAsType(source, R.id.lesson_plan_dd, "field 'mLessonPlanDD'", AppCompatSpinner.class);
    target.mShowBtn = Utils.findRequiredViewAsType(source, R.id.showBtn, "field 'mShowBtn'", AppCompatButton.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.filterLayout, "field 'mFilterLayout'", RelativeLayout.class);
    target.mFilterDD = Utils.findRequiredViewAsType(source, R.id.filterDD, "field 'mFilterDD'", AppCompatSpinner.class);
    target.mFetchBtn = Utils.findRequiredViewAsType(source, R.id.fetchBtn, "field 'mFetchBtn'", AppCompatButton.class);
    target.mHideBtn = Utils.findRequiredViewAsType(source, R.id.hideBtn, "field 'mHideBtn'", AppCompatButton.class);
    target.mLPDetailRV = Utils.findRequiredViewAsType(source, R.id.lpDetailRV, "field 'mLPDetailRV'", RecyclerView.class);
    target.mNoItemTV = Utils.findRequiredViewAsType(source, R.id.no_item_tv, "field 'mNoItemTV'", TextView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LessonPlanActivity target = this.target;
    // A second call finds target already null and throws, so a double unbind is reported instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdminLayout = null;
    target.mTeacherDD = null;
    target.mClassDD = null;
    target.mGoBtn = null;
    target.mLessonPlanHeader = null;
    target.mLessonPlan = null;
    target.mLessonPlanDD = null;
    target.mShowBtn = null;
    target.mFilterLayout = null;
    target.mFilterDD = null;
    target.mFetchBtn = null;
    target.mHideBtn = null;
    target.mLPDetailRV = null;
    target.mNoItemTV = null;
    target.mLoader = null;
    target.swipeRefresh = null;
  }
}
