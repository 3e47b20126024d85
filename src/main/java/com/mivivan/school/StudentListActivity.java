/*
 * Lets the user pick students of one class and returns the selection to the caller. onCreate shows
 * the class and section from the extras, then POSTs them to the class students API and lists the
 * "student" array. Tapping a row toggles that student, the select-all icon selects or clears
 * everyone, and submit returns RESULT_OK with the selected count and a comma-joined id string.
 * Submit is refused when nothing is selected. Selection is stored on the StudentModel objects in
 * mList.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.adapter.StudentAdapter;
import com.mivivan.auth.BaseActivity;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.models.StudentModel;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Functions;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Picks students of one class; returns "studentIDs" and "studentCount".
 */
public class StudentListActivity extends BaseActivity implements View.OnClickListener {

    private ProgressBar mLoader;
    private ImageView mSelectAllIV;
    private View mAllRL;
    private TextView mNoItemTV;
    /**
     * Replaced entirely when students load. The handlers read this field each time, so they always
     * see the current list.
     */
    private ArrayList<StudentModel> mList = new ArrayList<>();
    private StudentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list);
        mContext = this;
        ButterKnife.bind(this);
        initToolBar();
        mLoader = findViewById(R.id.progressBar);
        mSelectAllIV = findViewById(R.id.select_iv);
        mAllRL = findViewById(R.id.all_rl);
        mNoItemTV = findViewById(R.id.no_item_tv);
        mSelectAllIV.setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        String className = getIntent().getStringExtra("className"), section = getIntent().getStringExtra("section");
        ((TextView) findViewById(R.id.selected_class_tv)).setText(className + " " + section);
        mAdapter = new StudentAdapter(mContext, new OnItemClickCustom() {
            @Override
            public void onClick(int action, int position, Object object) {
                // position indexes mList, so the adapter must show mList in the same order.
                mList.get(position).setSelected(!mList.get(position).isSelected());
                // The icon is checked only when this tap leaves every student selected.
                mSelectAllIV.setImageResource(getSelectedCount() == mList.size() ? R.drawable.ic_green_check : R.drawable.ic_green_uncheck);
                mAdapter.setList(mList);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        requestStudentList(className, section);
    }

    private void requestStudentList(String className, String section) {
        final BaseRequest<JSONObject> baseRequest = new BaseRequest<>(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object data) {
                if (baseRequest.status) {
                    // On a non-success status the previous list is kept; on the first load that
                    // list is empty.
                    mList = baseRequest.getDataList(((JSONObject) data).optJSONArray("student"), StudentModel.class);
                    mAdapter.setList(mList);
                } else {
                    DialogUtil.Alert(StudentListActivity.this, baseRequest.message, DialogUtil.AlertType.Error);
                }
                mNoItemTV.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                // The select-all row is hidden while there is nothing to select.
                mAllRL.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(int requestCode, String data, String error) {
                DialogUtil.Alert(StudentListActivity.this, error, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String error) {
            }
        });
        baseRequest.callAPIPost(1, Functions.getInstance().getJsonObject("classname", className, "section", section), getAppString(R.string.api_class_students));
    }

    @Override
    public void onClick(View view) {
        // Counted before branching, so submit uses the selection exactly as it stands at the tap.
        int count = getSelectedCount();
        if (view.getId() == R.id.select_iv) {
            // Selects everyone unless everyone is already selected. With 3 of 5 selected this
            // gives true and selects all 5; with 5 of 5 it gives false and clears them; an empty
            // list gives false.
            boolean all = count < mList.size();
            for (StudentModel student : mList) {
                student.setSelected(all);
            }
            mSelectAllIV.setImageResource(all ? R.drawable.ic_green_check : R.drawable.ic_green_uncheck);
            mAdapter.setList(mList);
        } else if (count == 0) {
            DialogUtil.Alert(this, getString(R.string.student_require), DialogUtil.AlertType.Error);
        } else {
            StringBuilder ids = new StringBuilder();
            for (StudentModel student : mList) {
                if (student.isSelected()) {
                    // The separator goes before every id except the first, so ids 7, 9 and 12 give
                    // "7,9,12".
                    ids.append(ids.length() == 0 ? "" : ",").append(student.getStudent_id());
                }
            }
            // studentCount always equals the number of ids in studentIDs, because both come from
            // the same selection.
            setResult(RESULT_OK, new Intent().putExtra("studentCount", count).putExtra("studentIDs", ids.toString()));
            finish();
        }
    }

    /**
     * A linear scan over mList, run on every row tap and button click.
     */
    private int getSelectedCount() {
        int count = 0;
        for (StudentModel student : mList) {
            if (student.isSelected()) {
                count++;
            }
        }
        return count;
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Students");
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

    public static Intent getIntent(Context context, String className, String section) {
        Intent intent = new Intent(context, StudentListActivity.class);
        intent.putExtra("className", className);
        intent.putExtra("section", section);
        return intent;
    }
}
