/*
 * Lists leaves for the screen type given by the "type" extra and lets a reviewer send a decision
 * on one. onCreate reads the type, sets the title and builds the adapter over mList. For types 1
 * and 3 it also fetches the leave types. onResume then calls onRefresh, which GETs the list from
 * leavesPath with query params for the type and refills mList in place. Adapter action 1 opens
 * LeaveDetailActivity with the loaded types, and action 2 PUTs a review through
 * sendApprovalStatus, whose alert calls onRefresh again when it is dismissed.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivivan.R;
import com.mivivan.adapter.LeavesAdapter;
import com.mivivan.auth.BaseActivity;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.models.LeaveTypes;
import com.mivivan.models.Leaves;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Functions;
import com.tapadoo.alerter.OnHideAlertListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The leaves list of LeavesAdapter, for its screen types: 1 a parent's child's leaves, 3 a
 * teacher's own leaves, 4 a teacher reviews students' leaves, 5 an admin reviews teachers' leaves.
 * The list reloads on every resume, on swipe and after a review is sent.
 */
public class LeavesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ProgressBar mLoader;
    private TextView mNoItemTV;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Cleared and refilled in place, never reassigned, because the adapter is given this same list
     * object when it is built.
     */
    private final ArrayList<Leaves> mList = new ArrayList<>();
    /**
     * Loaded only for types 1 and 3. It stays empty for the reviewer types, which never show the
     * add action.
     */
    private final ArrayList<LeaveTypes> mLeaveTypes = new ArrayList<>();
    private LeavesAdapter mAdapter;
    private SessionParam mSessionParam;
    /**
     * A missing "type" extra gives 0, which takes the default branch everywhere: the leaves_header
     * title, the teacher leaves path, no query params and no menu.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaves_list);
        mContext = this;
        mSessionParam = new SessionParam(mContext);
        mType = getIntent().getIntExtra("type", 0);
        mLoader = findViewById(R.id.progressBar);
        mNoItemTV = findViewById(R.id.no_item_tv);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Types 4 and 5 review other people's requests, so they get the requests title; types 0 to
        // 3 get the plain leaves header.
        actionBar.setTitle(mType >= 4 ? R.string.leave_requests : R.string.leaves_header);

        mAdapter = new LeavesAdapter(mContext, mType, new OnItemClickCustom() {
            @Override
            public void onClick(int action, int position, Object object) {
                // Any action other than 1 and 2 is ignored.
                if (action == 1) {
                    startActivity(LeaveDetailActivity.getIntent(mContext, requestType(), mLeaveTypes, (Leaves) object));
                } else if (action == 2) {
                    sendApprovalStatus((Leaves) object);
                }
            }
        }, mList);
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);

        // Only the two types that own leaves can add one, and the add screen needs the type list.
        if (mType == 1 || mType == 3) {
            requestLeaveTypes();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is not loaded in onCreate. The first load comes from this call, which also
        // reloads the list on returning from LeaveDetailActivity.
        onRefresh();
    }

    /**
     * LeaveDetailActivity's request type: 2 for a teacher's own leave, 1 for a student's.
     */
    private int requestType() {
        // Only type 3 maps to 2; types 1, 4, 5 and the default 0 all map to 1.
        return mType == 3 ? 2 : 1;
    }

    /**
     * Students' leaves for types 1 and 4, teachers' for types 3 and 5.
     */
    private String leavesPath() {
        // Example: type 4 gives api_stud_leaves, while type 5 or the default 0 gives
        // api_teacher_leaves.
        return getAppString(mType == 1 || mType == 4 ? R.string.api_stud_leaves : R.string.api_teacher_leaves);
    }

    private void requestLeaveTypes() {
        final BaseRequest<LeaveTypes> baseRequest = new BaseRequest<>(this);
        baseRequest.setRunInBackground(true);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestId, String response, Object object) {
                // A null response keeps whatever types were loaded before.
                if (response == null)
                    return;
                try {
                    // The list is cleared before parsing, so a malformed response leaves it empty
                    // and the add action does nothing until a later load succeeds.
                    mLeaveTypes.clear();
                    mLeaveTypes.addAll(baseRequest.getDataList(new JSONArray(response), LeaveTypes.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are silent here; the only effect is that the add action stays inert.
            @Override
            public void onFailure(int requestId, String message, String errorMessage) {
            }

            @Override
            public void onNetworkFailure(int requestId, String errorMessage) {
            }
        });
        baseRequest.callAPIGET(1, new HashMap<String, String>(), getAppString(R.string.api_leave_types));
    }

    @Override
    public void onRefresh() {
        final BaseRequest<Leaves> baseRequest = new BaseRequest<>(this);
        // A swipe already shows the SwipeRefreshLayout spinner, so mLoader is given to the request
        // only for refreshes started from code, such as onResume or after a review.
        if (!swipeRefresh.isRefreshing())
            baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestId, String response, Object object) {
                swipeRefresh.setRefreshing(false);
                // The list is cleared even when the response is null or fails to parse, so both
                // cases end on an empty list with the no-item text visible.
                mList.clear();
                try {
                    if (response != null)
                        mList.addAll(baseRequest.getDataList(new JSONArray(response), Leaves.class));
                } catch (JSONException e) {
                    DialogUtil.Alert(LeavesActivity.this, e.getMessage(), DialogUtil.AlertType.Error);
                }
                mAdapter.notifyDataSetChanged();
                mNoItemTV.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int requestId, String message, String errorMessage) {
                // On a failed request the previous list stays on screen; only the spinner is
                // stopped.
                swipeRefresh.setRefreshing(false);
                DialogUtil.Alert(LeavesActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestId, String errorMessage) {
                swipeRefresh.setRefreshing(false);
                DialogUtil.Alert(LeavesActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }
        });
        Map<String, String> params = new HashMap<>();
        // Query params by type: 1 sends the current child's scholarno, 3 sends the session's
        // user_guid as teacherid, and 4 sends the teacher's cid only when it is non-empty. Type 5,
        // and type 4 without a cid, send no params.
        if (mType == 1) {
            params.put("scholarno", Functions.getInstance().getmStudent().getScholarno());
        } else if (mType == 3) {
            params.put("teacherid", mSessionParam.user_guid);
        } else if (mType == 4 && !TextUtils.isEmpty(Functions.getInstance().getTeacher().getCid())) {
            params.put("cid", Functions.getInstance().getTeacher().getCid());
        }
        baseRequest.callAPIGET(1, params, leavesPath());
    }

    /**
     * Puts the reviewer's status and comments of a leave; the list reloads once the alert hides.
     */
    private void sendApprovalStatus(Leaves leave) {
        BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        // The success and failure alerts share this listener, so the list is reloaded once the
        // message is dismissed. A network failure shows an alert without reloading.
        final OnHideAlertListener reload = new OnHideAlertListener() {
            public void onHide() {
                onRefresh();
            }
        };
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestId, String response, Object object) {
                DialogUtil.Alert(LeavesActivity.this, response, DialogUtil.AlertType.Success, reload);
            }

            @Override
            public void onFailure(int requestId, String message, String errorMessage) {
                DialogUtil.Alert(LeavesActivity.this, message, DialogUtil.AlertType.Error, reload);
            }

            @Override
            public void onNetworkFailure(int requestId, String errorMessage) {
                DialogUtil.Alert(LeavesActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }
        });
        // The body carries the leave's id with its current approval_status and reviewer_comments.
        // It goes to the same path the list was read from, so students' and teachers' leaves are
        // reviewed at their own endpoints.
        baseRequest.callAPIPut(1, Functions.getInstance().getJsonObject("leave_id", leave.getLeave_id(),
                "approval_status", leave.getApproval_status(), "reviewer_comments", leave.getReviewer_comments()), leavesPath());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only types 1 and 3 get the add-leave menu; the other types keep the default menu.
        if (mType == 1 || mType == 3) {
            getMenuInflater().inflate(R.menu.menu_leave_home, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.action_add_leave:
                // The detail screen is handed the type list, so adding waits until it has loaded.
                if (mLeaveTypes.size() > 0) {
                    startActivity(LeaveDetailActivity.getIntent(mContext, requestType(), mLeaveTypes, null));
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * type selects the screen (1, 3, 4 or 5, as described on the class) and is read back in
     * onCreate.
     */
    public static Intent getIntent(Context context, int type) {
        Intent intent = new Intent(context, LeavesActivity.class);
        intent.putExtra("type", type);
        return intent;
    }
}
