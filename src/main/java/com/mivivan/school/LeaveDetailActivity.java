/*
 * A leave application screen that can create a new leave request, or show and edit an existing
 * one. The caller builds the launch Intent with the static getIntent: a request type, the list of
 * leave types and an optional leave. onCreate reads those extras, fills the views and, when the
 * leave is no longer "applied", locks the form. The click handlers store the chosen leave type and
 * dates in shared fields (selectedLeaveTypeIndex and the two Calendars), and onSubmitBtnClicked
 * reads them back to build a JSON body. That body is sent as POST or PUT, while the options menu
 * can send a DELETE; every request reports back through the one receiver rr.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.mivivan.R;
import com.mivivan.auth.BaseActivity;
import com.mivivan.interfaces.OnItemClickInAdapter;
import com.mivivan.models.LeaveTypes;
import com.mivivan.models.Leaves;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Dialogs;
import com.mivivan.utility.Functions;
import com.tapadoo.alerter.OnHideAlertListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LeaveDetailActivity extends BaseActivity {

    @BindView(R.id.selectedLeaveTypeTV)
    TextView mSelectedLeaveTypeTV;
    @BindView(R.id.startDateTV)
    AppCompatTextView mStartDateTV;
    @BindView(R.id.endDateTV)
    AppCompatTextView mEndDateTV;
    @BindView(R.id.applicantCommentET)
    EditText mApplicantCommentET;
    @BindView(R.id.applicantCommentTV)
    TextView mApplicantCommentTV;
    @BindView(R.id.submitBtn)
    Button mSubmitBtn;
    @BindView(R.id.reviewerCommentHeader)
    TextView mReviewerCommentsHeader;
    @BindView(R.id.reviewerCommentsTV)
    TextView mReviewerCommentsTV;

    /**
     * Display names in the same order as mLeaveTypes, so an index chosen in the picker dialog
     * points to the same entry in both. It stays null when no leave types were passed in.
     */
    String[] leaveTypeArray;

    @BindView(R.id.progressBar)
    ProgressBar mLoader;

    private SessionParam mSessionParam;
    /**
     * Holds the "type" extra and picks the teacher endpoints when it is 2; any other value,
     * including the default of 0, takes the student path.
     */
    private int mRequestType;

    private ArrayList<LeaveTypes> mLeaveTypes;
    /**
     * -1 means no type is selected, and setSingleChoiceItems then checks no row.
     */
    int selectedLeaveTypeIndex = -1;
    private Leaves leave;

    /**
     * Both Calendars start at the current moment, time of day included, and are shared by
     * onCreate, the two pickers and the submit handler. The end picker uses the start time as its
     * minimum.
     */
    private Calendar startDateCalendar = Calendar.getInstance();
    private Calendar endDateCalendar = Calendar.getInstance();

    private ActionBar mActionBar;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail);
        mContext = this;

        ButterKnife.bind(this);
        initToolBar();

        mRequestType = getIntent().getIntExtra("type", 0);
        leave = (Leaves)getIntent().getSerializableExtra("leave");
        mLeaveTypes = (ArrayList<LeaveTypes>)getIntent().getSerializableExtra("leaveTypes");

        // Without leave types, leaveTypeArray stays null and selectedLeaveTypeIndex stays -1.
        if (mLeaveTypes != null && mLeaveTypes.size() > 0) {
            leaveTypeArray = new String[mLeaveTypes.size()];
            int i = 0;
            for (LeaveTypes leaveTypes : mLeaveTypes) {
                // If several types share the leave's id, the last one wins. For example, a match
                // on the second entry sets the index to 1.
                if (leave != null && leave.getLeave_type_id().equals(leaveTypes.getLeave_type_id())) {
                    selectedLeaveTypeIndex = i;
                }
                leaveTypeArray[i++] = leaveTypes.getText();
            }
        }

        mSessionParam = new SessionParam(mContext);

        if (leave != null) {
            mApplicantCommentTV.setVisibility(View.VISIBLE);
            mApplicantCommentET.setVisibility(View.INVISIBLE);

            if (leaveTypeArray != null && leaveTypeArray.length > 0){
                if (selectedLeaveTypeIndex >= 0){
                    mSelectedLeaveTypeTV.setText(leaveTypeArray[selectedLeaveTypeIndex]);
                }
            }

            // Stored dates are split on "-" as year, month, day, the same yyyy-MM-dd form that
            // onSubmitBtnClicked sends, and shown as dd/MM/yyyy.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String[] parts = leave.getStart_dt().split("-");
            startDateCalendar.set(Calendar.YEAR, Integer.parseInt(parts[0]));
            // The Calendar month is zero-based, so a stored month part of 3 becomes Calendar month
            // 2.
            startDateCalendar.set(Calendar.MONTH, Integer.parseInt(parts[1]) - 1);
            startDateCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[2]));
            mStartDateTV.setText(dateFormat.format(startDateCalendar.getTime()));

            parts = leave.getEnd_dt().split("-");
            endDateCalendar.set(Calendar.YEAR, Integer.parseInt(parts[0]));
            endDateCalendar.set(Calendar.MONTH, Integer.parseInt(parts[1]) - 1);
            endDateCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[2]));
            mEndDateTV.setText(dateFormat.format(endDateCalendar.getTime()));

            mApplicantCommentTV.setText(leave.getApplicant_comments());
            mApplicantCommentET.setText(leave.getApplicant_comments());

            // Only an "applied" leave stays editable and keeps its submit button; reviewer
            // comments are hidden for it.
            if (leave.getApproval_status().equals("applied")) {
                mReviewerCommentsHeader.setVisibility(View.GONE);
                mReviewerCommentsTV.setVisibility(View.GONE);
            }
            else {
                // Any other status turns the form read-only and hides submit. Only "approved" and
                // "rejected" also color the reviewer comment.
                mSelectedLeaveTypeTV.setClickable(false);
                mSelectedLeaveTypeTV.setFocusable(false);
                mStartDateTV.setClickable(false);
                mStartDateTV.setFocusable(false);
                mEndDateTV.setClickable(false);
                mEndDateTV.setFocusable(false);
                mApplicantCommentET.setClickable(false);
                mApplicantCommentET.setFocusable(false);
                mSubmitBtn.setVisibility(View.GONE);

                mReviewerCommentsHeader.setVisibility(View.VISIBLE);
                mReviewerCommentsTV.setVisibility(View.VISIBLE);
                mReviewerCommentsTV.setText(leave.getReviewer_comments());

                if (leave.getApproval_status().equals("approved")) {
                    mReviewerCommentsTV.setBackgroundColor(getResources().getColor(R.color.green_200));
                }
                else if (leave.getApproval_status().equals("rejected")) {
                    mReviewerCommentsTV.setBackgroundColor(getResources().getColor(R.color.red_200));
                }
            }
        }
        else {
            // New application: the editable comment field is shown and the read-only label is
            // hidden.
            mApplicantCommentET.setVisibility(View.VISIBLE);
            mApplicantCommentET.setOnTouchListener(LeaveDetailActivity.this);
            mApplicantCommentTV.setVisibility(View.INVISIBLE);
        }
    }

    private void initToolBar() {
        toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("Leave Application");
    }

    public void onLeaveTypeTVClicked(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_leave_type));

        // Choosing a row stores its index, so reopening the dialog shows the current choice
        // checked.
        builder.setSingleChoiceItems(leaveTypeArray, selectedLeaveTypeIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selectedLeaveTypeIndex = i;
                mSelectedLeaveTypeTV.setText(leaveTypeArray[selectedLeaveTypeIndex]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    public void onStartDateTVClicked(View view) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, startDate, startDateCalendar.get(Calendar.YEAR),
                startDateCalendar.get(Calendar.MONTH), startDateCalendar.get(Calendar.DAY_OF_MONTH));

        // The start date can't be set before today.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    public void onEndDateTVClicked(View view) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, endDate, endDateCalendar.get(Calendar.YEAR),
                endDateCalendar.get(Calendar.MONTH), endDateCalendar.get(Calendar.DAY_OF_MONTH));

        // The end date can't be set before the start date as it currently stands.
        datePickerDialog.getDatePicker().setMinDate(startDateCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    DatePickerDialog.OnDateSetListener startDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The picker reports a zero-based month, which is stored directly with no offset.
            startDateCalendar.set(Calendar.YEAR, year);
            startDateCalendar.set(Calendar.MONTH, month);
            startDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

            mStartDateTV.setText(dateFormat.format(startDateCalendar.getTime()));

            // Keeps the range valid. If no end date is shown yet, or the new start is later than
            // the end, the end is moved to the start date. For example, moving the start two days
            // past the current end makes both dates equal.
            if (TextUtils.isEmpty(mEndDateTV.getText().toString()) || endDateCalendar.getTimeInMillis() < startDateCalendar.getTimeInMillis()) {
                endDateCalendar.set(Calendar.YEAR, year);
                endDateCalendar.set(Calendar.MONTH, month);
                endDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                mEndDateTV.setText(dateFormat.format(endDateCalendar.getTime()));
            }
        }
    };

    DatePickerDialog.OnDateSetListener endDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            endDateCalendar.set(Calendar.YEAR, year);
            endDateCalendar.set(Calendar.MONTH, month);
            endDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

            mEndDateTV.setText(dateFormat.format(endDateCalendar.getTime()));
        }
    };

    public void onSubmitBtnClicked(View view) {
        // The type id is found by matching the shown text against each type's name, and the first
        // match is used. With no text or no match, leaveTypeId stays empty and the first check
        // below stops the submit.
        String leaveType = mSelectedLeaveTypeTV.getText().toString();
        String leaveTypeId = "";
        if (!TextUtils.isEmpty(leaveType)){
            for (LeaveTypes leaveTypes:mLeaveTypes) {
                if (leaveType.equals(leaveTypes.getText())) {
                    leaveTypeId = leaveTypes.getLeave_type_id();
                    break;
                }
            }
        }

        // The dates are sent as yyyy-MM-dd, the form onCreate splits apart when editing.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String startDt = dateFormat.format(startDateCalendar.getTime());
        String endDt = dateFormat.format(endDateCalendar.getTime());
        String comments = mApplicantCommentET.getText().toString().trim();

        // Checks run in this order and only the first failure is shown. The dates are judged by
        // their labels, because the Calendars always hold some value.
        if (TextUtils.isEmpty(leaveTypeId)) {
            DialogUtil.Alert(this, "Please select leave-type", DialogUtil.AlertType.Error);
        } else if (TextUtils.isEmpty(mStartDateTV.getText())) {
            DialogUtil.Alert(this, "Please select leave start-date", DialogUtil.AlertType.Error);
        } else if (TextUtils.isEmpty(mEndDateTV.getText())) {
            DialogUtil.Alert(this, "Please select leave end-date", DialogUtil.AlertType.Error);
        } else {
            postLeaveApplication(leaveTypeId, startDt, endDt, comments);
        }
    }

    private void postLeaveApplication(String leaveTypeId, String startDt, String endDt, String comments) {
        BaseRequest baseRequest = new BaseRequest(LeaveDetailActivity.this);
        // The shared loader view is passed so the request can show progress on it; results go to
        // rr.
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(rr);

        String resource = getAppString(R.string.api_stud_leaves);
        JsonObject jsonObject = Functions.getInstance().getJsonObject("leave_type_id", leaveTypeId,
                "start_dt", startDt, "end_dt", endDt,
                "applicant_comments", comments);

        // request type 2 applies for a teacher's leave
        if (mRequestType == 2) {
            resource = getAppString(R.string.api_teacher_leaves);
            jsonObject.addProperty("teacherid", mSessionParam.user_guid);
        }
        else {
            // Student applications are tied to the current student's scholarno, taken from the
            // Functions singleton.
            jsonObject.addProperty("scholarno", Functions.getInstance().getmStudent().getScholarno());
        }

        // A new application is POSTed. An existing one is sent by PUT with its leave_id added to
        // the same body.
        if (leave == null) {
            baseRequest.callAPIPostData(1, jsonObject, resource);
        }
        else {
            jsonObject.addProperty("leave_id", leave.getLeave_id());
            baseRequest.callAPIPut(1, jsonObject, resource);
        }
        // Submit stays disabled until a response arrives. A failure, or no answer at all, enables
        // it again once the error alert hides.
        mSubmitBtn.setClickable(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (leave != null && leave.getApproval_status().equals("applied")) {
            getMenuInflater().inflate(R.menu.menu_leave_detail, menu);
            return true;
        }
        else return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The toolbar's up arrow acts like back.
                super.onBackPressed();
                return true;
            case R.id.action_delete_leave:
                showConfirmDeleteDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showConfirmDeleteDialog() {
        // The confirmation names the leave type, so leave must be non-null here; the menu that
        // leads here exists only when it is.
        String message = getString(R.string.sure_delete) + " " + leave.getLeave_type_name() + "?";
        Dialogs.confirmationDialog(mContext, new OnItemClickInAdapter() {
                    @Override
                    public void onClickItems(int action, int position, Object object) {
                        // Only action 1 goes ahead with the delete. Any other value just
                        // closes the dialog.
                        if (action == 1) {
                            requestDeleteLeave();
                        }
                    }
                }, getString(R.string.sure_delete_title),
                message, getString(R.string.cancel), getString(R.string.ok));
    }

    private void requestDeleteLeave() {
        // The delete needs an existing leave id.
        if (leave == null) return;
        BaseRequest baseRequest = new BaseRequest(LeaveDetailActivity.this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(rr);

        String resource = getAppString(R.string.api_stud_leaves);

        // The body holds only leave_id. Unlike a submit, no teacherid or scholarno is added; only
        // the endpoint differs by request type.
        JsonObject jsonObject = Functions.getInstance().getJsonObject("leave_id", leave.getLeave_id());

        if (mRequestType == 2) {
            resource = getAppString(R.string.api_teacher_leaves);
        }
        baseRequest.callAPIDelete(1, jsonObject, resource);
    }

    /**
     * One receiver handles both submit and delete replies. Every call uses request type 1, and the
     * handlers don't read reqType.
     */
    RequestReceiver rr = new RequestReceiver() {

        @Override
        public void onSuccess(int reqType, String message, Object data) {
            // On success with a message, submit stays disabled and the screen closes once the
            // success alert hides. A null message leaves the screen as it is.
            if (message != null) {
                mSubmitBtn.setClickable(false);
                DialogUtil.Alert(LeaveDetailActivity.this, message,
                        DialogUtil.AlertType.Success,
                        new OnHideAlertListener() {
                            @Override
                            public void onHide() {
                                finish();
                            }
                        });
            }
        }

        @Override
        public void onFailure(int reqType, String message, String errorMessage) {
            // A server error shows its message and re-enables submit only after the alert hides,
            // so the user can retry.
            DialogUtil.Alert(LeaveDetailActivity.this, message, DialogUtil.AlertType.Error
                    ,new OnHideAlertListener() {
                @Override
                public void onHide() {
                    mSubmitBtn.setClickable(true);
                }
            });
        }

        @Override
        public void onNetworkFailure(int reqType, String message) {
            DialogUtil.Alert(LeaveDetailActivity.this, message, DialogUtil.AlertType.Error, new OnHideAlertListener() {
                @Override
                public void onHide() {
                    mSubmitBtn.setClickable(true);
                }
            });
        }
    };

    /**
     * Builds the launch Intent using the extra keys that onCreate reads. Passing a null leave
     * opens a blank new application, and requestType 2 selects the teacher endpoints.
     */
    public static Intent getIntent(Context context, int requestType, ArrayList<LeaveTypes> leaveTypes, Leaves leave) {
        Intent intent = new Intent(context, LeaveDetailActivity.class);
        intent.putExtra("type", requestType);
        intent.putExtra("leaveTypes", leaveTypes);
        intent.putExtra("leave", leave);
        return intent;
    }
}
