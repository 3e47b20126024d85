/*
 * Lists the classes returned by the pending-attendance endpoint for the logged-in user. onCreate
 * binds the views and sets up the toolbar. initRecycleView then attaches a ClassAdapter and fires
 * requestClassList, so the single request is made during creation. The callback pulls a "message"
 * from the raw response text. It then either fills the adapter from the "class" array or shows
 * that message as the empty-state text, and HTTP failures raise an error alert.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.mivivan.R;
import com.mivivan.adapter.ClassAdapter;
import com.mivivan.auth.BaseActivity;
import com.mivivan.models.ClassModel;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Functions;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingAttendanceListActivity extends BaseActivity {

    @BindView(R.id.progressBar)
    ProgressBar mLoader;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_item_tv)
    TextView mNoItemTV;

    /**
     * Starts empty but is replaced by whatever getDataList returns for each response.
     */
    private ArrayList<ClassModel> mList;
    private ClassAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pending_attendance_list);
        mContext = this;
        ButterKnife.bind(this);
        initToolBar();
        initRecycleView();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Pending attendance");
    }

    private void initRecycleView() {
        mList = new ArrayList<>();
        mAdapter = new ClassAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Called only after the adapter is attached, so the callback can use mAdapter.
        requestClassList();
    }

    public void requestClassList() {
        // A local variable is enough because the anonymous callback can read it while it stays
        // effectively final.
        BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object response_obj) {

                if (response_obj != null) {
                    String message;
                    // Reads the message from the raw response text. A body that is not a JSON
                    // object falls back to "No item found!", and a missing "message" key yields an
                    // empty string.
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        message = jsonObject.optString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message = "No item found!";
                    }
                    if (baseRequest.status) {
                        JSONObject jsonObject = (JSONObject) response_obj;
                        // Classes come from the "class" array of the parsed response object.
                        mList = baseRequest.getDataList(jsonObject.optJSONArray("class"), ClassModel.class);
                        if (mList == null || (mList.size() == 0)) {
                            mNoItemTV.setVisibility(View.VISIBLE);
                            // The empty state shows the server's message rather than a fixed text.
                            mNoItemTV.setText(message);
                        } else {
                            mNoItemTV.setVisibility(View.GONE);
                            mAdapter.setList(mList);
                        }
                    } else {
                        // A false status shows the same message in the empty text, without an
                        // alert.
                        mNoItemTV.setVisibility(View.VISIBLE);
                        mNoItemTV.setText(message);
                    }

                }
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                DialogUtil.Alert(PendingAttendanceListActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {

            }
        });

        // The body carries the session's user_guid under the "user_id" key.
        JsonObject json = Functions.getInstance().getJsonObject("user_id", new SessionParam(mContext).user_guid);
        baseRequest.callAPIPost(1, json, getAppString(R.string.api_pending_attendance));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like back.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
