/*
 * Shows one child's attendance days with totals for present, absent and leave. When opened from a
 * notification, it first POSTs for the parent's children, picks the one matching stname and then
 * requests that child's attendance. Otherwise it requests the current child's attendance straight
 * away. requestAttendance sets the subtitle, POSTs the scholarno and fills the adapter and the
 * totals from the "attendance" array. Each request shows its own error alert, and network failures
 * are ignored.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.mivivan.R;
import com.mivivan.adapter.AttendanceAdapter;
import com.mivivan.auth.BaseActivity;
import com.mivivan.models.StudentAttendanceModel;
import com.mivivan.models.StudentsModel;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Functions;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A child's attendance, for the parent: the current child's days, or, from a notification, those of
 * the child named stname.
 */
public class StudentAttendanceListActivity extends BaseActivity {

    private ProgressBar mLoader;
    private TextView mNoItemTV;
    private AttendanceAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_list);
        mContext = this;
        ButterKnife.bind(this);
        initToolBar();
        initRecycleView();
        // A missing extra reads as false, so a plain launch takes the current-child branch.
        if (getIntent().getBooleanExtra("fromNotification", false)) {
            requestChildren(getIntent().getStringExtra("stname"));
        } else {
            requestAttendance(Functions.getInstance().getmStudent());
        }
    }

    private void initRecycleView() {
        mLoader = findViewById(R.id.progressBar);
        mNoItemTV = findViewById(R.id.no_item_tv);
        ((View) findViewById(R.id.select_iv).getParent()).setVisibility(View.GONE);
        findViewById(R.id.submit_btn).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.student_name_tv)).setText("Date");
        mAdapter = new AttendanceAdapter(null);
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Loads the parent's children and shows the attendance of the one named stname (first name or
     * full name).
     */
    public void requestChildren(final String stname) {
        BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object response_obj) {
                if (baseRequest.status) {
                    ArrayList<StudentsModel> children = baseRequest.getDataList(((JSONObject) response_obj).optJSONArray("student"), StudentsModel.class);
                    // This is the fallback when no child matches stname.
                    StudentsModel child = Functions.getInstance().getmStudent();
                    // The loop does not stop at a match, so the last matching child wins. If
                    // children A and B both match, B is shown; if none match, the current child
                    // stays.
                    for (StudentsModel student : children) {
                        if (student.isNamed(stname))
                            child = student;
                    }
                    // Attendance is requested only after the children arrive, so the notification
                    // path makes two requests in sequence.
                    requestAttendance(child);
                } else {
                    DialogUtil.Alert(StudentAttendanceListActivity.this, baseRequest.message, DialogUtil.AlertType.Error);
                }
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                DialogUtil.Alert(StudentAttendanceListActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {

            }
        });
        baseRequest.callAPIPost(1, new JsonObject(), getAppString(R.string.api_parent_students));
    }

    public void requestAttendance(StudentsModel student) {
        // The subtitle is set before the request, so it names the chosen child even if loading
        // fails.
        getSupportActionBar().setSubtitle(student.getMname() + " " + student.getSname());
        BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object response_obj) {
                // Starts empty, so a non-success status clears any earlier days from the adapter.
                ArrayList<StudentAttendanceModel> days = new ArrayList<>();
                if (baseRequest.status) {
                    days = baseRequest.getDataList(((JSONObject) response_obj).optJSONArray("attendance"), StudentAttendanceModel.class);
                } else {
                    mNoItemTV.setText(baseRequest.message);
                }
                mAdapter.setList(days);
                mNoItemTV.setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
                ((TextView) findViewById(R.id.total_present_tv)).setText("" + mAdapter.count(1));
                ((TextView) findViewById(R.id.total_absent_tv)).setText("" + mAdapter.count(0));
                ((TextView) findViewById(R.id.total_leave_tv)).setText("" + mAdapter.count(2));
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                DialogUtil.Alert(StudentAttendanceListActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {

            }
        });
        JsonObject json = Functions.getInstance().getJsonObject("scholarno", student.getScholarno());
        // Request id 2 is used here and id 1 for the children request.
        baseRequest.callAPIPost(2, json, getAppString(R.string.api_student_attendance));
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Attendance");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A notification passes the child's name (stname) and the item id.
     */
    public static Intent getIntent(Context context, boolean fromNotification, String stname, String id) {
        Intent intent = new Intent(context, StudentAttendanceListActivity.class);
        // stname is read only when fromNotification is true.
        intent.putExtra("fromNotification", fromNotification);
        intent.putExtra("stname", stname);
        intent.putExtra("id", id);
        return intent;
    }
}
