/*
 * Finds the four bus-information text views of MapsMarkerActivity by layout id, assigns them to
 * its fields, and nulls them again on unbind. Each id must exist in the searched layout as a
 * TextView, or construction fails. A second unbind throws because target is already cleared.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class MapsMarkerActivity_ViewBinding implements Unbinder {
  private MapsMarkerActivity target;

  public MapsMarkerActivity_ViewBinding(MapsMarkerActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MapsMarkerActivity_ViewBinding(MapsMarkerActivity target, View source) {
    this.target = target;

    target.mBusNoTV = Utils.findRequiredViewAsType(source, R.id.bus_no_tv, "field 'mBusNoTV'", TextView.class);
    target.mBusRTOTV = Utils.findRequiredViewAsType(source, R.id.bus_rto_tv, "field 'mBusRTOTV'", TextView.class);
    target.mBusSpeedTV = Utils.findRequiredViewAsType(source, R.id.bus_speed_tv, "field 'mBusSpeedTV'", TextView.class);
    target.mLastUpdateTimeTV = Utils.findRequiredViewAsType(source, R.id.last_update_time_tv, "field 'mLastUpdateTimeTV'", TextView.class);
  }

  @Override
  public void unbind() {
    MapsMarkerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBusNoTV = null;
    target.mBusRTOTV = null;
    target.mBusSpeedTV = null;
    target.mLastUpdateTimeTV = null;
  }
}
