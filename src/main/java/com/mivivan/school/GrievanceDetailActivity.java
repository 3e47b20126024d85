package com.mivivan.school;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.models.GrievanceTypes;
import com.mivivan.models.Grievances;
import com.mivivan.utility.MediaPickerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one grievance, or a form for a new one when none is passed.
 */
public class GrievanceDetailActivity extends MediaPickerActivity {

    @BindView(R.id.selectedGrievanceTypeTV)
    TextView mSelectedGrievanceTypeTV;
    @BindView(R.id.grievanceCommentET)
    EditText mGrievanceCommentET;
    @BindView(R.id.grievanceCommentTV)
    TextView mGrievanceCommentTV;
    @BindView(R.id.type_tv)
    TextView mTypeTV;
    @BindView(R.id.attachmentRG)
    RadioGroup mAttachmentRG;
    @BindView(R.id.image_rb)
    RadioButton mImageRB;
    @BindView(R.id.pdf_rb)
    RadioButton mPdfRB;
    @BindView(R.id.attachmentIV)
    ImageView mAttachmentIV;
    @BindView(R.id.attachmentName)
    TextView mAttachmentName;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.closureCommentsHeader)
    TextView mClosureCommentsHeader;
    @BindView(R.id.closureCommentsTV)
    TextView mClosureCommentsTV;
    @BindView(R.id.progressBar)
    ProgressBar mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grievance_detail);
        mContext = this;
        ButterKnife.bind(this);
        initToolBar();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Grievance");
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

    @Override
    protected void onFilesSelected(int requestCode, List<Uri> files) {

    }

    @Override
    protected void onVideoCaptured(String videoPath) {

    }

    @Override
    protected void onMediaPickCanceled(MediaPicker type) {

    }

    /**
     * A null grievance opens an empty form.
     */
    public static Intent getIntent(Context context, int type, ArrayList<GrievanceTypes> grievanceTypes, Grievances grievance) {
        Intent intent = new Intent(context, GrievanceDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("grievanceTypes", grievanceTypes);
        intent.putExtra("grievance", grievance);
        return intent;
    }
}
