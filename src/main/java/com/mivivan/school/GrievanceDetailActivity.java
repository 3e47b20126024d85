/*
 * Works in two modes chosen by the intent. With a grievance extra, it fills read-only views, hides
 * the comment box, attachment choice and submit button, and shows closure comments once a closure
 * time is set. In that mode no listeners are attached. Without one, it is a form: the type is
 * picked from the passed grievanceTypes, an optional image or PDF comes back through
 * MediaPickerActivity in onFilesSelected, and submit checks type and comment before postGrievance
 * sends a multipart request. mAttachment and mAttachmentKind carry the picked file from the picker
 * callbacks to the upload.
 */
package com.mivivan.school;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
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
import com.mivivan.interfaces.OnItemClickAdapter;
import com.mivivan.models.GrievanceTypes;
import com.mivivan.models.Grievances;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Dialogs;
import com.mivivan.utility.FileHelper;
import com.mivivan.utility.Functions;
import com.mivivan.utility.MediaPickerActivity;
import com.tapadoo.alerter.OnHideAlertListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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

    /**
     * Passed in by the caller; the type picker lists their names in this order and indexes back
     * into this list.
     */
    private ArrayList<GrievanceTypes> mGrievanceTypes;
    /**
     * Null until a type is picked; submit refuses to post while it is null.
     */
    private GrievanceTypes mSelectedType;
    /**
     * The picked file and which radio it came from. Both stay null until a file arrives, and each
     * later pick replaces them.
     */
    private File mAttachment;
    private MediaPicker mAttachmentKind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grievance_detail);
        mContext = this;
        ButterKnife.bind(this);
        initToolBar();

        mGrievanceTypes = (ArrayList<GrievanceTypes>) getIntent().getSerializableExtra("grievanceTypes");
        Grievances grievance = (Grievances) getIntent().getSerializableExtra("grievance");
        // Read-only mode returns early, so none of the form listeners below are attached.
        if (grievance != null) {
            showGrievance(grievance);
            return;
        }
        // The activity, through its MediaPickerActivity base, is the comment box's touch listener.
        mGrievanceCommentET.setOnTouchListener(this);
        mSelectedGrievanceTypeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Names are rebuilt on each tap in the order of mGrievanceTypes, so the chosen
                // position maps straight back to a type.
                ArrayList<String> names = new ArrayList<>();
                for (GrievanceTypes type : mGrievanceTypes) {
                    names.add(type.getName());
                }
                Dialogs.showListSelection(mContext, 0, new OnItemClickAdapter() {
                    @Override
                    public void onClick(int position, int action, String title) {
                        mSelectedType = mGrievanceTypes.get(position);
                        mSelectedGrievanceTypeTV.setText(title);
                    }
                }, names);
            }
        });
        mImageRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each radio opens its picker at once; onMediaPickCanceled restores or clears the
                // radio if the pick is cancelled.
                PickMedia(MediaPicker.Gellery);
            }
        });
        mPdfRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickMedia(MediaPicker.PDF);
            }
        });
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type is checked before the comment, and a comment of only spaces counts as
                // empty.
                if (mSelectedType == null) {
                    DialogUtil.Alert(GrievanceDetailActivity.this, "Please select grievance type", DialogUtil.AlertType.Error);
                } else if (TextUtils.isEmpty(mGrievanceCommentET.getText().toString().trim())) {
                    DialogUtil.Alert(GrievanceDetailActivity.this, "Please enter your grievance", DialogUtil.AlertType.Error);
                } else {
                    postGrievance();
                }
            }
        });
    }

    private void showGrievance(Grievances grievance) {
        mSelectedGrievanceTypeTV.setText(grievance.getGrievance_type_name());
        mGrievanceCommentET.setVisibility(View.GONE);
        mGrievanceCommentTV.setVisibility(View.VISIBLE);
        mGrievanceCommentTV.setText(grievance.getText());
        mAttachmentRG.setVisibility(View.GONE);
        // Shows only the file name, the last segment of the stored path, when one is present.
        if (!TextUtils.isEmpty(grievance.getImage()))
            mAttachmentName.setText(Uri.parse(grievance.getImage()).getLastPathSegment());
        mSubmitBtn.setVisibility(View.GONE);
        // Closure comments appear only once a closure time is set; otherwise their views keep the
        // layout's visibility.
        if (!TextUtils.isEmpty(grievance.getClosure_datetime())) {
            mClosureCommentsHeader.setVisibility(View.VISIBLE);
            mClosureCommentsTV.setVisibility(View.VISIBLE);
            mClosureCommentsTV.setText(grievance.getClosure_comments());
        }
    }

    private void postGrievance() {
        BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestId, String message, Object data) {
                // Blocks a second submit while the success alert shows; the screen finishes when
                // it hides.
                mSubmitBtn.setClickable(false);
                DialogUtil.Alert(GrievanceDetailActivity.this, message, DialogUtil.AlertType.Success, new OnHideAlertListener() {
                    @Override
                    public void onHide() {
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(int requestId, String message, String errorMessage) {
                DialogUtil.Alert(GrievanceDetailActivity.this, message, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestId, String message) {
                DialogUtil.Alert(GrievanceDetailActivity.this, message, DialogUtil.AlertType.Error);
            }
        });
        MultipartBody.Part image = null;
        // Without an attachment a null file part is passed. Otherwise the part is named image for
        // PDFs too, with the MIME type chosen by mAttachmentKind and the file name taken from the
        // shown name.
        if (mAttachment != null) {
            image = MultipartBody.Part.createFormData("image", mAttachmentName.getText().toString(), RequestBody.create(
                    MediaType.parse(mAttachmentKind == MediaPicker.PDF ? "application/pdf" : "image/*"), mAttachment));
        }
        MediaType text = MediaType.parse("text/plain");
        // Text parts go in the order grievance type id, trimmed comment, then the current child's
        // scholar number, followed by the file part.
        baseRequest.callAPIPostFormData(1, getAppString(R.string.api_grievances),
                RequestBody.create(text, mSelectedType.getGtid()),
                RequestBody.create(text, mGrievanceCommentET.getText().toString().trim()),
                RequestBody.create(text, Functions.getInstance().getmStudent().getScholarno()), image);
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
        // An empty result leaves any earlier attachment in place; of several files only the first
        // is kept.
        if (files.isEmpty())
            return;
        Uri uri = files.get(0);
        mAttachment = new File(FileHelper.getPath(this, uri));
        // The kind follows whichever radio is checked when the file arrives.
        mAttachmentKind = mPdfRB.isChecked() ? MediaPicker.PDF : MediaPicker.Gellery;
        // A PDF clears the preview image; an image previews straight from its URI.
        mAttachmentIV.setImageURI(mAttachmentKind == MediaPicker.PDF ? null : uri);
        // A picked content uri is copied to "<hash>_<display name>"; the name shown is the display name.
        String name = mAttachment.getName();
        // For "ab12_report.pdf" this shows "report.pdf". With no underscore, indexOf gives -1 and
        // the whole name is kept. Non-content URIs show the file name as is.
        mAttachmentName.setText(ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ? name.substring(name.indexOf('_') + 1) : name);
    }

    @Override
    protected void onVideoCaptured(String videoPath) {

    }

    @Override
    protected void onMediaPickCanceled(MediaPicker type) {
        // Cancelling with no earlier file unchecks both radios. With one, the radio of the kind
        // already held is checked again, for example back to pdf_rb after a cancelled image pick.
        if (mAttachment == null)
            mAttachmentRG.clearCheck();
        else
            mAttachmentRG.check(mAttachmentKind == MediaPicker.PDF ? R.id.pdf_rb : R.id.image_rb);
    }

    /**
     * A null grievance opens an empty form.
     */
    public static Intent getIntent(Context context, int type, ArrayList<GrievanceTypes> grievanceTypes, Grievances grievance) {
        // The grievance types and the grievance travel as Serializable extras, cast back in
        // onCreate.
        Intent intent = new Intent(context, GrievanceDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("grievanceTypes", grievanceTypes);
        intent.putExtra("grievance", grievance);
        return intent;
    }
}
