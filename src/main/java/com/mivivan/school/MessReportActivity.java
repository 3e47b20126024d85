/*
 * Shows a mess report table with a header row built in code. onCreate reuses the pending
 * attendance list layout, inflates one mess_item_row, labels its five columns and inserts it into
 * the toolbar's parent. It then POSTs an empty JSON body to the mess report API. A successful
 * status fills the adapter from the "report" array; any other status shows the server message as
 * the empty-state text.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mivivan.R;
import com.mivivan.adapter.MessReportAdapter;
import com.mivivan.auth.BaseActivity;
import com.mivivan.models.MessReportModel;
import com.mivivan.utility.DialogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The mess report of MessReportAdapter: per class, strength, mess strength, mess present, absent.
 */
public class MessReportActivity extends BaseActivity {

    /**
     * Paired with LABELS by index, so both arrays must keep the same length and order.
     */
    private static final int[] COLUMNS = {R.id.class_tv, R.id.strength_tv, R.id.mess_tv, R.id.present_tv, R.id.absent_tv};
    private static final String[] LABELS = {"Class", "Strength", "Mess", "Present", "Absent"};

    private ProgressBar mLoader;
    private TextView mNoItemTV;
    private MessReportAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pending_attendance_list);
        mContext = this;
        mLoader = findViewById(R.id.progressBar);
        mNoItemTV = findViewById(R.id.no_item_tv);
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Mess report");
        // Inflated without being attached, so the parent's layout params apply, and then added
        // explicitly at a chosen position.
        View header = getLayoutInflater().inflate(R.layout.mess_item_row, (ViewGroup) toolbar.getParent(), false);
        for (int i = 0; i < COLUMNS.length; i++) {
            ((TextView) header.findViewById(COLUMNS[i])).setText(LABELS[i]);
        }
        ((ViewGroup) toolbar.getParent()).addView(header, 1);
        mAdapter = new MessReportAdapter();
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        requestMessReport();
    }

    public void requestMessReport() {
        BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object response_obj) {
                // Starts empty, so a non-success status still clears the adapter and shows the
                // no-item text.
                ArrayList<MessReportModel> report = new ArrayList<>();
                if (baseRequest.status) {
                    report = baseRequest.getDataList(((JSONObject) response_obj).optJSONArray("report"), MessReportModel.class);
                } else {
                    // This message replaces the empty-state text for the rest of the activity's
                    // life.
                    mNoItemTV.setText(baseRequest.message);
                }
                mAdapter.setList(report);
                mNoItemTV.setVisibility(report.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                DialogUtil.Alert(MessReportActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            // A network failure is ignored: no alert is shown and the list is left as it is.
            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {

            }
        });
        baseRequest.callAPIPost(1, new JsonObject(), getAppString(R.string.api_mess_report));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
