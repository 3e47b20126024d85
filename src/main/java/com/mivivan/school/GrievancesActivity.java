/*
 * Shows the grievances fetched from the server in a refreshable list, fills in each grievance's
 * type name from a separately loaded list of grievance types, and lets an item's closure comments
 * be sent back. onCreate starts the types request and sets up the toolbar and list; every onResume
 * calls onRefresh, which resets paging and reloads the grievances. The types and grievance
 * responses can arrive in either order, so whichever comes second copies names onto the items. The
 * scroll listener and the request callbacks share currentPage, isLoading and isLastPage, and mType
 * from the intent switches between the admin and parent behaviour.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.adapter.GrievancesAdapter;
import com.mivivan.auth.BaseActivity;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.interfaces.PaginationListener;
import com.mivivan.models.GrievanceTypes;
import com.mivivan.models.Grievances;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Functions;
import com.tapadoo.alerter.OnHideAlertListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public class GrievancesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Sent as the "type" query parameter when the parent screen loads its grievances.
     */
    public static final String GRIEVANCE_TEXT = "text";
    public static final String GRIEVANCE_ATTACHMENT = "attachment";
    @BindView(R.id.progressBar)
    ProgressBar mLoader;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_item_tv)
    TextView mNoItemTV;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * The same instance is handed to the adapter, so changing it and calling notifyDataSetChanged
     * is how the list on screen is updated.
     */
    private ArrayList<Grievances> mList;
    /**
     * Reset to PAGE_START on refresh and advanced by the scroll listener; a value other than
     * PAGE_START makes the list callback remove the adapter's loading row.
     */
    private int currentPage = PaginationListener.PAGE_START;
    private boolean isLastPage = false;
    private boolean isLoading = false;
    private SessionParam mSessionParam;
    /**
     * Read from the "type" intent extra, defaulting to 0; only SCREEN_GRIEVANCE_PARENT changes
     * request parameters and the menu here.
     */
    private int mType = 0;
    private String title = "";
    private ActionBar mActionBar;
    private Toolbar toolbar;
    private GrievancesAdapter mAdapter;
    private BaseRequest baseRequest;
    /**
     * Replaced on each non-empty types response; passed to the detail screen and required to be
     * non-empty before the add action opens it.
     */
    private ArrayList<GrievanceTypes> mGrievanceTypes;

    /**
     * Action codes the adapter reports through OnItemClickCustom to choose between opening details
     * and sending closure comments.
     */
    public static final int ACTION_DETAILS = 1;
    public static final int ACTION_SEND = 2;

    /**
     * Expected values of mType as passed to getIntent.
     */
    public static final int SCREEN_GRIEVANCE_ADMIN = 6;
    public static final int SCREEN_GRIEVANCE_PARENT = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaves_list);
        mContext = this;
        mSessionParam = new SessionParam(mContext);
        // Binding after setContentView is required because the views are found in the window's
        // content.
        ButterKnife.bind(this);

        mType = getIntent().getIntExtra("type", 0);
        mNoItemTV.setText(getString(R.string.no_event));

        title = getString(R.string.feedback_admin);

        // The types request is only started here; its callback merges the names into whatever
        // grievances have been loaded by the time it answers.
        requestGrievanceTypes();
        initToolBar();
        initRecycleView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the list also picks up changes made on the detail
        // screen.
        onRefresh();
    }

    private void initToolBar() {
        toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(title);
    }

    private void initRecycleView() {

        mGrievanceTypes = new ArrayList<>();
        mList = new ArrayList<>();

        mAdapter = new GrievancesAdapter(mContext, mType, new OnItemClickCustom() {
            @Override
            public void onClick(int action, int position, Object object) {
                if (action == ACTION_DETAILS) {
                    startActivity(GrievanceDetailActivity.getIntent(mContext, mType, mGrievanceTypes, (Grievances) object));
                } else if (action == ACTION_SEND) {
                    sendClosureStatus((Grievances) object);
                }
            }
        }, mList);

        swipeRefresh.setOnRefreshListener(this);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // loadMoreItems only marks loading and advances the page; isLoading is cleared again by
        // the callbacks of requestExistingGrievances.
        mRecyclerView.addOnScrollListener(new PaginationListener(mLayoutManager) {

            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    private void requestGrievanceTypes() {
        // A local request object, so the field baseRequest used by the grievance list is left
        // untouched.
        BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestId, String response, Object object) {
                if (response == null)
                    return;
                try {
                    JSONArray array = new JSONArray(response);
                    // An empty array leaves the previously loaded types in place, since the clear
                    // happens only inside this branch.
                    if (array.length() > 0) {
                        ArrayList<GrievanceTypes> grievanceTypes = baseRequest.getDataList(array, GrievanceTypes.class);
                        // Clearing before adding replaces the types, so a repeated response does
                        // not duplicate them.
                        mGrievanceTypes.clear();
                        if (grievanceTypes != null && grievanceTypes.size() > 0) {
                            mGrievanceTypes.addAll(grievanceTypes);
                        }
                        // Fill in type names for grievances loaded before the types arrived
                        if (mList.size() > 0 && TextUtils.isEmpty(mList.get(0).getGrievance_type_name())) {
                            for (Grievances grievance : mList) {
                                for (GrievanceTypes type : mGrievanceTypes) {
                                    // For example, a type with gtid 3 named "Fees" gives every
                                    // grievance with gtid 3 that name; if several types match, the
                                    // last one wins.
                                    if (Objects.equals(type.getGtid(), grievance.getGtid())) {
                                        grievance.setGrievance_type_name(type.getName());
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int requestId, String message, String errorMessage) {

            }

            @Override
            public void onNetworkFailure(int requestId, String errorMessage) {
            }
        });
        // Without a session key no request is sent and the listener is never called.
        if (!TextUtils.isEmpty(mSessionParam.session_key)) {
            String url = getAppString(R.string.api_grievance_types);
            baseRequest.callAPIGET(1, new HashMap<>(), url);
        }
    }

    private void requestExistingGrievances() {
        baseRequest = new BaseRequest(this);
        // Set before the call and cleared when its answer, or its failure, arrives.
        isLoading = true;
        // During a pull-to-refresh the swipe spinner already shows progress, so the separate
        // loader is attached only for other loads.
        if (!swipeRefresh.isRefreshing())
            baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {

            @Override
            public void onSuccess(int requestId, String response, Object object) {
                if (response != null) {
                    // Stays true unless a non-empty array is parsed, which routes parse failures
                    // and empty responses to the error block below.
                    boolean error = true;
                    try {
                        JSONArray array = new JSONArray(response);
                        if (array.length() > 0) {
                            ArrayList<Grievances> grievances = baseRequest.getDataList(array, Grievances.class);
                            if (currentPage != PaginationListener.PAGE_START)
                                mAdapter.removeLoading();

                            // A non-empty array that yields no items counts as the end of the data
                            // and empties the list.
                            if (grievances.size() == 0) {
                                isLastPage = true;
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                if (swipeRefresh.isRefreshing())
                                    mList.clear();
                                // Names can be filled in now only if the types response has
                                // already arrived; otherwise the types callback does it later.
                                if (mGrievanceTypes.size() != 0) {
                                    for (Grievances grievance : grievances) {
                                        for (GrievanceTypes type : mGrievanceTypes) {
                                            if (Objects.equals(type.getGtid(), grievance.getGtid())) {
                                                grievance.setGrievance_type_name(type.getName());
                                            }
                                        }
                                    }
                                }
                                // The list is replaced, not appended to, so it shows only the
                                // items from this response. Names still missing are filled in,
                                // and the adapter notified again, by the types callback.
                                mList.clear();
                                mList.addAll(grievances);
                                mAdapter.notifyDataSetChanged();
                            }
                            // The empty-state text follows the list size after replacement.
                            if (mList.size() == 0) {
                                mNoItemTV.setVisibility(View.VISIBLE);
                            } else {
                                mNoItemTV.setVisibility(View.GONE);
                            }
                            error = false;
                        } else {
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // Putting the parse message into object makes the error block below show
                        // it as the alert text.
                        object = e.getMessage();
                    }
                    if (error) {
                        mNoItemTV.setVisibility(View.VISIBLE);
                        // object is cast to String, so the alert text is whatever string the
                        // request or the parse error placed there.
                        String msg = (String) object;
                        if (!TextUtils.isEmpty(msg)) {
                            DialogUtil.Alert(GrievancesActivity.this, msg, DialogUtil.AlertType.Error);
                        }
                    }
                }
                // Runs on every success call, including a null response, so the spinner and
                // loading flag are always reset here.
                swipeRefresh.setRefreshing(false);
                isLoading = false;
            }

            @Override
            public void onFailure(int requestId, String message, String errorMessage) {
                swipeRefresh.setRefreshing(false);
                isLoading = false;
                DialogUtil.Alert(GrievancesActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestId, String errorMessage) {
                // Network failures reuse the same handling, with the error text as both message
                // and details.
                onFailure(requestId, errorMessage, errorMessage);
            }
        });
        if (!TextUtils.isEmpty(mSessionParam.session_key)) {
            Map<String, String> params = new HashMap<>();

            String url = getAppString(R.string.api_grievances);

            // The parent screen narrows the list to text grievances of the currently selected
            // student; the admin screen sends no parameters.
            if (mType == SCREEN_GRIEVANCE_PARENT) {
                params.put("type", GRIEVANCE_TEXT);
                params.put("scholarno", Functions.getInstance().getmStudent().getScholarno());
            }

            baseRequest.callAPIGET(1, params, url);
        }
    }

    private void sendClosureStatus(Grievances grievance) {
        // Empty closure comments are rejected locally with an alert and no request is made.
        if (TextUtils.isEmpty(grievance.getClosure_comments())) {
            DialogUtil.Alert(GrievancesActivity.this, "Please enter the closure comments", DialogUtil.AlertType.Error);
        } else {
            BaseRequest baseRequest = new BaseRequest(this);
            baseRequest.setLoaderView(mLoader);
            baseRequest.setBaseRequestListner(new RequestReceiver() {
                @Override
                public void onSuccess(int requestId, String response, Object object) {
                    if (response == null)
                        return;
                    // The server's response text is shown as the success alert, and the list is
                    // reloaded once it hides so the closed item appears updated.
                    DialogUtil.Alert(GrievancesActivity.this, response, DialogUtil.AlertType.Success, new OnHideAlertListener() {
                        public void onHide() {
                            requestExistingGrievances();
                        }
                    });
                }

                @Override
                public void onFailure(int requestId, String message, String errorMessage) {
                    // A server-side failure also reloads the list after its alert; a network
                    // failure only shows the alert.
                    DialogUtil.Alert(GrievancesActivity.this, message, DialogUtil.AlertType.Error, new OnHideAlertListener() {
                        public void onHide() {
                            requestExistingGrievances();
                        }
                    });
                }

                @Override
                public void onNetworkFailure(int requestId, String errorMessage) {
                    DialogUtil.Alert(GrievancesActivity.this, errorMessage, DialogUtil.AlertType.Error, new OnHideAlertListener() {
                        public void onHide() {
                        }
                    });
                }
            });
            String url = getAppString(R.string.api_grievances);
            // The closure is a PUT to the same endpoint the list is read from, with a JSON body
            // holding gid and closure_comments.
            baseRequest.callAPIPut(1, Functions.getInstance().getJsonObject("gid", grievance.getGid(), "closure_comments", grievance.getClosure_comments()), url);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Only the parent screen gets the add menu; the admin screen uses the default menu.
        if (mType == SCREEN_GRIEVANCE_PARENT) {
            getMenuInflater().inflate(R.menu.menu_leave_home, menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.action_add_leave:
                // Opening the detail screen with a null grievance starts a new one, and it is
                // allowed only once grievance types have loaded; before that the tap does nothing.
                if (mGrievanceTypes != null && mGrievanceTypes.size() > 0) {
                    startActivity(GrievanceDetailActivity.getIntent(mContext, mType, mGrievanceTypes, null));
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the intent whose "type" extra onCreate reads into mType.
     */
    public static Intent getIntent(Context context, int type) {
        Intent intent = new Intent(context, GrievancesActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void onRefresh() {
        // Paging is reset before reloading so a refresh starts from the first page with the
        // last-page flag cleared; both the swipe gesture and onResume come through here.
        currentPage = PaginationListener.PAGE_START;
        isLastPage = false;
        requestExistingGrievances();
    }
}
