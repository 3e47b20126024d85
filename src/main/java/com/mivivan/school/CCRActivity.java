/*
 * Shows one CCR status per student for the lpid/lid pair carried by the launching Intent, and lets
 * a teacher change the statuses and send them back. onCreate reads the extras, relabels the reused
 * attendance-list header, builds the adapter and then sends a GET. Its success handler fills
 * mList, which the adapter callback, updateTotal and submitCCRStatus all work on afterwards. The
 * totals count status "0" as not submitted, "1" as incomplete and anything else as checked.
 * Submitting sends a PUT when any student already has a ccrid, and otherwise a POST with today's
 * date; the screen closes once the success alert hides.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivivan.R;
import com.mivivan.adapter.CCRAdapter;
import com.mivivan.auth.BaseActivity;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.models.CCRStatus;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Functions;
import com.tapadoo.alerter.OnHideAlertListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CCRActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.no_item_tv)
    TextView mNoItemTV;
    @BindView(R.id.header_label_rl)
    RelativeLayout mHeaderLabelRL;
    @BindView(R.id.total_label_rl)
    RelativeLayout mTotalLabelRL;

    @BindView(R.id.s_no_tv)
    TextView mSNoTV;
    @BindView(R.id.student_name_tv)
    TextView mStudentNameTV;
    /**
     * The header and total views keep the attendance layout's ids (present, absent, holiday,
     * leave), but in this screen they hold the not-submitted, incomplete and checked columns.
     */
    @BindView(R.id.present_tv)
    TextView mNotSubmittedTV;
    @BindView(R.id.absent_tv)
    TextView mIncompleteTV;
    @BindView(R.id.holiday_tv)
    TextView mCheckedTV;

    @BindView(R.id.total_present_tv)
    TextView mTotalNotSubmitted;
    @BindView(R.id.total_absent_tv)
    TextView mTotalIncomplete;
    @BindView(R.id.total_leave_tv)
    TextView mTotalChecked;

    @BindView(R.id.progressBar)
    ProgressBar mLoader;

    @BindView(R.id.submit_btn)
    Button mSubmitBtn;

    private CCRAdapter mAdapter;

    private Toolbar toolbar;
    private ActionBar mActionBar;

    /**
     * Null until the first GET parses. It is replaced by requestCCRStatus, edited in place by the
     * adapter callback, and read by updateTotal and submitCCRStatus.
     */
    private ArrayList<CCRStatus> mList;

    /**
     * Both come from the Intent extras. They are sent as query options on the GET and inside the
     * body on submit.
     */
    private String lpid, lid;

    /**
     * Builds the launch Intent under the same "lpid" and "lid" keys that onCreate reads back. This
     * static overload takes arguments, so the no-argument getIntent() in onCreate still returns
     * the Activity's own Intent.
     */
    public static Intent getIntent(Context context, String lpid, String lid) {
        Intent intent = new Intent(context, CCRActivity.class);
        intent.putExtra("lpid", lpid);
        intent.putExtra("lid", lid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_list);
        mContext = this;
        // Must follow setContentView so the views exist, and must precede initRecycleView, which
        // restyles them.
        ButterKnife.bind(this);
        lpid = getIntent().getStringExtra("lpid");
        lid = getIntent().getStringExtra("lid");
        initToolBar();
        initRecycleView();
        // Runs last because its success handler uses mAdapter, which initRecycleView creates.
        requestCCRStatus();
    }

    private void initToolBar() {
        toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);

        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(getString(R.string.ccr));
    }

    private void initRecycleView() {

        // The casts require each header view's parent to be a RelativeLayout; any other parent
        // throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStudentNameTV.getLayoutParams();
        layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.dimen2);
        mStudentNameTV.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams checkedParams = (RelativeLayout.LayoutParams) mCheckedTV.getLayoutParams();
        checkedParams.rightMargin = 0;
        mCheckedTV.setLayoutParams(checkedParams);

        RelativeLayout.LayoutParams incompleteParams = (RelativeLayout.LayoutParams) mIncompleteTV.getLayoutParams();
        incompleteParams.rightMargin = (int) getResources().getDimension(R.dimen.dimen6);
        mIncompleteTV.setLayoutParams(incompleteParams);

        RelativeLayout.LayoutParams notSubmittedParams = (RelativeLayout.LayoutParams) mNotSubmittedTV.getLayoutParams();
        notSubmittedParams.rightMargin = (int) getResources().getDimension(R.dimen.dimen6);
        mNotSubmittedTV.setLayoutParams(notSubmittedParams);

        mSNoTV.setTextSize(11);
        mStudentNameTV.setTextSize(11);
        mNotSubmittedTV.setTextSize(11);
        mIncompleteTV.setTextSize(11);
        mCheckedTV.setTextSize(11);

        // Replaces the layout's attendance captions with the three CCR status names.
        mNotSubmittedTV.setText("Not\nsubmitted");
        mIncompleteTV.setText("Incomplete");
        mCheckedTV.setText("Checked");


        // Only a "teacher" userType gets an editable adapter here, and only a teacher sees the
        // submit button later.
        boolean isTeacher = new SessionParam(mContext).userType.equals("teacher");
        mAdapter = new CCRAdapter(mContext, isTeacher, new OnItemClickCustom() {
            @Override
            public void onClick(int status, int position, Object value) {
                // The position indexes mList and the value is stored as the new status String. The
                // list is then handed back to the adapter and the totals are recounted, so the
                // footer follows every edit.
                mList.get(position).setStatus_today((String) value);
                mAdapter.setList(mList);
                updateTotal();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        // INVISIBLE keeps the header and total rows' space in the layout, while GONE hides the
        // submit button completely until a non-empty list loads.
        mHeaderLabelRL.setVisibility(View.INVISIBLE);
        mTotalLabelRL.setVisibility(View.INVISIBLE);
        mSubmitBtn.setVisibility(View.GONE);
    }

    public void requestCCRStatus() {

        BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int respCode, String respData, Object object) {

                // Hidden on every response and shown again below only for a teacher with a
                // non-empty list, so submitCCRStatus never runs while mList is null.
                mSubmitBtn.setVisibility(View.GONE);
                JSONArray jsonArray;
                if (respData != null) {
                    try {
                        jsonArray = new JSONArray(respData);
                        // If parsing throws, mList keeps its earlier value, so on a first load it
                        // stays null and the empty state below is shown.
                        mList = baseRequest.getDataList(jsonArray, CCRStatus.class);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (mList != null && mList.size() != 0) {
                        mAdapter.setList(mList);
                        mNoItemTV.setVisibility(View.GONE);
                        mHeaderLabelRL.setVisibility(View.VISIBLE);
                        mTotalLabelRL.setVisibility(View.VISIBLE);
                        boolean isTeacher = new SessionParam(mContext).userType.equals("teacher");
                        if (isTeacher)
                            mSubmitBtn.setVisibility(View.VISIBLE);

                        updateTotal();

                    } else {
                        // An empty or unparsed list shows the no-item text and hides the header
                        // and totals.
                        mNoItemTV.setVisibility(View.VISIBLE);
                        mHeaderLabelRL.setVisibility(View.INVISIBLE);
                        mTotalLabelRL.setVisibility(View.INVISIBLE);
                    }


                } else {
                    // Without respData, the object argument is cast to String and shown as the
                    // error text.
                    mNoItemTV.setVisibility(View.VISIBLE);
                    mHeaderLabelRL.setVisibility(View.INVISIBLE);
                    mTotalLabelRL.setVisibility(View.INVISIBLE);
                    DialogUtil.Alert(CCRActivity.this, (String) object, DialogUtil.AlertType.Error);
                }

            }

            // No alert or view change happens on a network failure.
            @Override
            public void onNetworkFailure(int respCode, String failureData) {

            }

            @Override
            public void onFailure(int respCode, String respData, String errMessage) {
                DialogUtil.Alert(CCRActivity.this, errMessage, DialogUtil.AlertType.Error);
            }
        });
        Map<String, String> options = new HashMap<>();
        options.put("lpid", lpid);
        options.put("lid", lid);
        // GET with request code 1, sending lpid and lid as options to the CCR endpoint.
        baseRequest.callAPIGET(1, options, getAppString(R.string.api_ccr));

    }

    /**
     * For example, the statuses "0","1","2","0" give totals 2, 1 and 1. Any value other than "0"
     * or "1", an empty string included, counts as checked. Each status must be non-null for the
     * equals calls.
     */
    private void updateTotal() {

        int notSubmitted = 0;
        int incomplete = 0;
        int checked = 0;

        for (CCRStatus data : mList) {
            if(data.getStatus_today().equals("0")){
                notSubmitted++;
            }
            else if(data.getStatus_today().equals("1")){
                incomplete++;
            }
            else{
                checked++;
            }
        }

        // Concatenating with "" passes a String, because setText(int) would treat the number as a
        // resource id.
        mTotalNotSubmitted.setText(""+notSubmitted);
        mTotalIncomplete.setText(""+incomplete);
        mTotalChecked.setText(""+checked);
    }

    public void submitCCRStatus() {

        BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int respCode, String respData, Object object) {

                // With a non-null respData, the server text is shown as a success alert and the
                // Activity finishes when it hides; a null respData leaves the screen open with no
                // message.
                if (respData != null) {
                    DialogUtil.Alert(CCRActivity.this, respData, DialogUtil.AlertType.Success, new OnHideAlertListener() {
                        @Override
                        public void onHide() {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onNetworkFailure(int respCode, String failureData) {

            }

            @Override
            public void onFailure(int respCode, String respData, String errMessage) {

                DialogUtil.Alert(CCRActivity.this, errMessage, DialogUtil.AlertType.Error);

            }
        });

        // The body starts with the same lpid and lid used to load the list.
        JsonObject jsonObject = Functions.getInstance().getJsonObject("lpid", lpid, "lid", lid);
        JsonArray jsonArray = new JsonArray();
        // stays true only while no student already has a stored CCR entry
        boolean isNew = true;
        for (int i = 0; i < mList.size(); i++) {
            JsonObject stdStatus = new JsonObject();
            // Each entry pairs a student's scholarno with the status currently held in mList,
            // edits included.
            stdStatus.addProperty("scholarno", mList.get(i).getScholarno());
            stdStatus.addProperty("status", mList.get(i).getStatus_today());
            jsonArray.add(stdStatus);
            if (isNew && !TextUtils.isEmpty(mList.get(i).getCcrid()))
                isNew = false;
        }
        jsonObject.add("ccr_data", jsonArray);
        // For example, if one of three students has a non-empty ccrid, the data goes by PUT
        // without check_date; if none has one, it goes by POST with check_date.
        if(!isNew) {
            baseRequest.callAPIPut(1, jsonObject, getAppString(R.string.api_ccr));
        }else {
            // The date is formatted with the device's default time zone and locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String stringDate = simpleDateFormat.format(new Date());
            jsonObject.addProperty("check_date", stringDate);
            baseRequest.callAPIPostData(1, jsonObject, getAppString(R.string.api_ccr));
        }
    }

    @OnClick({R.id.submit_btn})
    public void onClick(View v) {
        switch (v.getId()) {

            // Only one id is handled, so the missing break has no effect.
            case R.id.submit_btn:
                submitCCRStatus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow acts the same as the back button.
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
