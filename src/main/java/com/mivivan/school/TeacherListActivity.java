package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.auth.BaseActivity;
import com.mivivan.models.TeachersModel;
import com.mivivan.utility.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Picks teachers; returns "teacherIDs" and "teacherCount".
 */
public class TeacherListActivity extends BaseActivity {

    @BindView(R.id.progressBar)
    ProgressBar mLoader;
    @BindView(R.id.select_iv)
    ImageView mSelectAllIV;
    @BindView(R.id.all_rl)
    RelativeLayout mAllRL;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_item_tv)
    TextView mNoItemTV;
    @BindView(R.id.selected_class_tv)
    TextView mSelectedClassTV;
    private ArrayList<TeachersModel> mList = new ArrayList<>();
    /** user_guid of each ticked teacher */
    private HashSet<String> mSelected = new HashSet<>();
    private TeacherAdapter mAdapter = new TeacherAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list);
        mContext = this;
        ButterKnife.bind(this);
        initToolBar();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        requestTeacherList();
    }

    private void requestTeacherList() {
        final BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object data) {
                if (response != null) {
                    try {
                        mList = baseRequest.getDataList(new JSONArray(response), TeachersModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mAdapter.notifyDataSetChanged();
                mNoItemTV.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                mAllRL.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(int requestCode, String data, String error) {
                DialogUtil.Alert(TeacherListActivity.this, error, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String error) {
            }
        });
        baseRequest.callAPIGET(1, new HashMap<>(), getAppString(R.string.api_all_teachers));
    }

    private void updateSelectAll() {
        mSelectAllIV.setImageResource(mSelected.size() == mList.size() ? R.drawable.ic_green_check : R.drawable.ic_green_uncheck);
        mAdapter.notifyDataSetChanged();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Teachers");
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

    public void onClick(View view) {
        if (view.getId() == R.id.select_iv) {
            boolean all = mSelected.size() < mList.size();
            mSelected.clear();
            if (all) {
                for (TeachersModel teacher : mList) {
                    mSelected.add(teacher.getUser_guid());
                }
            }
            updateSelectAll();
        } else if (mSelected.isEmpty()) {
            DialogUtil.Alert(this, getString(R.string.teacher_require), DialogUtil.AlertType.Error);
        } else {
            StringBuilder ids = new StringBuilder();
            for (TeachersModel teacher : mList) {
                if (mSelected.contains(teacher.getUser_guid())) {
                    ids.append(ids.length() == 0 ? "" : ",").append(teacher.getUser_guid());
                }
            }
            setResult(RESULT_OK, new Intent().putExtra("teacherCount", mSelected.size()).putExtra("teacherIDs", ids.toString()));
            finish();
        }
    }

    /** Rows of student_item_row: serial, name and the tick. */
    private class TeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.student_item_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String guid = mList.get(position).getUser_guid();
            ((TextView) holder.itemView.findViewById(R.id.sno_tv)).setText((position < 9 ? "0" : "") + (position + 1));
            ((TextView) holder.itemView.findViewById(R.id.name_tv)).setText(mList.get(position).getName());
            ((ImageView) holder.itemView.findViewById(R.id.select_iv)).setImageResource(mSelected.contains(guid) ? R.drawable.ic_green_check : R.drawable.ic_green_uncheck);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mSelected.remove(guid)) {
                        mSelected.add(guid);
                    }
                    updateSelectAll();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
