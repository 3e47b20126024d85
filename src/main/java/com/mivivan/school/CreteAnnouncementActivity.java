/*
 * Lets the user compose a titled message with optional image or PDF attachments, choose recipients
 * and post it to the server as one multipart request. The "Type" extra read in onCreate picks the
 * request type string, the toolbar title, the recipient picker and later the endpoint. The
 * attachment radio group, the adapter and onFilesSelected all work on the shared selectedFiles
 * list, while onActivityResult fills in the recipient ids and count. A tap on submit checks the
 * title, then the attachments, then the recipient count, and only then calls requestCreateMessage.
 * That method builds the file and text parts and closes the screen after a successful reply.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.R;
import com.mivivan.adapter.ImageGVAdapter;
import com.mivivan.interfaces.OnItemClickListener;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.Config;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.EqualSpaceItemDecorator;
import com.mivivan.utility.FileHelper;
import com.mivivan.utility.Functions;
import com.mivivan.utility.MediaPickerActivity;
import com.tapadoo.alerter.OnHideAlertListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CreteAnnouncementActivity extends MediaPickerActivity implements OnItemClickListener
{
    /**
     * Attachment kinds held in type; they are passed to the adapter through updateType and decide
     * how a tap and the upload treat each selected file.
     */
    public static final int	TYPE_NONE = 0;
    public static final int	TYPE_IMAGE = 1;
    public static final int	TYPE_PDF = 2;
    /**
     * Screen kind from the "Type" intent extra, compared with Config constants; separate from
     * type, which is the attachment kind.
     */
    private int mType;
    
    @BindView(R.id.message_et)
    EditText mMessageET;
    @BindView(R.id.attachmentRG)
    RadioGroup mAttachmentRG;
    @BindView(R.id.progressBar)
    ProgressBar mLoader;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.student_tv)
    TextView mStudentTV;
    @BindView(R.id.title_et)
    EditText mTitleET;
    @BindView(R.id.image_gv)
    RecyclerView mHomeWorkImageGV;
    private     ImageGVAdapter adapter;
    /**
     * Current attachment kind, changed only by the radio group listener; starts as TYPE_NONE.
     */
    private     int type = TYPE_NONE;
    /**
     * Recipient ids and count returned by the picker in onActivityResult; the ids are sent as they
     * are in the request, and a count of zero blocks submit.
     */
    private     String selectedStudIds;
    private     int selectedStudCount;
    private     String requestType;
    private     String path;
    private BaseRequest baseRequest;
    private Toolbar toolbar;
    private ActionBar mActionBar;
    private String title;
    /**
     * Selected attachment URIs; the same list object is handed to the adapter, so it is changed in
     * place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<Uri> selectedFiles;
    @BindView(R.id.image_container_rl)
    RelativeLayout mImageRL;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_announcement);
        mContext=this;
        ButterKnife.bind(this);

        // A missing extra reads as 0; any value that matches none of the four Config types falls
        // to the else branch.
        mType= getIntent().getIntExtra("Type",0);
        if(mType==Config.TYPE_ANNOUNCEMENT){
            requestType="announcement";
            title=getString(R.string.announcement_header);
        }else if(mType==Config.TYPE_HOMEWORK){
            requestType="homework";
            title=getString(R.string.home_work_header);
        }else if(mType==Config.TYPE_BUS_NOTIFICATION){
                requestType="announcement";
                title="Bus notification";
        }else if(mType==Config.TYPE_TEACHER_ANNOUNCEMENT){
            requestType="announcement";
            title="Teacher Announcement";
            mStudentTV.setText(getString(R.string.select_teachers));
        }else{
            // Returns before initToolBar and the list setup, so nothing else in onCreate runs for
            // an unknown type.
            super.onBackPressed();
            return;
        }

        initToolBar();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mHomeWorkImageGV.setLayoutManager(manager);
        mHomeWorkImageGV.addItemDecoration(new EqualSpaceItemDecorator(5));
        selectedFiles = new ArrayList<>();
        // The adapter shares selectedFiles and uses this activity as its click listener, so
        // positions in onItemClick refer to the same list.
        adapter = new ImageGVAdapter(this, selectedFiles, this,type,true);
        mHomeWorkImageGV.setAdapter(adapter);
        // Switching to a different attachment kind clears the list, since images and PDFs are
        // opened and uploaded differently; choosing the same kind again keeps the current files.
        mAttachmentRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.image_rb:
                        mImageRL.setVisibility(View.VISIBLE);
                        if (type != TYPE_IMAGE) {
                            selectedFiles.clear();
                        }
                        type = TYPE_IMAGE;
                        updateType();
                        break;
                    case R.id.pdf_rb:
                        mImageRL.setVisibility(View.VISIBLE);
                        if (type != TYPE_PDF) {
                            selectedFiles.clear();
                        }
                        type = TYPE_PDF;
                        updateType();
                        break;
                    // Choosing no attachment hides the container and empties the list, so the
                    // upload loop has no files to send.
                    case R.id.none_rb:
                        mImageRL.setVisibility(View.GONE);
                        type = TYPE_NONE;
                        selectedFiles.clear();
                        updateType();
                        break;
                }
            }
        });
    }

    @Override
    public void onItemClick(int pos)
    {
        // A position equal to the list size lies past the last file and is treated as a request to
        // add another one; with two files, position 2 adds, while 0 or 1 opens an existing file.
        if (pos==selectedFiles.size())
        {
            if(type==TYPE_IMAGE){
                // For images a dialog offers gallery or camera; any other kind goes straight to
                // the PDF picker.
                chooseImageDialog("",getString(R.string.image_require),mContext,false);
            }else {
                PickMedia(MediaPicker.PDF);

            }
        }
        else
        {
            if(type==TYPE_IMAGE){
                // The whole list and the tapped position go to the pager so swiping shows the
                // other images; the cast relies on the ArrayList created in onCreate being
                // Serializable.
                Intent  intent = new Intent(this,FullScreenViewActivity.class);
                intent.putExtra(FullScreenViewActivity.URI_LIST_DATA, (Serializable) selectedFiles);
                intent.putExtra(FullScreenViewActivity.IMAGE_POS, pos);
                startActivity(intent);
            }else if(type==TYPE_PDF){
                // Opens the PDF in an external viewer; the read grant lets that app read the
                // content URI, and NO_HISTORY keeps the viewer off the back stack.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(selectedFiles.get(pos),"application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        }
    }

    /**
     * Pushes the attachment kind into the adapter and redraws, since the list may also have been
     * cleared just before.
     */
    private void updateType()
    {
        adapter.setType(type);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.submit_btn,R.id.student_tv})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.student_tv:
                // The recipient picker depends on the screen kind, and all three report back to
                // onActivityResult under REQ_CODE_STUD; the default student list is filtered by
                // the current teacher's class name and section.
                if(mType==Config.TYPE_TEACHER_ANNOUNCEMENT){
                    startActivityForResult(new Intent(mContext,TeacherListActivity.class),REQ_CODE_STUD);
                }else if(mType==Config.TYPE_BUS_NOTIFICATION) {
                    startActivityForResult(new Intent(mContext,BusStudentListActivity.class),REQ_CODE_STUD);
                }else{
                    startActivityForResult(StudentListActivity.getIntent(mContext,Functions.getInstance().getTeacher().getClass_name(),Functions.getInstance().getTeacher().getClass_section()),REQ_CODE_STUD);
                }
                break;
            case R.id.submit_btn:

                // Checks run in order and stop at the first failure: a blank title, then no files
                // for an image or PDF choice, then no recipients; the request is sent only when
                // all of them pass.
                if (TextUtils.isEmpty(mTitleET.getText().toString().trim()))
                {
                    DialogUtil.Alert(this, getString(R.string.title_require), DialogUtil.AlertType.Error);
                }
                else if (type != TYPE_NONE && (selectedFiles == null || selectedFiles.size() == 0))
                {
                    if(type==TYPE_IMAGE){
                        DialogUtil.Alert(this, getString(R.string.image_require), DialogUtil.AlertType.Error);
                    }else if(type==TYPE_PDF){
                        DialogUtil.Alert(this, getString(R.string.pdf_require), DialogUtil.AlertType.Error);
                    }
                }
                else if (selectedStudCount==0)
                {
                    // Teacher announcements count teachers rather than students, so the error text
                    // differs.
                    if(mType==Config.TYPE_TEACHER_ANNOUNCEMENT){
                        DialogUtil.Alert(this, getString(R.string.teacher_require), DialogUtil.AlertType.Error);
                    }else {
                        DialogUtil.Alert(this, getString(R.string.student_require), DialogUtil.AlertType.Error);
                    }

                }
                else
                {
                    requestCreateMessage();
                }

                break;
        }
    }
    /**
     * Asks where a new image comes from: the positive button picks from the gallery and the
     * negative one opens the camera, both through PickMedia; the title parameter shadows the field
     * of the same name.
     */
    private void chooseImageDialog(String title, String message, Context mContext, boolean singleSelect)

    {
        // creating alert dialog and setting its attributes
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(title);
        alert.setMessage(message);

        alert.setPositiveButton(getString(R.string.existing_picture),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        CreteAnnouncementActivity.this.PickMedia(MediaPicker.Gellery);
                    }
                });

        alert.setNegativeButton(getString(R.string.take_picture),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        CreteAnnouncementActivity.this.PickMedia(MediaPicker.Camera);
                    }
                });

        alert.show();
    }

    @Override
    protected void onFilesSelected(int requestCode, List<Uri> files) {
        // A null list is ignored. The limit check rejects the whole batch when the combined count
        // would exceed max_attachments; with a limit of 5, three selected files plus three picked
        // ones give 6, and nothing is added.
        if(files!=null){
            if(files.size()>getResources().getInteger(R.integer.max_attachments)||selectedFiles.size()+files.size()>getResources().getInteger(R.integer.max_attachments)){
                DialogUtil.Alert(this,getResources().getString(R.string.err_exceed_attachments), DialogUtil.AlertType.Error);
            }else{
                boolean isNewMediaAdded = false;
                for (Uri i : files) {
                    boolean isAdded = false;
                    // Compares resolved file paths case-insensitively, so the same file picked
                    // again, even through a different URI, is added only once; the inner loop does
                    // not stop early.
                    for (Uri s : selectedFiles) {
                        if (FileHelper.getPath(this,s).equalsIgnoreCase(FileHelper.getPath(this,i))) {
                            isAdded = true;
                        }
                    }

                    if (!isAdded) {
                        selectedFiles.add(i);
                        isNewMediaAdded = true;
                    }
                }

                // Redraws only when at least one new file was kept.
                if (isNewMediaAdded) adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * A captured video needs no handling on this screen.
     */
    @Override
    protected void onVideoCaptured(String videoPath) {

    }

    /**
     * A canceled pick leaves the current selection unchanged.
     */
    @Override
    protected void onMediaPickCanceled(MediaPicker type) {

    }
    /**
     * Builds the request and registers its reply handlers, turns each selected file into a part,
     * adds the text fields and posts them; if copying a PDF fails it returns without posting.
     */
    private void requestCreateMessage()
    {
        baseRequest= new BaseRequest(mContext);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver()
        {
            @Override
            public void onSuccess(int requestCode, String response, Object data) {

                // A reply without parsed data is ignored; otherwise the request's status flag
                // picks a success or an error alert showing the server message.
                if (data!=null)
                {
                    if (baseRequest.status)
                    {
                        // Blocks further taps so the same message is not sent again while the
                        // success alert shows; the screen finishes when the alert hides.
                        mSubmitBtn.setClickable(false);
                        DialogUtil.Alert(CreteAnnouncementActivity.this, baseRequest.message, DialogUtil.AlertType.Success, new OnHideAlertListener()
                        {
                            @Override
                            public void onHide()
                            {
                                finish();
                            }
                        });
                    }
                    else
                    {
                        DialogUtil.Alert(CreteAnnouncementActivity.this, baseRequest.message, DialogUtil.AlertType.Error);
                    }
                }
            }

            @Override
            public void onFailure(int requestCode, String message, String errorMessage) {
                DialogUtil.Alert(CreteAnnouncementActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            // A network failure shows nothing on this screen.
            @Override
            public void onNetworkFailure(int requestCode, String message) {

            }
        });
        List<MultipartBody.Part> files=new ArrayList<>();
        // i numbers both the part names and the local file names, so they stay in step: the third
        // file becomes part "file2".
        int i=0;
        RequestBody requestFile=null;
        for (Uri uri:
                selectedFiles) {
            // Images are sent as a compressed copy of this file; for PDFs, file is replaced by a
            // local copy read through the content resolver.
            File file=new File(FileHelper.getPath(this,uri));
            if(type==TYPE_IMAGE){
                 // The compressed copy keeps the original extension, if any. For example, index 0
                 // and "photo.jpg" give "doc0.jpg".
                 int dot=file.getName().lastIndexOf('.');
                 File compressedFile=FileHelper.compressBitmap(file,1,100,this,"doc"+i+(dot<0?"":file.getName().substring(dot)));

                // create RequestBody instance from file
                 requestFile =
                        RequestBody.create(MediaType.parse("image/*"), compressedFile);

            }else if(type==TYPE_PDF){

                // The PDF is read through the content resolver and copied by baseRequest under the
                // name Attachment_i.pdf; try-with-resources closes the stream.
                try (InputStream inputStream = getContentResolver().openInputStream(uri))
                {
                    baseRequest.setLocalFileName("Attachment_"+i+".pdf");
                    file = new File(baseRequest.copyInputStreamToFile(inputStream));
                }
                catch (IOException e)
                {
                    Toast.makeText(mContext,getResources().getString(R.string.access_permission_error),Toast.LENGTH_SHORT).show();
                    // On failure a permission error is shown, the selection is emptied and nothing
                    // is posted, so the user must pick the files again.
                    selectedFiles.clear();
                    adapter.notifyDataSetChanged();
                    return;
                }

                requestFile =
                        RequestBody.create(MediaType.parse("application/pdf"), file);

            }

            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file"+i, file.getName(), requestFile);
            i++;
            files.add(body);
        }


        // add another part within the multipart request
        RequestBody typeBody =
                RequestBody.create(MediaType.parse("text/plain"),
                        requestType);
        RequestBody messageBody =
                RequestBody.create(MediaType.parse("text/plain"),
                        mMessageET.getText().toString().trim());
        RequestBody titleBody =
                RequestBody.create(MediaType.parse("text/plain"),
                        mTitleET.getText().toString().trim());
        RequestBody selected_student =
                RequestBody.create(MediaType.parse("text/plain"),
                        selectedStudIds);
        // Identifies the sender through the session's user_guid.
        RequestBody user_guid =
                RequestBody.create(MediaType.parse("text/plain"),
                        new SessionParam(mContext).user_guid);

        // Teacher announcements go to their own endpoint and method, which takes the parts in a
        // different order; every other kind, including homework and bus notices, uses the create
        // endpoint; both calls use request code 5.
        if(mType==Config.TYPE_TEACHER_ANNOUNCEMENT){
            baseRequest.callAPIPostMultipleImage(5,getString(R.string.api_teacher_announcement),titleBody,messageBody,typeBody,files,selected_student,user_guid);
        }else {
            baseRequest.callAPIPostImageMultiple(5, files, getString(R.string.api_create_announcement), typeBody, messageBody, titleBody, selected_student, user_guid);
        }
    }

    /**
     * Shared request code for all three recipient pickers.
     */
    private static final int REQ_CODE_STUD=200;


    @Override
    public void onActivityResult (int requestCode, int  resultCode, Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);
        // A canceled pick or another request code leaves the earlier selection in place; the extra
        // keys depend on the screen kind, and a missing count reads as 0.
        if(requestCode==REQ_CODE_STUD&&resultCode==RESULT_OK) {
            if(mType==Config.TYPE_TEACHER_ANNOUNCEMENT) {
                selectedStudIds = data.getStringExtra("teacherIDs");
                selectedStudCount = data.getIntExtra("teacherCount", 0);
                // For example, a count of 3 shows "3 Teacher Selected".
                mStudentTV.setText(selectedStudCount + " Teacher Selected");
            }else{
                selectedStudIds = data.getStringExtra("studentIDs");
                selectedStudCount = data.getIntExtra("studentCount", 0);
                mStudentTV.setText(selectedStudCount + " Student Selected");
            }

        }
    }
    /**
     * Uses the title chosen in onCreate, so it must run after the type branch has set it.
     */
    private void initToolBar(){
        toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        mActionBar=getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);

        mActionBar.setTitle(title);
    }

    /**
     * Builds the launch intent with the screen kind under "Type", the key onCreate reads.
     */
    public static Intent getIntent(Context context,int type){
        Intent intent=new Intent(context, CreteAnnouncementActivity.class);
        intent.putExtra("Type",type);
        return intent;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like Back.
            case android.R.id.home:
                super.onBackPressed();
                return true;


        }return super.onOptionsItemSelected(item);
    }

}
