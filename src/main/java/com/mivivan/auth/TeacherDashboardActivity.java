package com.mivivan.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivivan.R;

public class TeacherDashboardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_dashboard);
    }

    /**
     * Callers start this screen through this intent; it carries no extras, so onCreate reads
     * nothing from it.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, TeacherDashboardActivity.class);
    }
}
