package com.mivivan.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.auth.BaseActivity;

/**
 * A child's attendance, for the parent.
 */
public class StudentAttendanceListActivity extends BaseActivity {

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

    /**
     * A notification passes the child's name (stname) and the item id.
     */
    public static Intent getIntent(Context context, boolean fromNotification, String stname, String id) {
        Intent intent = new Intent(context, StudentAttendanceListActivity.class);
        intent.putExtra("fromNotification", fromNotification);
        intent.putExtra("stname", stname);
        intent.putExtra("id", id);
        return intent;
    }
}
