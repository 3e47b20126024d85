/*
 * Shows a single message passed in the intent as a serialized Announcement, with its attachments
 * in a vertical list. The type extra decides the mode. The two sent-message types get a receivers
 * menu item and no read mark, and every other type fires a background mark-read request as the
 * screen opens. Tapping an attachment opens a PDF in an outside viewer, or an image in
 * FullScreenViewActivity. For parents, the mark-read call names the child currently held by
 * Functions, the same child the list screen used.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.mivivan.R;
import com.mivivan.adapter.ImageGVAdapter;
import com.mivivan.auth.BaseActivity;
import com.mivivan.interfaces.OnItemClickListener;
import com.mivivan.models.Announcement;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.Config;
import com.mivivan.utility.Functions;

import java.util.ArrayList;

/**
 * Shows one announcement with its attachments (all images or all PDFs). A received one is marked
 * read on opening; a sent one leads to its receivers.
 */
public class AnnouncementDetailActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.announcement_gv)
    RecyclerView mAnnouncementGV;
    @BindView(R.id.date_tv)
    TextView mDateTV;
    @BindView(R.id.messageTextHeader)
    TextView mMessageTextHeader;
    @BindView(R.id.message_tv)
    TextView mMessageTV;
    @BindView(R.id.title_tv)
    TextView mMessageTitleTV;
    @BindView(R.id.created_by_tv)
    TextView mCreatorTV;
    @BindView(R.id.progressBar)
    ProgressBar mLoader;

    /**
     * Content type of the list this message came from; isSent and the receivers action both read
     * it.
     */
    private int mType;
    private Announcement mAnnouncement;
    /**
     * Attachment URIs in the order the announcement lists them; the adapter and the tap handler
     * index the same list.
     */
    private ArrayList<Uri> mFiles = new ArrayList<>();
    /**
     * Set by each attachment in turn, so the last attachment's extension decides. No attachments
     * leaves it false, and the list is shown as images.
     */
    private boolean mIsPdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detail);
        mContext = this;
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra("type", Config.TYPE_ANNOUNCEMENT);
        mAnnouncement = (Announcement) getIntent().getSerializableExtra("announcement");
        initToolBar();
        mMessageTitleTV.setText(mAnnouncement.getTitle());
        mMessageTV.setText(mAnnouncement.getMessage());
        mCreatorTV.setText(mAnnouncement.getSender_name());
        // Reformats the server's 24-hour timestamp to day/month/year with hours and minutes,
        // dropping the seconds.
        mDateTV.setText(Functions.getInstance().formatDate(mAnnouncement.getDate_created(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm"));
        for (String url : mAnnouncement.getAttachments()) {
            mFiles.add(Uri.parse(url));
            mIsPdf = url.toLowerCase().endsWith(".pdf");
        }
        mAnnouncementGV.setLayoutManager(new LinearLayoutManager(this));
        mAnnouncementGV.setAdapter(new ImageGVAdapter(this, mFiles, this,
                mIsPdf ? CreteAnnouncementActivity.TYPE_PDF : CreteAnnouncementActivity.TYPE_IMAGE, false));
        // Sent messages are the user's own, so only received ones are marked read.
        if (!isSent()) {
            requestMarkRead();
        }
    }

    /**
     * Opens one message of the list of the given content type (Config.TYPE_*).
     */
    public static Intent getIntent(Context context, int type, Announcement announcement) {
        // The Announcement travels as a Serializable extra, which onCreate casts back.
        return new Intent(context, AnnouncementDetailActivity.class).putExtra("type", type).putExtra("announcement", announcement);
    }

    private boolean isSent() {
        return mType == Config.TYPE_SENT_MESSAGES || mType == Config.TYPE_SENT_TEACHER_MESSAGES;
    }

    private void requestMarkRead() {
        BaseRequest baseRequest = new BaseRequest(this);
        // Runs without the loader, and every outcome is ignored, so nothing is shown to the user
        // whether it succeeds or fails.
        baseRequest.setRunInBackground(true);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object object) {
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
            }
        });
        JsonObject params = Functions.getInstance().getJsonObject("mid", mAnnouncement.getId());
        // Parents mark the message for the current child's scholar number; a new SessionParam is
        // read here because this screen keeps none.
        if (new SessionParam(mContext).loginType == Config.LOGIN_TYPE_PARENT) {
            params.addProperty("scholarno", Functions.getInstance().getmStudent().getScholarno());
        }
        baseRequest.callAPIPost(1, params, getAppString(R.string.api_mark_read));
    }

    @Override
    public void onItemClick(int pos) {
        Intent intent;
        if (mIsPdf) {
            // A PDF goes to any app that views application/pdf, and NO_HISTORY keeps that viewer
            // off the back stack.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(mFiles.get(pos), "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        } else {
            // Images open the full-screen viewer with the whole list and the tapped index, so it
            // starts on the tapped image.
            intent = new Intent(this, FullScreenViewActivity.class);
            intent.putExtra(FullScreenViewActivity.URI_LIST_DATA, mFiles);
            intent.putExtra(FullScreenViewActivity.IMAGE_POS, pos);
        }
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only sent messages get the receivers item; others keep the default menu.
        if (isSent()) {
            getMenuInflater().inflate(R.menu.menu_announcement_detail, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Announcement");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        } else if (id == R.id.action_receivers) {
            // Sent student messages list their student receivers; the other sent type, teacher
            // messages, lists teacher receivers.
            startActivity(mType == Config.TYPE_SENT_MESSAGES ? MsgStudListActivity.getIntent(mContext, mAnnouncement.getId())
                    : MsgTeacherListActivity.getIntent(mContext, mAnnouncement.getId()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
