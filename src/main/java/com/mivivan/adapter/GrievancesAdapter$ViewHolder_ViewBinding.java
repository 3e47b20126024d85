/*
 * Connects the views of one grievance row to the fields of a GrievancesAdapter.ViewHolder, then
 * releases them. The constructor looks up each view by id under the given root and casts it to the
 * field's type. unbind later sets every field back to null. The two calls pair up: after
 * construction, unbind may run only once.
 */
package com.mivivan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class GrievancesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GrievancesAdapter.ViewHolder target;

  public GrievancesAdapter$ViewHolder_ViewBinding(GrievancesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type. The row layout must therefore contain all eleven views.
    target.mBoxRL = Utils.findRequiredViewAsType(source, R.id.box_rl, "field 'mBoxRL'", RelativeLayout.class);
    target.mTypeTV = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTV'", TextView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
    target.mSubTitleTV = Utils.findRequiredViewAsType(source, R.id.subTitle_tv, "field 'mSubTitleTV'", TextView.class);
    target.mSenderDetails = Utils.findRequiredViewAsType(source, R.id.comments_tv, "field 'mSenderDetails'", TextView.class);
    target.mArrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'mArrowImg'", ImageView.class);
    target.mGrievanceStatusRL = Utils.findRequiredViewAsType(source, R.id.leave_status_rl, "field 'mGrievanceStatusRL'", RelativeLayout.class);
    target.mStatusRG = Utils.findRequiredViewAsType(source, R.id.status_rg, "field 'mStatusRG'", RadioGroup.class);
    target.mReviewerCommentsET = Utils.findRequiredViewAsType(source, R.id.reviewer_comments_et, "field 'mReviewerCommentsET'", AppCompatEditText.class);
    target.mSendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'mSendBtn'", AppCompatImageButton.class);
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'mCloseBtn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    GrievancesAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields marks this binding as used.
    this.target = null;

    target.mBoxRL = null;
    target.mTypeTV = null;
    target.mTitleTV = null;
    target.mSubTitleTV = null;
    target.mSenderDetails = null;
    target.mArrowImg = null;
    target.mGrievanceStatusRL = null;
    target.mStatusRG = null;
    target.mReviewerCommentsET = null;
    target.mSendBtn = null;
    target.mCloseBtn = null;
  }
}
