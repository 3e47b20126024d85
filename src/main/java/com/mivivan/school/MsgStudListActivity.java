/*
 * Lists the students linked to one message, identified by the "mid" extra. Callers build the
 * launching Intent with the static getIntent helper, which stores the id that onCreate reads back.
 * onCreate then finds the views, sets up the list and posts the id to the server. The response's
 * "student" array becomes MsgStudentModel objects for the adapter; if there are none, an
 * empty-state message shows and the header is hidden.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.mivivan.R;
import com.mivivan.adapter.MsgStudAdapter;
import com.mivivan.auth.BaseActivity;
import com.mivivan.models.MsgStudentModel;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Functions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgStudListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private MsgStudAdapter mAdapter;
    private ArrayList<MsgStudentModel> mList;
    private BaseRequest baseRequest;
    private String mid;
    private TextView mNoItemTV;
    private RelativeLayout mHeaderLabelRL;
    @BindView(R.id.progressBar)
    ProgressBar mLoader;
    private Toolbar toolbar;
    private ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_stud_list);
        // Set before initRecycleView, which uses mContext for the layout manager.
        mContext = this;
        ButterKnife.bind(this);
        mRecyclerView = findViewById(R.id.recycle_view);
        mNoItemTV = findViewById(R.id.no_item_tv);
        mHeaderLabelRL = findViewById(R.id.header_label_rl);
        // Read before requestStudentList, which sends it; it is null if the launching Intent lacks
        // the extra.
        mid = getIntent().getStringExtra("mid");
        initToolBar();
        initRecycleView();
        // Must come after initRecycleView, because the success callback writes to mAdapter.
        requestStudentList();
    }

    private void initRecycleView() {
        mAdapter = new MsgStudAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Being static and taking arguments, this overloads the instance getIntent() that onCreate
     * uses to read the extra back, rather than replacing it.
     */
    public static Intent getIntent(Context context, String mid) {
        Intent intent = new Intent(context, MsgStudListActivity.class);
        intent.putExtra("mid", mid);
        return intent;
    }

    /*
     * Requesting server to get list of student
     * */
    public void requestStudentList() {
        baseRequest = new BaseRequest(this);
        // The bound progress bar is handed to the request, so mLoader must be bound by ButterKnife
        // before this call.
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {

            @Override
            public void onSuccess(int requestCode, String response, Object object) {
                if (object != null) {
                    if (baseRequest.status) {
                        JSONObject jsonObject = (JSONObject) object;
                        JSONArray jsonArray = jsonObject.optJSONArray("student");
                        // optJSONArray gives null when the "student" key is missing, and that null
                        // is what getDataList then receives.
                        mList = baseRequest.getDataList(jsonArray, MsgStudentModel.class);
                        // A null or empty result shows the no-item text and hides the column
                        // header; INVISIBLE keeps the header's space in the layout.
                        if (mList != null && mList.size() != 0) {
                            mAdapter.setList(mList);
                            mNoItemTV.setVisibility(View.GONE);
                            mHeaderLabelRL.setVisibility(View.VISIBLE);
                        } else {
                            mNoItemTV.setVisibility(View.VISIBLE);
                            mHeaderLabelRL.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        // A false status is treated like an empty list and also shows the server's
                        // message.
                        mNoItemTV.setVisibility(View.VISIBLE);
                        mHeaderLabelRL.setVisibility(View.INVISIBLE);
                        DialogUtil.Alert(MsgStudListActivity.this, baseRequest.message, DialogUtil.AlertType.Error);
                    }
                }
            }

            @Override
            public void onFailure(int requestCode, String response, String message) {
                // Only an alert is shown; the list and empty-state views keep whatever state they
                // already had.
                DialogUtil.Alert(MsgStudListActivity.this, message, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String response) {

            }
        });

        JsonObject params = Functions.getInstance().getJsonObject("mid", mid);

        baseRequest.callAPIPost(1, params, getAppString(R.string.get_msg_receivers));
    }

    private void initToolBar() {
        toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(getString(R.string.stud));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Up in the toolbar behaves like Back and returns to the previous screen.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
