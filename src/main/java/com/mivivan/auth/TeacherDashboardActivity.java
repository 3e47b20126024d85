/*
 * Loads the signed-in teacher's profile when the screen starts and builds the dashboard from it.
 * onCreate sets up the toolbar and loader, then calls requestProfile. On success, its callback
 * stores the teacher and class list in the Functions instance, shows TeacherProfileFragment,
 * builds the menu through initMenu, and passes the intent's screen extra to
 * ParentDashboardActivity.openLeavesScreen. The menu appears only after a successful response. Any
 * failure shows an error dialog and leaves the profile container and menu empty.
 */
package com.mivivan.auth;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivivan.R;
import com.mivivan.adapter.MenuAdapter;
import com.mivivan.models.TeachersClassModel;
import com.mivivan.models.TeachersModel;
import com.mivivan.parent.TeacherProfileFragment;
import com.mivivan.school.AnnouncementActivity;
import com.mivivan.school.AttendanceListActivity;
import com.mivivan.school.CalendarActivity;
import com.mivivan.school.CreateEventActivity;
import com.mivivan.school.CreteAnnouncementActivity;
import com.mivivan.school.GrievancesActivity;
import com.mivivan.school.LeavesActivity;
import com.mivivan.school.LessonPlanActivity;
import com.mivivan.school.MessReportActivity;
import com.mivivan.school.PendingAttendanceListActivity;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.Config;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Functions;

import org.json.JSONObject;

public class TeacherDashboardActivity extends BaseActivity {

    private ProgressBar mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        mLoader = findViewById(R.id.progressBar);
        // The parent dashboard layout set above has a child-selection view that has no use on the
        // teacher screen, so it is hidden.
        findViewById(R.id.child_selection_tv).setVisibility(View.GONE);
        // Nothing else fills the profile container or the menu, so both stay empty until this
        // request succeeds.
        requestProfile();
    }

    private void requestProfile() {
        final BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setLoaderView(mLoader);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int requestCode, String response, Object response_obj) {
                // A response can reach onSuccess and still carry status false. In that case the
                // server's message is shown and no data is read.
                if (!baseRequest.status) {
                    DialogUtil.Alert(TeacherDashboardActivity.this, baseRequest.message, DialogUtil.AlertType.Error);
                    return;
                }
                JSONObject data = (JSONObject) response_obj;
                // Gson maps the teacher object onto TeachersModel, and the request's helper turns
                // the classes array into a TeachersClassModel list.
                TeachersModel teacher = new Gson().fromJson(data.optJSONObject("teacher").toString(), TeachersModel.class);
                // Teacher and classes are stored before the fragment is attached and the menu is
                // built. initMenu then reads the cid of this same teacher object.
                Functions.getInstance().setTeacher(teacher);
                Functions.getInstance().setmTeachersClassAL(baseRequest.getDataList(data.optJSONArray("classes"), TeachersClassModel.class));
                getSupportFragmentManager().beginTransaction().replace(R.id.profile_container, new TeacherProfileFragment()).commit();
                initMenu(teacher);
                // The screen extra defaults to 0 when the intent carries none, as with an intent
                // from getIntent that has no extras.
                ParentDashboardActivity.openLeavesScreen(TeacherDashboardActivity.this, getIntent().getIntExtra("screen", 0));
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                DialogUtil.Alert(TeacherDashboardActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                DialogUtil.Alert(TeacherDashboardActivity.this, errorMessage, DialogUtil.AlertType.Error);
            }
        });
        // Sends request code 1 with an empty JSON body to the profile endpoint. None of the
        // callbacks checks the request code.
        baseRequest.callAPIPost(1, new JsonObject(), getAppString(R.string.api_teacher_profile));
    }

    /**
     * The teacher's screens; an admin also gets the bus notification, the teachers' announcements,
     * leaves and the grievances, and the own-class entries only with a class.
     */
    private void initMenu(TeachersModel teacher) {
        // Whether the user is an admin comes from the stored session's user type, not from the
        // profile response.
        boolean admin = Config.USER_TYPE_ADMIN.equals(new SessionParam(this).userType);
        // A non-admin always gets ownClass. An admin gets it only with a non-empty cid: an admin
        // with an empty cid sees no homework, announcement, attendance-taking or own-leave
        // entries.
        boolean ownClass = !admin || !TextUtils.isEmpty(teacher.getCid());
        MenuAdapter menu = new MenuAdapter()
                .add("Sent messages", AnnouncementActivity.getIntent(this, Config.TYPE_SENT_MESSAGES))
                .add("Admin messages", AnnouncementActivity.getIntent(this, Config.TYPE_ADMIN_MESSAGES));
        if (ownClass) {
            menu.add(getString(R.string.home_work_header), CreteAnnouncementActivity.getIntent(this, Config.TYPE_HOMEWORK))
                    .add(getString(R.string.announcement_header), CreteAnnouncementActivity.getIntent(this, Config.TYPE_ANNOUNCEMENT));
        }
        if (admin) {
            menu.add("Bus notification", CreteAnnouncementActivity.getIntent(this, Config.TYPE_BUS_NOTIFICATION))
                    .add("Teacher announcement", CreteAnnouncementActivity.getIntent(this, Config.TYPE_TEACHER_ANNOUNCEMENT))
                    .add("Sent teacher messages", AnnouncementActivity.getIntent(this, Config.TYPE_SENT_TEACHER_MESSAGES));
        }
        if (ownClass) {
            menu.add("Take attendance", new Intent(this, AttendanceListActivity.class));
        }
        menu.add("Pending attendance", new Intent(this, PendingAttendanceListActivity.class))
                .add("Mess report", new Intent(this, MessReportActivity.class));
        if (ownClass) {
            menu.add("My leaves", LeavesActivity.getIntent(this, 3));
        }
        // The leave list types 3, 4 and 5 are paired with the labels for own, students' and
        // teachers' leaves. The students' list is added for every user.
        menu.add("Students' leaves", LeavesActivity.getIntent(this, 4));
        if (admin) {
            menu.add("Teachers' leaves", LeavesActivity.getIntent(this, 5))
                    .add(getString(R.string.feedback_admin), GrievancesActivity.getIntent(this, GrievancesActivity.SCREEN_GRIEVANCE_ADMIN));
        }
        menu.add("Lesson plan", LessonPlanActivity.getIntent(this))
                .add(getString(R.string.event_header), new Intent(this, CreateEventActivity.class))
                .add(getString(R.string.calendar_header), new Intent(this, CalendarActivity.class));
        // The adapter is attached once, after all entries have been appended in the sequence
        // above.
        RecyclerView menuRV = findViewById(R.id.menu_rv);
        menuRV.setLayoutManager(new LinearLayoutManager(this));
        menuRV.setAdapter(menu);
    }

    /**
     * Callers start this screen through this intent; a notification adds the screen index
     * SCREEN_SERVER_CONST + n, which opens the leaves list of screen type n once the teacher is loaded.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, TeacherDashboardActivity.class);
    }
}
