/*
 * Looks up CalendarActivity's four bound views under a source view and assigns them to its fields;
 * no click listeners are set here. unbind nulls the four fields, and a second call throws
 * IllegalStateException.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class CalendarActivity_ViewBinding implements Unbinder {
  private CalendarActivity target;

  public CalendarActivity_ViewBinding(CalendarActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
    this.target = target;

    target.selectedMonthTV = Utils.findRequiredViewAsType(source, R.id.selected_month_tv, "field 'selectedMonthTV'", TextView.class);
    target.calendarRV = Utils.findRequiredViewAsType(source, R.id.calendar_rv, "field 'calendarRV'", RecyclerView.class);
    target.noEventTV = Utils.findRequiredViewAsType(source, R.id.no_event_tv, "field 'noEventTV'", TextView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedMonthTV = null;
    target.calendarRV = null;
    target.noEventTV = null;
    target.mLoader = null;
  }
}
