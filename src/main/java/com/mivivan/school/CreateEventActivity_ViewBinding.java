/*
 * Connects each view field of CreateEventActivity to its layout view by id and clears them all
 * again on unbind. The one-argument constructor uses the activity's window decor view as the place
 * to search, and the two-argument constructor does every lookup. Each lookup fails at once if the
 * id is absent or the view has another class.
 */
package com.mivivan.school;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class CreateEventActivity_ViewBinding implements Unbinder {
  private CreateEventActivity target;

  @UiThread
  public CreateEventActivity_ViewBinding(CreateEventActivity target) {
    // The decor view holds the whole content set by setContentView, so every id below must be in
    // that layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateEventActivity_ViewBinding(CreateEventActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the view is missing or of the wrong
    // type.
    target.mEventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'mEventDate'", AppCompatTextView.class);
    target.mEventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'mEventTitle'", AppCompatEditText.class);
    target.mEventMessage = Utils.findRequiredViewAsType(source, R.id.event_message, "field 'mEventMessage'", AppCompatEditText.class);
    target.mSubmitEvent = Utils.findRequiredViewAsType(source, R.id.submit_event, "field 'mSubmitEvent'", Button.class);
    target.selectedMonthTV = Utils.findRequiredViewAsType(source, R.id.selected_month_tv, "field 'selectedMonthTV'", TextView.class);
    target.calendarRV = Utils.findRequiredViewAsType(source, R.id.calendar_rv, "field 'calendarRV'", RecyclerView.class);
    target.noEventTV = Utils.findRequiredViewAsType(source, R.id.no_event_tv, "field 'noEventTV'", TextView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateEventActivity target = this.target;
    // A second unbind is rejected, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target and every field lets the views be released with the activity. After this
    // the activity's view fields are null.
    this.target = null;

    target.mEventDate = null;
    target.mEventTitle = null;
    target.mEventMessage = null;
    target.mSubmitEvent = null;
    target.selectedMonthTV = null;
    target.calendarRV = null;
    target.noEventTV = null;
    target.mLoader = null;
  }
}
