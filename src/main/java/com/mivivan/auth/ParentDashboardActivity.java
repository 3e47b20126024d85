package com.mivivan.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.mivivan.R;

/**
 * The parent's home screen.
 */
public class ParentDashboardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_dashboard);
        mContext = this;
        ButterKnife.bind(this);
        initToolBar();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
    }

    /**
     * Opens the home screen on the given screen index; a notification also passes the child's name
     * (stname) and the item id.
     */
    public static Intent getIntent(Context context, int screen, boolean fromNotification, String stname, String id) {
        Intent intent = new Intent(context, ParentDashboardActivity.class);
        intent.putExtra("screen", screen);
        intent.putExtra("fromNotification", fromNotification);
        intent.putExtra("stname", stname);
        intent.putExtra("id", id);
        return intent;
    }
}
