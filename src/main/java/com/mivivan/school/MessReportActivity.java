package com.mivivan.school;

import android.os.Bundle;

import com.mivivan.R;
import com.mivivan.auth.BaseActivity;

/**
 * The mess report of MessReportAdapter: per class, strength, mess strength, mess present, absent.
 */
public class MessReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pending_attendance_list);
        mContext = this;
    }
}
