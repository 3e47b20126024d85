package com.mivivan.school;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.auth.BaseActivity;

/**
 * Shows one announcement with its attachments.
 */
public class AnnouncementDetailActivity extends BaseActivity {

    @BindView(R.id.announcement_gv)
    RecyclerView mAnnouncementGV;
    @BindView(R.id.date_tv)
    TextView mDateTV;
    @BindView(R.id.messageTextHeader)
    TextView mMessageTextHeader;
    @BindView(R.id.message_tv)
    TextView mMessageTV;
    @BindView(R.id.title_tv)
    TextView mMessageTitleTV;
    @BindView(R.id.created_by_tv)
    TextView mCreatorTV;
    @BindView(R.id.progressBar)
    ProgressBar mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detail);
        mContext = this;
        ButterKnife.bind(this);
        initToolBar();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Announcement");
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
