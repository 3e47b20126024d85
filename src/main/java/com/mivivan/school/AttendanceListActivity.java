package com.mivivan.school;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.auth.BaseActivity;

/**
 * Takes a class's attendance.
 */
public class AttendanceListActivity extends BaseActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_list);
        mContext = this;
        ButterKnife.bind(this);
        initToolBar();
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

    public void onClick(View view) {
    }
}
