/*
 * Binds the views of an LPDetailAdapter.ViewHolder. The constructor finds each required view by id
 * in source and stores it in the matching field of the holder. unbind nulls every field and clears
 * the target, so it works once per binding.
 */
package com.mivivan.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class LPDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LPDetailAdapter.ViewHolder target;

  public LPDetailAdapter$ViewHolder_ViewBinding(LPDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field when the id is missing
    // from the layout or the view has another type. Every field is required, so the row layout
    // must contain all eight ids.
    target.lpDetailLayout = Utils.findRequiredViewAsType(source, R.id.lpDetailLayout, "field 'lpDetailLayout'", RelativeLayout.class);
    target.topicNameTV = Utils.findRequiredViewAsType(source, R.id.topicNameTV, "field 'topicNameTV'", AppCompatTextView.class);
    target.eedTV = Utils.findRequiredViewAsType(source, R.id.eedTV, "field 'eedTV'", AppCompatEditText.class);
    target.copyTV = Utils.findRequiredViewAsType(source, R.id.copyTV, "field 'copyTV'", AppCompatEditText.class);
    target.commentTV = Utils.findRequiredViewAsType(source, R.id.commentTV, "field 'commentTV'", AppCompatEditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", AppCompatButton.class);
    target.completeBtn = Utils.findRequiredViewAsType(source, R.id.completeBtn, "field 'completeBtn'", AppCompatButton.class);
    target.completedTV = Utils.findRequiredViewAsType(source, R.id.completedTV, "field 'completedTV'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    LPDetailAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call hits the check above.
    this.target = null;

    target.lpDetailLayout = null;
    target.topicNameTV = null;
    target.eedTV = null;
    target.copyTV = null;
    target.commentTV = null;
    target.submitBtn = null;
    target.completeBtn = null;
    target.completedTV = null;
  }
}
