/*
 * Lists the exams open to one scholar number for the current school session, and opens a chosen
 * exam's result as a PDF. onCreate takes the scholar number from the intent or, when that is
 * empty, from Functions.getInstance().getmStudent(). onResume then calls onRefresh, which resets
 * the paging state and calls requestExamList. That request fills the list through the adapter and
 * toggles the empty-state text, and the loading and last-page flags are also read by the scroll
 * listener. Tapping a row calls requestExamResult, which fetches the file and hands it to a viewer
 * through a FileProvider URI.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.adapter.ResultAdapter;
import com.mivivan.auth.BaseActivity;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.interfaces.PaginationListener;
import com.mivivan.models.ResultModel;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ResultActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_item_tv)
    TextView mNoItemTV;
    @BindView(R.id.progressBar)
    ProgressBar mLoader;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.child_selection_tv)
    TextView mChildSelectionTV;

    private BaseRequest baseRequest;
    private ArrayList<ResultModel> mList;
    private ResultAdapter mAdapter;

    /**
     * Paging state shared with the PaginationListener; onRefresh resets currentPage and isLastPage
     * and sets isLoading before each full reload.
     */
    private int currentPage = PaginationListener.PAGE_START;
    private boolean isLastPage = false;
    private boolean isLoading = false;


    private String title;
    private Toolbar toolbar;
    private ActionBar mActionBar;
    /**
     * Taken from the "scholarNo" extra, or from getmStudent() when that extra is null or empty.
     */
    private String mScholarNo;
    private SessionParam mSessionParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the announcement list layout; its child picker is hidden and its empty text
        // replaced just below.
        setContentView(R.layout.activity_announcement_list);
        mContext = this;
        mSessionParam = new SessionParam(mContext);
        ButterKnife.bind(this);
        mScholarNo = getIntent().getStringExtra("scholarNo");
        if(TextUtils.isEmpty(mScholarNo)){
            mScholarNo = Functions.getInstance().getmStudent().getScholarno();
        }
        mChildSelectionTV.setVisibility(View.INVISIBLE);
        mNoItemTV.setText(getString(R.string.no_event));
        title = getString(R.string.result_header);
        initToolBar();
        initRecycleView();
    }

    @Override
    protected void onResume() {
        // Every resume, including the first one after onCreate, reloads the list from the first
        // page.
        super.onResume();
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
        mList = new ArrayList<>();
        mAdapter = new ResultAdapter(mContext, new OnItemClickCustom() {
            @Override
            public void onClick(int action, int position, Object object) {
                // The adapter must pass a ResultModel as object, or this cast throws.
                ResultModel resultModel = (ResultModel) object;
                // The row's own session, exam name and scholar number are sent, not the activity's
                // values.
                String session = resultModel.getSession();
                String examName = resultModel.getExam_name();
                String scholarNo = resultModel.getScholarno();
                requestExamResult(session,examName,scholarNo);
            }
        }, mList);
        swipeRefresh.setOnRefreshListener(this);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The listener reads the activity's isLastPage and isLoading fields through these
        // overrides.
        mRecyclerView.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                ResultActivity.this.isLoading = true;
                ResultActivity.this.currentPage++;
            }

            @Override
            public boolean isLastPage() {
                return ResultActivity.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return ResultActivity.this.isLoading;
            }
        });
    }

    public void requestExamList() {
        baseRequest = new BaseRequest(this);
        // The separate loader is used only for an empty list outside a swipe refresh, where the
        // swipe spinner is already showing.
        if (mList.size() == 0 && !swipeRefresh.isRefreshing()) {
            baseRequest.setLoaderView(mLoader);
        }
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object response_obj) {

                // The raw response is parsed as a JSON array of exams; a null response skips
                // straight to resetting the refresh and loading flags.
                if (response != null) {
                    boolean error = true;
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            ArrayList<ResultModel> arrayList = baseRequest.getDataList(jsonArray, ResultModel.class);
                            // Past the first page, removeLoading is called on the adapter before
                            // results are added.
                            if (currentPage != PaginationListener.PAGE_START)
                                mAdapter.removeLoading();
                            // An array that parses to no models marks the last page and empties
                            // the list.
                            if (arrayList.size() == 0) {
                                isLastPage = true;
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // A first page replaces the list; later pages are appended.
                                if(swipeRefresh.isRefreshing() || currentPage == PaginationListener.PAGE_START){
                                    mList.clear();
                                }
                                mAdapter.addItems(arrayList);
                            }
                            if (mList.size() == 0) {
                                mNoItemTV.setVisibility(View.VISIBLE);
                            } else {
                                mNoItemTV.setVisibility(View.GONE);
                            }
                            // Only a non-empty array clears the error flag; an empty array or a
                            // parse failure falls through to the error branch.
                            error = false;
                        }else {
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // The exception text replaces response_obj so the error branch below can
                        // show it in an alert.
                        response_obj = e.getMessage();
                    }
                    if (error) {
                        mNoItemTV.setVisibility(View.VISIBLE);
                        // The message comes from response_obj, and nothing is alerted when it is
                        // empty.
                        String message = (String) response_obj;
                        if (!TextUtils.isEmpty(message)) {
                            DialogUtil.Alert(ResultActivity.this, message, DialogUtil.AlertType.Error);
                        }
                    }
                }
                // Both flags are reset on every success callback, whatever the response held.
                swipeRefresh.setRefreshing(false);
                isLoading = false;
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                // Failure paths also stop the spinner and clear isLoading, so the flags match the
                // finished request.
                swipeRefresh.setRefreshing(false);
                isLoading = false;
                DialogUtil.Alert(ResultActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                swipeRefresh.setRefreshing(false);
                isLoading = false;
            }
        });
        // No request is sent when there is no session key.
        if (!TextUtils.isEmpty(mSessionParam.session_key)) {

            Map<String, String> map = new HashMap<>();
            // The session is the academic-year code from getSchoolSession.
            map.put("session", getSchoolSession());
            map.put("scholarno", mScholarNo);

            baseRequest.callAPIGET(1, map, getAppString(R.string.api_get_exam_list));
        }

    }

    public void requestExamResult(String session,String examName, String scholarno) {
        // A local request with its own loader, so the list request held in the field is left
        // untouched.
        BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object response_obj) {

                // A non-empty response is taken as the path of the downloaded file.
                if (!TextUtils.isEmpty(response)) {
                    File file = new File(response);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The authority is the package name, so a FileProvider must be declared with
                    // that authority or getUriForFile throws; the display name is the exam name
                    // plus " result".
                    Uri fileURI = FileProvider.getUriForFile(mContext, mContext.getPackageName(), file, examName + " result");
                    intent.setDataAndType(fileURI, "application/pdf");
                    // NO_HISTORY keeps the viewer out of the back stack once it is left, and the
                    // read grant lets it open the content URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                    // Deletion is only scheduled for a normal VM exit, so the viewer can still
                    // read the file now.
                    file.deleteOnExit();
                }
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                DialogUtil.Alert(ResultActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {

            }
        });
        // As for the list, nothing is requested without a session key.
        if (!TextUtils.isEmpty(mSessionParam.session_key)) {


            Map<String, String> map = new HashMap<>();
            map.put("session", session);
            map.put("examName", examName);
            map.put("scholarno", scholarno);

            baseRequest.callAPIGETFile(1, map, getAppString(R.string.api_get_exam_result));
        }

    }


    /**
     * Builds a four-digit session code from the last two digits of the start and end years, where
     * a session starts in April. A year ending in 24 gives "2425" from April to December and
     * "2324" from January to March, since Calendar.MONTH is zero-based and APRIL is 3.
     */
    private String getSchoolSession() {
        String session;
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        String year_from = Integer.toString(year);
        String year_to = Integer.toString(year + 1);
        session = year_from.substring(year_from.length() - 2) + year_to.substring(year_to.length() - 2);

        // Months before April belong to the session that began the previous year.
        if (month < Calendar.APRIL) {
            year_from = Integer.toString(year - 1);
            year_to = Integer.toString(year);
            session = year_from.substring(year_from.length() - 2) + year_to.substring(year_to.length() - 2);
        }
        return session;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This static overload takes a Context, so it does not hide Activity.getIntent(), which
     * onCreate uses to read the extra.
     */
    public static Intent getIntent(Context context, String scholarNo) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("scholarNo", scholarNo);
        return intent;
    }


    /**
     * Handles both the swipe gesture and onResume; isLoading is set before the request, so
     * isLoading() reports true until a callback clears it.
     */
    @Override
    public void onRefresh() {
        currentPage = PaginationListener.PAGE_START;
        isLastPage = false;
        isLoading = true;
        requestExamList();
    }
}
