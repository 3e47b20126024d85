/*
 * Connects an AnnouncementAdapter.ViewHolder to the views of one inflated row. The constructor
 * looks up six child views by id and stores them in the holder's public fields. unbind later nulls
 * those fields so the holder no longer refers to the row's views.
 */
package com.mivivan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class AnnouncementAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnnouncementAdapter.ViewHolder target;

  public AnnouncementAdapter$ViewHolder_ViewBinding(AnnouncementAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the given class, so the row layout must contain all six ids.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
    target.mTypeTV = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTV'", TextView.class);
    target.mReadStatusIV = Utils.findRequiredViewAsType(source, R.id.read_status, "field 'mReadStatusIV'", ImageView.class);
    target.mSenderTV = Utils.findRequiredViewAsType(source, R.id.sender_tv, "field 'mSenderTV'", TextView.class);
    target.mDateTV = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mDateTV'", TextView.class);
    target.mBoxRL = Utils.findRequiredViewAsType(source, R.id.box_rl, "field 'mBoxRL'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AnnouncementAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mTypeTV = null;
    target.mReadStatusIV = null;
    target.mSenderTV = null;
    target.mDateTV = null;
    target.mBoxRL = null;
  }
}
