/*
 * Binds LeaveDetailActivity's view fields to the views with matching ids in a given root, and
 * unbind clears them. Each binding targets one activity and can be cleared only once.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class LeaveDetailActivity_ViewBinding implements Unbinder {
  private LeaveDetailActivity target;

  /**
   * Uses the activity's whole window as the search root.
   */
  public LeaveDetailActivity_ViewBinding(LeaveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the view to exist with the given type. The quoted field name identifies
   * which field failed.
   */
  public LeaveDetailActivity_ViewBinding(LeaveDetailActivity target, View source) {
    this.target = target;

    target.mSelectedLeaveTypeTV = Utils.findRequiredViewAsType(source, R.id.selectedLeaveTypeTV, "field 'mSelectedLeaveTypeTV'", TextView.class);
    target.mStartDateTV = Utils.findRequiredViewAsType(source, R.id.startDateTV, "field 'mStartDateTV'", AppCompatTextView.class);
    target.mEndDateTV = Utils.findRequiredViewAsType(source, R.id.endDateTV, "field 'mEndDateTV'", AppCompatTextView.class);
    target.mApplicantCommentET = Utils.findRequiredViewAsType(source, R.id.applicantCommentET, "field 'mApplicantCommentET'", EditText.class);
    target.mApplicantCommentTV = Utils.findRequiredViewAsType(source, R.id.applicantCommentTV, "field 'mApplicantCommentTV'", TextView.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'mSubmitBtn'", Button.class);
    target.mReviewerCommentsHeader = Utils.findRequiredViewAsType(source, R.id.reviewerCommentHeader, "field 'mReviewerCommentsHeader'", TextView.class);
    target.mReviewerCommentsTV = Utils.findRequiredViewAsType(source, R.id.reviewerCommentsTV, "field 'mReviewerCommentsTV'", TextView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LeaveDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedLeaveTypeTV = null;
    target.mStartDateTV = null;
    target.mEndDateTV = null;
    target.mApplicantCommentET = null;
    target.mApplicantCommentTV = null;
    target.mSubmitBtn = null;
    target.mReviewerCommentsHeader = null;
    target.mReviewerCommentsTV = null;
    target.mLoader = null;
  }
}
