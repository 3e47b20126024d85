/*
 * Binds eight view fields of a TeacherProfileFragment to views found by id in an inflated layout,
 * and clears them again on unbind. It follows the same pairing as the parent profile binding: bind
 * once in the constructor, unbind at most once afterwards.
 */
package com.mivivan.parent;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class TeacherProfileFragment_ViewBinding implements Unbinder {
  private TeacherProfileFragment target;

  public TeacherProfileFragment_ViewBinding(TeacherProfileFragment target, View source) {
    this.target = target;

    // Any id missing from source, or held by a view of another type, makes findRequiredViewAsType
    // throw with the field name in its message.
    target.mFullNameTV = Utils.findRequiredViewAsType(source, R.id.full_name_tv, "field 'mFullNameTV'", TextView.class);
    target.mClassTV = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'mClassTV'", TextView.class);
    target.mMobileTV = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mMobileTV'", TextView.class);
    target.mAddressTV = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTV'", TextView.class);
    target.mEmailTV = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'mEmailTV'", TextView.class);
    target.mGenderTV = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'mGenderTV'", TextView.class);
    // The profile image is the view with id student_iv, the same id the parent profile binding
    // uses.
    target.mProfileIV = Utils.findRequiredViewAsType(source, R.id.student_iv, "field 'mProfileIV'", ImageView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TeacherProfileFragment target = this.target;
    // Throws on a repeat call, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the eight fields the constructor assigned.
    target.mFullNameTV = null;
    target.mClassTV = null;
    target.mMobileTV = null;
    target.mAddressTV = null;
    target.mEmailTV = null;
    target.mGenderTV = null;
    target.mProfileIV = null;
    target.mLoader = null;
  }
}
