/*
 * Lists one content type's messages page by page, and reloads from page one whenever the screen
 * resumes, is swiped, or a parent picks another child. Paging state lives in currentPage,
 * isLastPage and isLoading. The scroll listener reads the last two and advances the page,
 * requestAnnouncements sends it, and the callbacks either add the items or step the page back. The
 * child whose messages show is the one held by Functions.getInstance(), so a switch made here is
 * also what the detail screen's mark-read call sends. Tapping a row opens
 * AnnouncementDetailActivity with the same type.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.google.gson.JsonObject;
import com.mivivan.R;
import com.mivivan.adapter.AnnouncementAdapter;
import com.mivivan.auth.BaseActivity;
import com.mivivan.interfaces.OnItemClickAdapter;
import com.mivivan.interfaces.OnItemClickCustom;
import com.mivivan.interfaces.PaginationListener;
import com.mivivan.models.Announcement;
import com.mivivan.models.StudentsModel;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.Config;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Dialogs;
import com.mivivan.utility.Functions;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The list screen of AnnouncementAdapter: the messages of one content type, newest first, a page at
 * a time. A parent's list is the current child's; the child can be switched here.
 */
public class AnnouncementActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.no_item_tv)
    TextView mNoItemTV;
    @BindView(R.id.child_selection_tv)
    TextView mChildSelectionTV;
    @BindView(R.id.progressBar)
    ProgressBar mLoader;

    /**
     * Content type from the launching intent. It picks the toolbar title, is sent with every page
     * request, and is passed on to the detail screen.
     */
    private int mType;
    private ArrayList<Announcement> mList;
    private AnnouncementAdapter mAdapter;
    private BaseRequest baseRequest;
    private SessionParam mSessionParam;
    /**
     * Paging state shared by the scroll listener and the request callbacks. onRefresh resets the
     * first two, and each request sets isLoading until its callback clears it.
     */
    private int currentPage = PaginationListener.PAGE_START;
    private boolean isLastPage = false;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_list);
        mContext = this;
        ButterKnife.bind(this);
        mSessionParam = new SessionParam(mContext);
        // Read before initToolBar and initRecycleView, which both use it.
        mType = getIntent().getIntExtra("type", Config.TYPE_ANNOUNCEMENT);
        initToolBar();
        initRecycleView();
        // Only parents get the child label, filled from the current child and tappable to switch.
        // Other logins have it hidden.
        if (mSessionParam.loginType == Config.LOGIN_TYPE_PARENT) {
            showChild();
            mChildSelectionTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestChildren();
                }
            });
        } else {
            mChildSelectionTV.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // onCreate starts no request, so the first load of the list comes from this call, and
        // every later return to the screen reloads too.
        super.onResume();
        // Reloads from the first page, so read marks changed in the detail screen show.
        onRefresh();
    }

    private void initRecycleView() {
        mList = new ArrayList<>();
        // Every row click opens the detail screen for the tapped Announcement; action and position
        // are ignored.
        mAdapter = new AnnouncementAdapter(mContext, mType, new OnItemClickCustom() {
            @Override
            public void onClick(int action, int position, Object object) {
                startActivity(AnnouncementDetailActivity.getIntent(mContext, mType, (Announcement) object));
            }
        }, mList);
        swipeRefresh.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // The page advances before the request is sent, so onLoadFailed can step it back
                // when that page fails.
                isLoading = true;
                currentPage++;
                requestAnnouncements();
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

    private void showChild() {
        // Shows the shared current child's names; called on creation and again after a new child
        // is picked.
        StudentsModel student = Functions.getInstance().getmStudent();
        mChildSelectionTV.setText(student.getMname() + " " + student.getSname());
    }

    public void requestAnnouncements() {
        baseRequest = new BaseRequest(this);
        isLoading = true;
        // The progress bar shows only for the first page without a swipe. Later pages rely on the
        // adapter's loading row, and a swipe shows its own spinner.
        if (currentPage == PaginationListener.PAGE_START && !swipeRefresh.isRefreshing()) {
            baseRequest.setLoaderView(mLoader);
        }
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object object) {
                // The trailing loading row is removed first so new items append after the last
                // real row; it is added back only if more pages may follow.
                mAdapter.removeLoading();
                if (object != null) {
                    if (baseRequest.status) {
                        ArrayList<Announcement> list = baseRequest.getDataList(((JSONObject) object).optJSONArray("list"), Announcement.class);
                        // Page one replaces the rows, which is how a refresh or a child switch
                        // drops the old ones; later pages append.
                        if (currentPage == PaginationListener.PAGE_START) {
                            mList.clear();
                        }
                        mAdapter.addItems(list);
                        // A full page keeps paging open; a shorter page, even an empty one, is
                        // taken as the last. Example: PAGE_SIZE items add a loading row again,
                        // while PAGE_SIZE - 1 items end paging.
                        isLastPage = list.size() < PaginationListener.PAGE_SIZE;
                        if (!isLastPage) {
                            mAdapter.addLoading();
                        }
                    } else {
                        DialogUtil.Alert(AnnouncementActivity.this, baseRequest.message, DialogUtil.AlertType.Error);
                    }
                }
                // Runs whether or not the response carried data, so the empty text, the swipe
                // spinner and the loading flag are reset after every success callback.
                mNoItemTV.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                swipeRefresh.setRefreshing(false);
                isLoading = false;
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                onLoadFailed(errorMessage);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                onLoadFailed(errorMessage);
            }
        });
        // Both values go as strings, so type 2 on page 3 is sent as "2" and "3".
        JsonObject params = Functions.getInstance().getJsonObject("type", String.valueOf(mType), "page", String.valueOf(currentPage));
        if (mSessionParam.loginType == Config.LOGIN_TYPE_PARENT) {
            // Parents' lists are scoped to the current child's scholar number.
            params.addProperty("scholarno", Functions.getInstance().getmStudent().getScholarno());
        }
        baseRequest.callAPIPost(1, params, getAppString(R.string.api_announcements));
    }

    private void onLoadFailed(String message) {
        // The loading row stays, so a later scroll asks for the same page again.
        if (currentPage != PaginationListener.PAGE_START) {
            currentPage--;
        }
        // Clears both the swipe spinner and the loading flag so a later swipe or scroll can start
        // a new request.
        swipeRefresh.setRefreshing(false);
        isLoading = false;
        DialogUtil.Alert(AnnouncementActivity.this, message, DialogUtil.AlertType.Error);
    }

    /**
     * Loads the parent's children, as the home screen does, and offers them to pick the current one.
     */
    private void requestChildren() {
        // Final so the callback can read its status, message and parsed list.
        final BaseRequest request = new BaseRequest(this);
        request.setLoaderView(mLoader);
        request.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object object) {
                // A missing payload and a false status both end here with the request's message.
                if (object == null || !request.status) {
                    DialogUtil.Alert(AnnouncementActivity.this, request.message, DialogUtil.AlertType.Error);
                    return;
                }
                final ArrayList<StudentsModel> children = request.getDataList(((JSONObject) object).optJSONArray("student"), StudentsModel.class);
                // Names are built in the same order as children, so the picked position indexes
                // straight into children.
                ArrayList<String> names = new ArrayList<>();
                for (StudentsModel child : children) {
                    names.add(child.getMname() + " " + child.getSname());
                }
                Dialogs.showListSelection(mContext, 0, new OnItemClickAdapter() {
                    @Override
                    public void onClick(int position, int action, String title) {
                        // The new child is stored in the shared Functions instance, then the label
                        // and the list, reloaded from page one, follow it.
                        Functions.getInstance().setmStudent(children.get(position));
                        showChild();
                        onRefresh();
                    }
                }, names);
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                DialogUtil.Alert(AnnouncementActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                DialogUtil.Alert(AnnouncementActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }
        });
        // Sent with an empty JSON body.
        request.callAPIPost(1, new JsonObject(), getAppString(R.string.api_parent_students));
    }

    @Override
    public void onRefresh() {
        // Going back to the first page makes the next success clear the old rows; isLastPage is
        // cleared so paging can resume.
        currentPage = PaginationListener.PAGE_START;
        isLastPage = false;
        requestAnnouncements();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // mType is 1-based here: type 1 takes the first title of message_list_titles, type 3 the
        // third.
        actionBar.setTitle(getResources().getStringArray(R.array.message_list_titles)[mType - 1]);
    }

    /** One screen per content type, Config.TYPE_*. */
    public static Intent getIntent(Context context, int type) {
        return new Intent(context, AnnouncementActivity.class).putExtra("type", type);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow acts like the back button.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
