/*
 * Connects a ParentProfileFragment to the views of its inflated layout, and later disconnects
 * them. The constructor finds seventeen views by resource id inside the given root view and stores
 * each one in a field of the fragment. unbind sets those same fields back to null. The two calls
 * form a pair: the binding is made once at construction and may be undone at most once afterwards.
 */
package com.mivivan.parent;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class ParentProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value is what marks the binding as
   * already cleared.
   */
  private ParentProfileFragment target;

  /**
   * Each lookup searches source for the id and casts the result to the given class. ButterKnife's
   * findRequiredViewAsType throws if the id is absent or the view has another type, and puts the
   * quoted field name in the message. A layout missing any of these ids therefore fails here, not
   * later through a null field.
   */
  public ParentProfileFragment_ViewBinding(ParentProfileFragment target, View source) {
    this.target = target;

    target.mFullNameTV = Utils.findRequiredViewAsType(source, R.id.full_name_tv, "field 'mFullNameTV'", TextView.class);
    target.mClassTV = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'mClassTV'", TextView.class);
    target.mFatherNameTV = Utils.findRequiredViewAsType(source, R.id.fathername_tv, "field 'mFatherNameTV'", TextView.class);
    target.mMotherNameTV = Utils.findRequiredViewAsType(source, R.id.mother_tv, "field 'mMotherNameTV'", TextView.class);
    target.mMobileTV = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mMobileTV'", TextView.class);
    target.mAddressTV = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTV'", TextView.class);
    target.mEmailTV = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'mEmailTV'", TextView.class);
    target.mGenderTV = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'mGenderTV'", TextView.class);
    target.mScholarTV = Utils.findRequiredViewAsType(source, R.id.scholar_tv, "field 'mScholarTV'", TextView.class);
    target.mBusTV = Utils.findRequiredViewAsType(source, R.id.bus_tv, "field 'mBusTV'", TextView.class);
    target.mDOBTV = Utils.findRequiredViewAsType(source, R.id.dob_tv, "field 'mDOBTV'", TextView.class);
    target.mGuardianTV = Utils.findRequiredViewAsType(source, R.id.guardian_tv, "field 'mGuardianTV'", TextView.class);
    target.mMobileMotherTV = Utils.findRequiredViewAsType(source, R.id.mobile_mother_tv, "field 'mMobileMotherTV'", TextView.class);
    // These two option views must be RadioButton instances or subclasses, or the cast check above
    // fails.
    target.mTransportRB = Utils.findRequiredViewAsType(source, R.id.transport_opt, "field 'mTransportRB'", RadioButton.class);
    target.mMessRB = Utils.findRequiredViewAsType(source, R.id.mess_opt, "field 'mMessRB'", RadioButton.class);
    target.mProfileIV = Utils.findRequiredViewAsType(source, R.id.student_iv, "field 'mProfileIV'", ImageView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ParentProfileFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the seventeen fields assigned in the constructor is nulled here, one for one, so the
    // fragment keeps no references into the old view tree.
    target.mFullNameTV = null;
    target.mClassTV = null;
    target.mFatherNameTV = null;
    target.mMotherNameTV = null;
    target.mMobileTV = null;
    target.mAddressTV = null;
    target.mEmailTV = null;
    target.mGenderTV = null;
    target.mScholarTV = null;
    target.mBusTV = null;
    target.mDOBTV = null;
    target.mGuardianTV = null;
    target.mMobileMotherTV = null;
    target.mTransportRB = null;
    target.mMessRB = null;
    target.mProfileIV = null;
    target.mLoader = null;
  }
}
