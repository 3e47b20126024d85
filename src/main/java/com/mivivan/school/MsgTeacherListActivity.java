/*
 * Shows the teachers linked to one "mid" value in a list, fetched by a single POST when the screen
 * is created. onCreate reads the "mid" extra that the static getIntent stores, then sets up the
 * toolbar and the RecyclerView adapter, then calls requestTeacherList. The request's callback
 * reads the shared baseRequest field for its status and message. On success it fills the adapter,
 * and it switches between the empty-list text and the column header. Pressing the toolbar's up
 * arrow goes back.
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
import com.mivivan.adapter.MsgTeacherAdapter;
import com.mivivan.auth.BaseActivity;
import com.mivivan.models.MsgTeacherModel;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Functions;

import java.util.ArrayList;

import org.json.JSONObject;

public class MsgTeacherListActivity extends BaseActivity {

    @BindView(R.id.student_name_tv)
    TextView mNameHeaderTV;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_item_tv)
    TextView mNoItemTV;
    @BindView(R.id.header_label_rl)
    RelativeLayout mHeaderLabelRL;
    @BindView(R.id.progressBar)
    ProgressBar mLoader;

    private BaseRequest baseRequest;
    private ArrayList<MsgTeacherModel> mList;
    private MsgTeacherAdapter mAdapter;
    private Toolbar toolbar;
    private ActionBar mActionBar;
    /**
     * Value of the "mid" extra, sent under the "mid" key of the request body; null if the extra
     * was absent.
     */
    private String mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the student-list layout; its name column header is relabelled further down in
        // onCreate.
        setContentView(R.layout.activity_msg_stud_list);
        mContext = this;
        // Must run before the header text and RecyclerView are touched, because those fields stay
        // null until bound.
        ButterKnife.bind(this);
        mid = getIntent().getStringExtra("mid");
        initToolBar();
        mNameHeaderTV.setText("Teacher Name");
        // The adapter has to exist before requestTeacherList, since the success callback calls
        // mAdapter.setList.
        initRecycleView();
        requestTeacherList();
    }

    private void initRecycleView() {
        mAdapter = new MsgTeacherAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void requestTeacherList() {
        // A new request is made on each call; it is kept in a field because the callback reads its
        // status and message once the response arrives.
        baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object response_obj) {

                // A null response object leaves the screen unchanged and shows no alert.
                if (response_obj != null) {
                    if (baseRequest.status) {
                        JSONObject jsonObject = (JSONObject) response_obj;
                        // Entries come from the "teachers" array; if that key is missing,
                        // optJSONArray passes null to getDataList.
                        mList = baseRequest.getDataList(jsonObject.optJSONArray("teachers"), MsgTeacherModel.class);
                        if (mList == null || (mList.size() == 0)) {
                            mNoItemTV.setVisibility(View.VISIBLE);
                            // INVISIBLE rather than GONE keeps the header's space in the layout.
                            mHeaderLabelRL.setVisibility(View.INVISIBLE);
                        } else {
                            mAdapter.setList(mList);
                            mNoItemTV.setVisibility(View.GONE);
                            mHeaderLabelRL.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The server reported failure, so the empty text is shown and the server's
                        // message appears as an error alert.
                        mNoItemTV.setVisibility(View.VISIBLE);
                        mHeaderLabelRL.setVisibility(View.INVISIBLE);
                        DialogUtil.Alert(MsgTeacherListActivity.this, baseRequest.message, DialogUtil.AlertType.Error);
                    }

                }
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                DialogUtil.Alert(MsgTeacherListActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {

            }
        });
        JsonObject jsonParam = Functions.getInstance().getJsonObject("mid",mid);
        baseRequest.callAPIPost(1, jsonParam, getAppString(R.string.get_msg_teachers));
    }



    private void initToolBar() {
        toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("Teachers");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in initToolBar arrives as android.R.id.home and acts as back.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This static overload takes a Context, so it does not hide Activity.getIntent(), which
     * onCreate calls to read this "mid" extra back.
     */
    public static Intent getIntent(Context context,String mid) {
        Intent intent = new Intent(context, MsgTeacherListActivity.class);
        intent.putExtra("mid",mid);
        return intent;
    }
}
