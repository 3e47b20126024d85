/*
 * Butter Knife view binding for a leave row holder: the constructor looks up twelve child views of
 * the inflated row by resource id and assigns them to the holder's public fields, and `unbind`
 * later nulls those fields. `ButterKnife.bind` in `LeavesAdapter.ViewHolder` drives this class, so
 * each field is filled before the holder's `onBind` reads it.
 */
package com.mivivan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class LeavesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LeavesAdapter.ViewHolder target;

  /**
   * Each `findRequiredViewAsType` call throws if the id is absent from `source` or the view is not
   * of the given class. The quoted field name only appears in that error message, so a layout that
   * lacks any of these ids fails when the holder is created, not later when it is bound.
   */
  @UiThread
  public LeavesAdapter$ViewHolder_ViewBinding(LeavesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mBoxRL = Utils.findRequiredViewAsType(source, R.id.box_rl, "field 'mBoxRL'", RelativeLayout.class);
    target.mTypeTV = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTV'", TextView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
    target.mSubTitleTV = Utils.findRequiredViewAsType(source, R.id.subTitle_tv, "field 'mSubTitleTV'", TextView.class);
    target.mArrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'mArrowImg'", ImageView.class);
    target.mCommentsTV = Utils.findRequiredViewAsType(source, R.id.comments_tv, "field 'mCommentsTV'", TextView.class);
    target.mLeaveStatusRL = Utils.findRequiredViewAsType(source, R.id.leave_status_rl, "field 'mLeaveStatusRL'", RelativeLayout.class);
    target.mStatusRG = Utils.findRequiredViewAsType(source, R.id.status_rg, "field 'mStatusRG'", RadioGroup.class);
    target.mApproveRB = Utils.findRequiredViewAsType(source, R.id.approve_rb, "field 'mApproveRB'", RadioButton.class);
    target.mRejectRB = Utils.findRequiredViewAsType(source, R.id.reject_rb, "field 'mRejectRB'", RadioButton.class);
    target.mReviewerCommentsET = Utils.findRequiredViewAsType(source, R.id.reviewer_comments_et, "field 'mReviewerCommentsET'", AppCompatEditText.class);
    target.mSendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'mSendBtn'", AppCompatImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeavesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // `target` is dropped before the fields are cleared, so a repeated call fails at the null
    // check even if clearing was cut short.
    this.target = null;

    target.mBoxRL = null;
    target.mTypeTV = null;
    target.mTitleTV = null;
    target.mSubTitleTV = null;
    target.mArrowImg = null;
    target.mCommentsTV = null;
    target.mLeaveStatusRL = null;
    target.mStatusRG = null;
    target.mApproveRB = null;
    target.mRejectRB = null;
    target.mReviewerCommentsET = null;
    target.mSendBtn = null;
  }
}
