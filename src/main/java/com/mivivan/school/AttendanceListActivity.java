/*
 * Loads the teacher's class roster for today's attendance, lets the teacher set each student's
 * status, and posts the whole roster back. mList holds the AttendanceModel rows. The server fills
 * it, and the adapter's click callback and the select-all icon change statuses in it. Each change
 * is handed back to the adapter before updateTotal recounts. Statuses are 1 present, 0 absent and
 * 2 leave, as the three totals read them. The class comes from the teacher held by Functions, and
 * its id is sent both when loading and when submitting.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivivan.R;
import com.mivivan.adapter.AttendanceAdapter;
import com.mivivan.auth.BaseActivity;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.models.AttendanceModel;
import com.mivivan.models.TeachersModel;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Functions;
import com.tapadoo.alerter.OnHideAlertListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Takes the signed-in teacher's class's attendance for today: every student starts present (or as
 * already taken today); tapping an icon sets present, absent or leave.
 */
public class AttendanceListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.total_present_tv)
    TextView mTotalPresent;
    @BindView(R.id.total_absent_tv)
    TextView mTotalAbsent;
    @BindView(R.id.total_leave_tv)
    TextView mTotalLeave;
    @BindView(R.id.progressBar)
    ProgressBar mLoader;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.select_iv)
    ImageView mSelectAllIV;

    private TextView mNoItemTV;
    private AttendanceAdapter mAdapter;
    private ArrayList<AttendanceModel> mList = new ArrayList<>();
    /**
     * Signed-in teacher from Functions; supplies the title's class and section and the cid for
     * both requests.
     */
    private TeachersModel mTeacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_list);
        mContext = this;
        ButterKnife.bind(this);
        mTeacher = Functions.getInstance().getTeacher();
        initToolBar();
        initRecycleView();
        requestStudents();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Attendance " + mTeacher.getClass_name() + " " + mTeacher.getClass_section());
    }

    private void initRecycleView() {
        mNoItemTV = findViewById(R.id.no_item_tv);
        mAdapter = new AttendanceAdapter(new OnItemClickCustom() {
            @Override
            public void onClick(int status, int position, Object object) {
                // The adapter reports the new status and the row. The model is updated first, then
                // the adapter is given the list again and the totals recount.
                mList.get(position).setAttendanceStatus(status);
                mAdapter.setList(mList);
                updateTotal();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mSelectAllIV.setOnClickListener(this);
    }

    public void requestStudents() {
        BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object response_obj) {
                if (baseRequest.status) {
                    // mList becomes a new object here, which is why it is handed to the adapter
                    // again.
                    mList = baseRequest.getDataList(((JSONObject) response_obj).optJSONArray("student"), AttendanceModel.class);
                    mAdapter.setList(mList);
                    updateTotal();
                } else {
                    // A false status shows the request's message in the empty-state text, which
                    // stays visible only while no students are loaded.
                    mNoItemTV.setText(baseRequest.message);
                }
                mNoItemTV.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                DialogUtil.Alert(AttendanceListActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {

            }
        });
        // The class id is the only parameter of the roster request.
        JsonObject json = Functions.getInstance().getJsonObject("cid", mTeacher.getCid());
        baseRequest.callAPIPost(1, json, getAppString(R.string.api_class_students));
    }

    private void updateTotal() {
        // Each total is a count by status code; the empty string turns the int into text.
        mTotalPresent.setText("" + mAdapter.count(1));
        mTotalAbsent.setText("" + mAdapter.count(0));
        mTotalLeave.setText("" + mAdapter.count(2));
        // The select-all icon is checked only when every row is present. An empty roster also
        // shows it checked, since 0 equals 0.
        mSelectAllIV.setImageResource(mAdapter.count(1) == mList.size() ? R.drawable.ic_green_check : R.drawable.ic_green_uncheck);
    }

    /**
     * Sends every student's status with the class and today's date (yyyy-MM-dd); the screen closes
     * once the success message hides.
     */
    public void submitAttendance() {
        BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object response_obj) {
                if (baseRequest.status) {
                    // The screen closes only once the success alert hides, so the message is seen
                    // first.
                    DialogUtil.Alert(AttendanceListActivity.this, baseRequest.message, DialogUtil.AlertType.Success, new OnHideAlertListener() {
                        @Override
                        public void onHide() {
                            finish();
                        }
                    });
                } else {
                    DialogUtil.Alert(AttendanceListActivity.this, baseRequest.message, DialogUtil.AlertType.Error);
                }
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                DialogUtil.Alert(AttendanceListActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {

            }
        });
        // Today is taken from the device clock and default time zone, in yyyy-MM-dd form.
        JsonObject json = Functions.getInstance().getJsonObject("cid", mTeacher.getCid(),
                "date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        JsonArray students = new JsonArray();
        // Every row is sent, including those left at their loaded status, each as student_id,
        // scholarno and attendanceStatus.
        for (AttendanceModel student : mList) {
            JsonObject item = Functions.getInstance().getJsonObject("student_id", student.getStudent_id(),
                    "scholarno", student.getScholarno());
            item.addProperty("attendanceStatus", student.getAttendanceStatus());
            students.add(item);
        }
        json.add("students", students);
        // Request code 2 sets this apart from the roster load, which uses 1.
        baseRequest.callAPIPost(2, json, getAppString(R.string.api_submit_attendance));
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

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.select_iv) {
            // Select-all only sets everyone present; tapping it again does not clear the statuses.
            for (AttendanceModel student : mList) {
                student.setAttendanceStatus(1);
            }
            mAdapter.setList(mList);
            updateTotal();
        } else {
            // A click from any view other than the select-all icon submits the attendance.
            submitAttendance();
        }
    }
}
