/*
 * Looks up the grievance detail screen's views by id and stores them in the matching fields of
 * GrievanceDetailActivity, then clears those fields again in unbind. The one-argument constructor
 * searches the activity's whole window, and the two-argument constructor does the lookups under
 * any root view. The fields stay set until unbind, which can succeed only once because it drops
 * its reference to the activity before clearing.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class GrievanceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private GrievanceDetailActivity target;

  public GrievanceDetailActivity_ViewBinding(GrievanceDetailActivity target) {
    // Searching the window's decor view means the activity must already have set its content view,
    // or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public GrievanceDetailActivity_ViewBinding(GrievanceDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing under source or
    // the view is not of the given class; the quoted string is used only in that message.
    target.mSelectedGrievanceTypeTV = Utils.findRequiredViewAsType(source, R.id.selectedGrievanceTypeTV, "field 'mSelectedGrievanceTypeTV'", TextView.class);
    target.mGrievanceCommentET = Utils.findRequiredViewAsType(source, R.id.grievanceCommentET, "field 'mGrievanceCommentET'", EditText.class);
    target.mGrievanceCommentTV = Utils.findRequiredViewAsType(source, R.id.grievanceCommentTV, "field 'mGrievanceCommentTV'", TextView.class);
    target.mTypeTV = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTV'", TextView.class);
    target.mAttachmentRG = Utils.findRequiredViewAsType(source, R.id.attachmentRG, "field 'mAttachmentRG'", RadioGroup.class);
    target.mImageRB = Utils.findRequiredViewAsType(source, R.id.image_rb, "field 'mImageRB'", RadioButton.class);
    target.mPdfRB = Utils.findRequiredViewAsType(source, R.id.pdf_rb, "field 'mPdfRB'", RadioButton.class);
    target.mAttachmentIV = Utils.findRequiredViewAsType(source, R.id.attachmentIV, "field 'mAttachmentIV'", ImageView.class);
    target.mAttachmentName = Utils.findRequiredViewAsType(source, R.id.attachmentName, "field 'mAttachmentName'", TextView.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    target.mClosureCommentsHeader = Utils.findRequiredViewAsType(source, R.id.closureCommentsHeader, "field 'mClosureCommentsHeader'", TextView.class);
    target.mClosureCommentsTV = Utils.findRequiredViewAsType(source, R.id.closureCommentsTV, "field 'mClosureCommentsTV'", TextView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GrievanceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call reaches the check above and throws
    // instead of clearing again.
    this.target = null;

    target.mSelectedGrievanceTypeTV = null;
    target.mGrievanceCommentET = null;
    target.mGrievanceCommentTV = null;
    target.mTypeTV = null;
    target.mAttachmentRG = null;
    target.mImageRB = null;
    target.mPdfRB = null;
    target.mAttachmentIV = null;
    target.mAttachmentName = null;
    target.mSubmitBtn = null;
    target.mClosureCommentsHeader = null;
    target.mClosureCommentsTV = null;
    target.mLoader = null;
  }
}
