/*
 * Lists calendar events one month at a time, starting with the current month, which the user
 * changes through a popup of month names. initRes fills months and sets selectedMonth, the static
 * currentYear and currentMonth from the device clock. It also creates the adapter around mList,
 * which each successful response clears and refills in place. Picking a month updates
 * selectedMonth, sends a new POST with the month and a session-adjusted year, and relabels the
 * header and the adapter.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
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
import com.mivivan.models.CalendarEvent;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Functions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONObject;

public class CalendarActivity extends BaseActivity {

    @BindView(R.id.selected_month_tv)
    TextView selectedMonthTV;

    @BindView(R.id.calendar_rv)
    RecyclerView calendarRV;

    @BindView(R.id.no_event_tv)
    TextView noEventTV;

    @BindView(R.id.progressBar)
    ProgressBar              mLoader;

    /**
     * Filled in place (clear, addAll, notify) rather than reassigned; this is the list passed to
     * calendarAdapter.
     */
    private ArrayList<CalendarEvent> mList;

    private ArrayList<String> months;
    private ListPopupWindow  listPopupWindow;
    /**
     * True while the month popup is showing, so a second tap on the label closes it instead of
     * opening another.
     */
    private boolean          isOpenPopUp;
    /**
     * A zero-based Calendar month (January = 0), used as the index into months.
     */
    private int              selectedMonth;

    private CalendarAdapter  calendarAdapter;
    private BaseRequest      baseRequest;

    /**
     * Static, so shared by all instances; initRes sets both again each time.
     */
    private static int currentYear, currentMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        mContext = this;
        ButterKnife.bind(this);
        initRes();
        requestEventList();
    }

    private void initRes() {
        initToolBar();
        // Indexed by Calendar.MONTH, so the array must hold twelve names in calendar order, each
        // at least three characters long for the substring calls.
        months = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.month_names)));
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        selectedMonth = currentMonth = calendar.get(Calendar.MONTH);
        selectedMonthTV.setText(months.get(currentMonth));
        mList = new ArrayList<>();
        calendarAdapter = new CalendarAdapter(mList, months.get(selectedMonth).substring(0,3), null);
        calendarRV.setLayoutManager(new LinearLayoutManager(mContext));
        calendarRV.setAdapter(calendarAdapter);
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(getString(R.string.calendar_header));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the popup: it closes when shown and otherwise builds a new one.
     */
    public void onMonthTVClicked(View view) {
        if (isOpenPopUp && listPopupWindow != null) {
            isOpenPopUp = false;
            listPopupWindow.dismiss();
        } else {
            isOpenPopUp = true;
            showMonthList();
        }
    }

    private void showMonthList() {
        listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setContentWidth(500);
        listPopupWindow.setDropDownGravity(Gravity.LEFT);
        // Resets the flag and drops the window on any dismissal, so the next tap builds a new
        // popup.
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isOpenPopUp = false;
                listPopupWindow.dismiss();
                listPopupWindow = null;
            }
        });

        final Listpopupadapter adapter = new Listpopupadapter(mContext, months, new MenuSelectionListener() {
            @Override
            public void selectedMenu(int index) {

                // The request and both labels read selectedMonth, so it is set first.
                selectedMonth = index;
                isOpenPopUp = false;
                requestEventList();
                selectedMonthTV.setText(months.get(selectedMonth));
                calendarAdapter.setSelectedMonth(months.get(selectedMonth).substring(0,3));
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.setAdapter(adapter);
        // Marks the current month in the list.
        adapter.selectedPos(selectedMonth);
        listPopupWindow.setAnchorView(selectedMonthTV);
        listPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        listPopupWindow.show();
    }

    private void requestEventList() {

        // A new request per call. The listener reads status, message and getDataList from this
        // field, and drops its answer once a later month's request has replaced it there.
        final BaseRequest request = baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);

        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int respCode, String respData, Object object) {

                // Null objects are ignored, as are responses from a request that a newer month's
                // request has replaced.
                if (object != null && request == baseRequest) {

                    if(baseRequest.status) {
                        JSONObject jsonObject = (JSONObject) object;
                        mList.clear();
                        mList.addAll(baseRequest.getDataList(jsonObject.optJSONArray("event"), CalendarEvent.class));
                        if(mList.size() == 0){
                            noEventTV.setVisibility(View.VISIBLE);
                        }
                        else
                            noEventTV.setVisibility(View.GONE);
                        calendarAdapter.notifyDataSetChanged();
                    }else{
                        // When status is false, mList is left as it was, so earlier entries stay
                        // on screen under the no-event label.
                        noEventTV.setVisibility(View.VISIBLE);
                        DialogUtil.Alert(CalendarActivity.this, baseRequest.message, DialogUtil.AlertType.Error);
                    }
                }
            }

            @Override
            public void onFailure(int respCode, String respData, String errMessage) {
                // Both failure paths only show an alert; the list and labels stay unchanged.
                DialogUtil.Alert(CalendarActivity.this, errMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int respCode, String failureData) {
                DialogUtil.Alert(CalendarActivity.this, failureData, DialogUtil.AlertType.Error);
            }
        });

        // the session runs from April to March, so the year is shifted across that boundary
        int year = currentYear;
        // Example: in February (1), picking May (4) sends currentYear - 1; in October (9), picking
        // January (0) sends currentYear + 1; a month on the same side of April keeps currentYear.
        if(currentMonth < Calendar.APRIL){
            if(selectedMonth >= Calendar.APRIL)
                year--;
        }else {
            if(selectedMonth < Calendar.APRIL)
                year++;
        }
        // The month is sent one-based, so a selectedMonth of 0 sends "1".
        JsonObject jsonObject = Functions.getInstance().getJsonObject("month", String.valueOf(selectedMonth+1), "year", String.valueOf(year));

        // POST with request code 1001 to the events endpoint.
        baseRequest.callAPIPost(1001, jsonObject, getAppString(R.string.api_calendar_events_list));
    }

}
