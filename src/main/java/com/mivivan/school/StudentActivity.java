/*
 * Shows the profile of one message receiver, taken from the "stud" extra. The activity binds its
 * own views and sets up the toolbar. It then binds a ParentProfileFragment instance onto the
 * activity's views and passes it the student to display.
 */
package com.mivivan.school;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.auth.BaseActivity;
import com.mivivan.models.MsgStudentModel;
import com.mivivan.parent.ParentProfileFragment;

/**
 * Shows one receiver of a message; MsgStudAdapter passes it under "stud" (a MsgStudentModel).
 */
public class StudentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student);
        mContext = this;
        ButterKnife.bind(this);
        initToolBar();
        // The layout includes the parent profile's views: the profile's own binding fills them.
        ParentProfileFragment profile = new ParentProfileFragment();
        ButterKnife.bind(profile, getWindow().getDecorView());
        // The extra is cast directly to MsgStudentModel; without a "stud" extra, null is passed
        // on.
        profile.showStudent((MsgStudentModel) getIntent().getSerializableExtra("stud"));
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Student");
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
}
