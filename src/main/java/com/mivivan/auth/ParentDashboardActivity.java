/*
 * The signed-in role is checked first, and a teacher session is forwarded along with this intent's
 * extras. For a parent the screen loads the children from the server, picks the child named in the
 * stname extra or else the first one, and shows that child's name, profile fragment and menu; it
 * then opens any screen a notification asked for. The current child is kept both in mShown and in
 * the Functions singleton, and onResume redraws when the two differ. Tapping the name lets a
 * parent with two or more children switch.
 */
package com.mivivan.auth;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.mivivan.R;
import com.mivivan.adapter.MenuAdapter;
import com.mivivan.firebase.MyFirebaseMessagingService;
import com.mivivan.interfaces.OnItemClickAdapter;
import com.mivivan.models.StudentsModel;
import com.mivivan.parent.ParentProfileFragment;
import com.mivivan.school.AnnouncementActivity;
import com.mivivan.school.CalendarActivity;
import com.mivivan.school.GrievancesActivity;
import com.mivivan.school.LeavesActivity;
import com.mivivan.school.MapsMarkerActivity;
import com.mivivan.school.ResultActivity;
import com.mivivan.school.StudentAttendanceListActivity;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.Config;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Dialogs;
import com.mivivan.utility.Functions;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The parent's home screen.
 */
public class ParentDashboardActivity extends BaseActivity {

    private ProgressBar mLoader;
    private TextView mChildSelectionTV;
    private RecyclerView mMenuRV;
    /**
     * Starts empty, so selectChild does nothing until the reply arrives.
     */
    private ArrayList<StudentsModel> mList = new ArrayList<>();
    /**
     * The child this screen last drew; onResume compares it by reference.
     */
    private StudentsModel mShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new SessionParam(this).loginType == Config.LOGIN_TYPE_TEACHER) {
            // A notification opens the home of whoever is signed in; the teacher's opens its screen.
            startActivity(TeacherDashboardActivity.getIntent(this).putExtras(getIntent()));
            // finish and return skip building this screen's layout.
            finish();
            return;
        }
        setContentView(R.layout.activity_parent_dashboard);
        mContext = this;
        ButterKnife.bind(this);
        initToolBar();
        mLoader = findViewById(R.id.progressBar);
        mChildSelectionTV = findViewById(R.id.child_selection_tv);
        mMenuRV = findViewById(R.id.menu_rv);
        mMenuRV.setLayoutManager(new LinearLayoutManager(this));
        mChildSelectionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectChild();
            }
        });
        requestStudents();
    }

    /**
     * A message list may have made another child current; the home shows it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StudentsModel current = Functions.getInstance().getmStudent();
        // A null mShown means nothing is drawn yet. The test compares references, so an equal but
        // different object still counts as a change.
        if (mShown != null && current != mShown) {
            showChild(current);
        }
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
    }

    private void requestStudents() {
        final BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object response_obj) {
                // For an envelope call the data object is a JSONObject. A missing "student" array
                // gives an empty list, which ends in the error dialog.
                mList = baseRequest.getDataList(((JSONObject) response_obj).optJSONArray("student"), StudentsModel.class);
                // Either a status other than "success" or a reply with no children shows the
                // server's message, which may be null.
                if (!baseRequest.status || mList.isEmpty()) {
                    DialogUtil.Alert(ParentDashboardActivity.this, baseRequest.message, DialogUtil.AlertType.Error);
                    return;
                }
                String stname = getIntent().getStringExtra("stname");
                StudentsModel current = mList.get(0);
                // There is no break, so the last match wins; with no stname or no match, the first
                // child stays current.
                for (StudentsModel student : mList) {
                    if (student.isNamed(stname)) {
                        current = student;
                    }
                }
                showChild(current);
                // A missing extra gives 0, which is left to openLeavesScreen's threshold test.
                openNotificationScreen(getIntent().getIntExtra("screen", 0));
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                DialogUtil.Alert(ParentDashboardActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                DialogUtil.Alert(ParentDashboardActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }
        });
        baseRequest.callAPIPost(1, new JsonObject(), getAppString(R.string.api_parent_students));
    }

    /**
     * Makes the child current: its name, its profile, and the menu (results are the child's).
     */
    private void showChild(StudentsModel student) {
        // The singleton and mShown are set together, so onResume finds no change afterwards.
        Functions.getInstance().setmStudent(student);
        mShown = student;
        mChildSelectionTV.setText(student.getMname() + " " + student.getSname());
        // replace drops the previous child's profile fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.profile_container, new ParentProfileFragment()).commit();
        // The menu is rebuilt for each child because the result entry carries this child's scholar
        // number.
        mMenuRV.setAdapter(new MenuAdapter()
                .add(getString(R.string.home_work_header), AnnouncementActivity.getIntent(this, Config.TYPE_HOMEWORK))
                .add(getString(R.string.announcement_header), AnnouncementActivity.getIntent(this, Config.TYPE_ANNOUNCEMENT))
                .add("Bus notifications", AnnouncementActivity.getIntent(this, Config.TYPE_BUS_NOTIFICATION))
                .add("Attendance", StudentAttendanceListActivity.getIntent(this, false, "", ""))
                .add(getString(R.string.result_header), ResultActivity.getIntent(this, student.getScholarno()))
                .add("Leaves", LeavesActivity.getIntent(this, 1))
                .add(getString(R.string.feedback_admin), GrievancesActivity.getIntent(this, GrievancesActivity.SCREEN_GRIEVANCE_PARENT))
                .add(getString(R.string.calendar_header), new Intent(this, CalendarActivity.class))
                .add("Track bus", new Intent(this, MapsMarkerActivity.class)));
    }

    private void selectChild() {
        // With zero or one child the tap does nothing.
        if (mList.size() < 2) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (StudentsModel student : mList) {
            names.add(student.getMname() + " " + student.getSname());
        }
        Dialogs.showListSelection(this, 0, new OnItemClickAdapter() {
            @Override
            public void onClick(int position, int action, String title) {
                // position indexes names, which are in the same order as mList.
                showChild(mList.get(position));
            }
        }, names);
    }

    /**
     * The screen a notification asked for: 1 homework, 2 announcements, SCREEN_SERVER_CONST + n
     * the leaves list of screen type n.
     */
    private void openNotificationScreen(int screen) {
        if (screen == 1) {
            startActivity(AnnouncementActivity.getIntent(this, Config.TYPE_HOMEWORK));
        } else if (screen == 2) {
            startActivity(AnnouncementActivity.getIntent(this, Config.TYPE_ANNOUNCEMENT));
        } else {
            openLeavesScreen(this, screen);
        }
    }

    /**
     * Opens the leaves list of screen type n when a notification's screen index is
     * SCREEN_SERVER_CONST + n; the teacher's home opens it the same way.
     */
    static void openLeavesScreen(Activity activity, int screen) {
        // The test is strict, so a screen equal to the constant opens nothing; the constant plus 2
        // opens the leaves list of type 2.
        if (screen > MyFirebaseMessagingService.SCREEN_SERVER_CONST) {
            activity.startActivity(LeavesActivity.getIntent(activity, screen - MyFirebaseMessagingService.SCREEN_SERVER_CONST));
        }
    }

    /**
     * Opens the home screen on the given screen index; a notification also passes the child's name
     * (stname) and the item id.
     */
    public static Intent getIntent(Context context, int screen, boolean fromNotification, String stname, String id) {
        Intent intent = new Intent(context, ParentDashboardActivity.class);
        intent.putExtra("screen", screen);
        intent.putExtra("fromNotification", fromNotification);
        intent.putExtra("stname", stname);
        intent.putExtra("id", id);
        return intent;
    }
}
