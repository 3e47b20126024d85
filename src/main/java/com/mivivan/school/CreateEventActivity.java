/*
 * Lets a user add a dated calendar event and browse or delete the events of one chosen month.
 * onCreate binds the views and sets up the toolbar, month label and event list, then loads the
 * current month's events. Picking a month from the popup changes selectedMonth and reloads the
 * list. Submitting checks the form and posts the event, with the sender taken from the session; a
 * success reloads the list and clears the form. Tapping a list item asks for confirmation, posts
 * that event's id for deletion and reloads the list.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.mivivan.R;
import com.mivivan.adapter.CalendarAdapter;
import com.mivivan.adapter.Listpopupadapter;
import com.mivivan.auth.BaseActivity;
import com.mivivan.interfaces.MenuSelectionListener;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.interfaces.OnItemClickInAdapter;
import com.mivivan.models.CalendarEvent;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Dialogs;
import com.mivivan.utility.Functions;
import com.mivivan.utility.UtilityFunctions;
import com.tapadoo.alerter.OnHideAlertListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONObject;

public class CreateEventActivity extends BaseActivity {

    @BindView(R.id.event_date)
    AppCompatTextView mEventDate;
    @BindView(R.id.event_title)
    AppCompatEditText mEventTitle;
    @BindView(R.id.event_message)
    AppCompatEditText mEventMessage;
    @BindView(R.id.submit_event)
    Button mSubmitEvent;
    @BindView(R.id.selected_month_tv)
    TextView selectedMonthTV;
    @BindView(R.id.calendar_rv)
    RecyclerView calendarRV;
    @BindView(R.id.no_event_tv)
    TextView noEventTV;
    @BindView(R.id.progressBar)
    ProgressBar mLoader;

    private Toolbar mToolbar;
    private ActionBar mActionBar;

    /**
     * Holds the date picked for a new event. It also gives the picker its starting year, month and
     * day, so reopening the dialog starts at the last choice.
     */
    private Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    private BaseRequest baseRequest;

    private ArrayList<String> months;
    /**
     * Zero-based month index, as in Calendar.MONTH. It picks both the label shown from months and
     * the month sent to the server. It starts equal to currentMonth.
     */
    private int selectedMonth;
    /**
     * currentMonth and currentYear are set once in initRes and are the fixed points of the
     * session-year calculation in requestEventList.
     */
    private static int currentMonth;
    private static int currentYear;
    private ListPopupWindow listPopupWindow;
    /**
     * Tracks whether the month popup is showing, so a second tap on the label closes it instead of
     * opening another.
     */
    private boolean isOpenPopUp;

    private CalendarAdapter calendarAdapter;
    /**
     * Backing list for calendarAdapter; requestEventList clears and refills it in place and then
     * notifies the adapter that was given it.
     */
    private ArrayList<CalendarEvent> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event);
        mContext = this;
        // Views must be bound before initRes, which reads selectedMonthTV, calendarRV and
        // mEventMessage.
        ButterKnife.bind(this);
        initRes();
        // The first load is for the current month, because initRes sets selectedMonth to it.
        requestEventList();
    }

    private void initToolBar() {

        mToolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(mToolbar);
        mActionBar = getSupportActionBar();
        // With the up arrow shown, the toolbar sends android.R.id.home, which
        // onOptionsItemSelected turns into a back press.
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(getString(R.string.event_header));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Calendar months are zero-based while the MM pattern prints them one-based, so monthOfYear 2
     * from the picker shows as 03.
     */
    private void updateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

        mEventDate.setText(sdf.format(myCalendar.getTime()));
    }

    public void onSelectDateTVClicked(View view) {
        DatePickerDialog mDatePickerDialog = new DatePickerDialog(this, dateSetListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // Dates before the present moment cannot be picked, so an event can only be set for today
        // or later.
        mDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        mDatePickerDialog.show();
    }

    public void onSubmitEventButtonClicked(View view) {
        UtilityFunctions.hideSoftKeyboard(mEventTitle);
        // The date is checked before the title, so only the first missing field is reported. The
        // message may be left empty.
        if (TextUtils.isEmpty(mEventDate.getText().toString().trim())) {
            DialogUtil.Alert(this, getString(R.string.date_require), DialogUtil.AlertType.Error);
        } else if (TextUtils.isEmpty(mEventTitle.getText().toString().trim())) {
            DialogUtil.Alert(this, getString(R.string.title_require), DialogUtil.AlertType.Error);
        } else {
            requestCreateEvent();
        }
    }

    private void requestCreateEvent() {
        // Each submit makes a new request and keeps it in the field, so the listener can read that
        // request's status and message when the reply arrives.
        baseRequest = new BaseRequest(CreateEventActivity.this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object data) {
                // A rejected event keeps the form as it was, for the user to correct and resend.
                if (data != null && !baseRequest.status) {
                    mSubmitEvent.setClickable(true);
                    DialogUtil.Alert(CreateEventActivity.this, baseRequest.message, DialogUtil.AlertType.Error);
                } else if (data != null) {
                    requestEventList();
                    DialogUtil.Alert(CreateEventActivity.this, baseRequest.message, DialogUtil.AlertType.Success, new OnHideAlertListener() {
                        @Override
                        public void onHide() {
                            mEventDate.setText("");
                            mEventTitle.setText("");
                            mEventMessage.setText("");
                            mSubmitEvent.setClickable(true);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int requestCode, String errorMessage, String message) {
                mSubmitEvent.setClickable(true);
                if (requestCode == 417) {
                    DialogUtil.Alert(CreateEventActivity.this, message, DialogUtil.AlertType.Error);
                } else {
                    DialogUtil.Alert(CreateEventActivity.this, message, DialogUtil.AlertType.Error);
                }
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                // A network failure only re-enables the button and shows no alert of its own.
                mSubmitEvent.setClickable(true);
            }
        });

        // Parameters are given as alternating key and value strings. The date is sent as the
        // dd-MM-yyyy text shown in mEventDate.
        final JsonObject param = Functions.getInstance().getJsonObject(
                "eventdate", mEventDate.getText().toString().trim(),
                "eventtitle", mEventTitle.getText().toString().trim(),
                "eventmessage", mEventMessage.getText().toString().trim(),
                "sender_id", new SessionParam(mContext).user_guid,
                "sender_type", new SessionParam(mContext).userType);
        //calling webservice
        baseRequest.callAPIPost(1, param, getAppString(R.string.api_calendar));

        // This blocks repeat submits while the request is in flight. Failures and rejections
        // re-enable the button at once. Success re-enables it only when the success alert hides,
        // together with clearing the form.
        mSubmitEvent.setClickable(false);
    }

    private void showMonthList() {
        // A new popup is built on each open, with the current selectedMonth marked through
        // selectedPos.
        listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setContentWidth(500);
        listPopupWindow.setDropDownGravity(Gravity.LEFT);
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isOpenPopUp = false;
                listPopupWindow.dismiss();
                listPopupWindow = null;
            }
        });

        Listpopupadapter mListpopupadapter = new Listpopupadapter(mContext, months,
                new MenuSelectionListener() {
                    @Override
                    public void selectedMenu(int position) {
                        // selectedMonth must change before requestEventList runs, because that
                        // request reads it for the month and year it sends.
                        selectedMonth = position;
                        isOpenPopUp = false;
                        requestEventList();
                        selectedMonthTV.setText(months.get(selectedMonth));
                        // The adapter gets the first three letters of the month name, the same
                        // form initRes gives it.
                        calendarAdapter.setSelectedMonth(months.get(selectedMonth).substring(0, 3));
                        listPopupWindow.dismiss();
                    }
                });

        listPopupWindow.setAdapter(mListpopupadapter);
        mListpopupadapter.selectedPos(selectedMonth);
        listPopupWindow.setAnchorView(selectedMonthTV);
        listPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        listPopupWindow.show();
    }

    public void onMonthTVClicked(View view) {
        if (isOpenPopUp && listPopupWindow != null) {
            isOpenPopUp = false;
            listPopupWindow.dismiss();
        } else {
            isOpenPopUp = true;
            showMonthList();
        }
    }

    private void initRes() {
        initToolBar();

        // The array is indexed by Calendar.MONTH, so it needs twelve names in calendar order,
        // starting with January.
        months = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.month_names)));

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        selectedMonth = currentMonth = calendar.get(Calendar.MONTH);

        selectedMonthTV.setText(months.get(selectedMonth));

        mList = new ArrayList<>();
        calendarAdapter = new CalendarAdapter(mList, months.get(selectedMonth).substring(0, 3),
                new OnItemClickCustom() {
                    @Override
                    public void onClick(int action, int position, Object object) {
                        // Any item click leads to the delete confirmation; the action and position
                        // are not used.
                        showConfirmDeleteDialog((CalendarEvent) object);
                    }
                });
        calendarRV.setLayoutManager(new LinearLayoutManager(mContext));
        calendarRV.setAdapter(calendarAdapter);

        mEventMessage.setOnTouchListener(this);
    }

    private void requestEventList() {
        final BaseRequest request = new BaseRequest(this);
        request.setLoaderView(mLoader);
        request.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object data) {
                if (data != null) {
                    if (request.status) {

                        JSONObject result = (JSONObject) data;
                        mList.clear();
                        // The event array in the reply is mapped to CalendarEvent objects. An
                        // empty array leaves the list empty and shows noEventTV.
                        mList.addAll(request.getDataList(result.optJSONArray("event"), CalendarEvent.class));

                        if (mList.size() == 0) noEventTV.setVisibility(View.VISIBLE);
                        else noEventTV.setVisibility(View.GONE);

                        calendarAdapter.notifyDataSetChanged();
                    } else {
                        // A rejected request shows the empty-state text, but the earlier entries
                        // stay in mList and in the adapter.
                        noEventTV.setVisibility(View.VISIBLE);
                        DialogUtil.Alert(CreateEventActivity.this, request.message, DialogUtil.AlertType.Error);
                    }
                }
            }

            @Override
            public void onFailure(int requestCode, String errorMessage, String message) {
                DialogUtil.Alert(CreateEventActivity.this, message, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                DialogUtil.Alert(CreateEventActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }
        });

        // The session runs from April to March, so the year of the selected month
        // may differ from the current one.
        int year = currentYear;
        // For example, in January (0) choosing May (4) asks for the previous year. In October (9)
        // choosing February (1) asks for the next year.
        if (currentMonth < Calendar.APRIL) {
            if (selectedMonth >= Calendar.APRIL) {
                year--;
            }
        } else if (selectedMonth < Calendar.APRIL) {
            year++;
        }

        // Months are sent one-based, so selectedMonth 11 sends "12".
        final JsonObject param = Functions.getInstance().getJsonObject("session_key", new SessionParam(mContext).session_key,
                "month", String.valueOf(selectedMonth + 1),
                "year", String.valueOf(year));
        //calling webservice
        request.callAPIPost(1001, param, getAppString(R.string.api_calendar_events_list));
    }

    private void showConfirmDeleteDialog(final CalendarEvent ce) {
        // The event title becomes the dialog title, and the confirm and cancel buttons use the ok
        // and cancel strings.
        String message = getString(R.string.sure_delete) + " calendar-event?";
        Dialogs.confirmationDialog(mContext, new OnItemClickInAdapter() {
                    @Override
                    public void onClickItems(int action, int position, Object object) {
                        // Only action 1 deletes; any other choice leaves the event untouched.
                        if (action == 1) {
                            requestDeleteEvent(ce.getId());
                        }
                    }
                },
                ce.getTitle(), message, getString(R.string.cancel), getString(R.string.ok));
    }

    private void requestDeleteEvent(String eventId) {

        final BaseRequest request = new BaseRequest(this);
        // No loader view is set here. The delete runs in the background and reports its result
        // through a toast.
        request.setRunInBackground(true);
        request.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object data) {
                if (data != null) {
                    // The toast shows whatever message the server returned. The current month is
                    // then reloaded, so the deleted event drops out of the list.
                    Toast.makeText(getApplicationContext(), request.message, Toast.LENGTH_SHORT).show();
                    requestEventList();
                }
            }

            @Override
            public void onFailure(int requestCode, String errorMessage, String message) {
                DialogUtil.Alert(CreateEventActivity.this, message, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                DialogUtil.Alert(CreateEventActivity.this, "Network issue, please try later.", DialogUtil.AlertType.Error);
            }
        });


        final JsonObject param = Functions.getInstance().getJsonObject("id", eventId);
        //calling webservice
        request.callAPIPost(1, param, getAppString(R.string.api_delete_calendar_event));
    }
}
