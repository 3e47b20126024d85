/*
 * Looks up each view that CCRActivity binds under a source view and assigns it to the matching
 * field. Clicks on the submit button are routed to target.onClick through a
 * DebouncingOnClickListener. unbind clears every field and the click listener, and a second call
 * throws IllegalStateException.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivivan.R;

public class CCRActivity_ViewBinding implements Unbinder {
  private CCRActivity target;

  /**
   * Holds the submit button so that unbind can remove its click listener.
   */
  private View view2131296977;

  public CCRActivity_ViewBinding(CCRActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CCRActivity_ViewBinding(final CCRActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // quoted field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoItemTV = Utils.findRequiredViewAsType(source, R.id.no_item_tv, "field 'mNoItemTV'", TextView.class);
    target.mHeaderLabelRL = Utils.findRequiredViewAsType(source, R.id.header_label_rl, "field 'mHeaderLabelRL'", RelativeLayout.class);
    target.mTotalLabelRL = Utils.findRequiredViewAsType(source, R.id.total_label_rl, "field 'mTotalLabelRL'", RelativeLayout.class);
    target.mSNoTV = Utils.findRequiredViewAsType(source, R.id.s_no_tv, "field 'mSNoTV'", TextView.class);
    target.mStudentNameTV = Utils.findRequiredViewAsType(source, R.id.student_name_tv, "field 'mStudentNameTV'", TextView.class);
    target.mNotSubmittedTV = Utils.findRequiredViewAsType(source, R.id.present_tv, "field 'mNotSubmittedTV'", TextView.class);
    target.mIncompleteTV = Utils.findRequiredViewAsType(source, R.id.absent_tv, "field 'mIncompleteTV'", TextView.class);
    target.mCheckedTV = Utils.findRequiredViewAsType(source, R.id.holiday_tv, "field 'mCheckedTV'", TextView.class);
    target.mTotalNotSubmitted = Utils.findRequiredViewAsType(source, R.id.total_present_tv, "field 'mTotalNotSubmitted'", TextView.class);
    target.mTotalIncomplete = Utils.findRequiredViewAsType(source, R.id.total_absent_tv, "field 'mTotalIncomplete'", TextView.class);
    target.mTotalChecked = Utils.findRequiredViewAsType(source, R.id.total_leave_tv, "field 'mTotalChecked'", TextView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
    // The submit button is looked up once as a plain View, so the same instance gets both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    view2131296977 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap starts one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CCRActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoItemTV = null;
    target.mHeaderLabelRL = null;
    target.mTotalLabelRL = null;
    target.mSNoTV = null;
    target.mStudentNameTV = null;
    target.mNotSubmittedTV = null;
    target.mIncompleteTV = null;
    target.mCheckedTV = null;
    target.mTotalNotSubmitted = null;
    target.mTotalIncomplete = null;
    target.mTotalChecked = null;
    target.mLoader = null;
    target.mSubmitBtn = null;

    // Detaching the listener stops the button from keeping a reference to the Activity.
    view2131296977.setOnClickListener(null);
    view2131296977 = null;
  }
}
