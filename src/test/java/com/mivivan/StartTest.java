/*
 * Drives the app's sign-in and home screens under Robolectric, checking three flows: an OTP
 * sign-in that reaches the teacher home with a stored session, a parent home that follows child
 * switches, and teacher and admin menus that differ. Each step builds the next activity from the
 * intent the previous screen started, so control passes from LoginActivity to VerificationActivity
 * and then to a dashboard. The menu helpers read the dashboard's RecyclerView by binding rows
 * through its adapter. The open helper taps a row by its label and returns the intent that the tap
 * started. The assertions read shared state from the Functions singleton and from SessionParam
 * after each step.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mivivan.auth.LoginActivity;
import com.mivivan.auth.ParentDashboardActivity;
import com.mivivan.auth.TeacherDashboardActivity;
import com.mivivan.auth.VerificationActivity;
import com.mivivan.school.AnnouncementActivity;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.Config;
import com.mivivan.utility.Functions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: sign-in from the launcher, the parent's home, the teacher's and admin's home. */
public class StartTest extends AppTestBase {

    @Test
    public void signInFromLauncher() {
        // Building the login screen from the launcher intent mirrors a start from the device's
        // home screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        ((EditText) login.findViewById(R.id.mobile_et)).setText(TEACHER);
        login.findViewById(R.id.teacher_rb).performClick();
        login.findViewById(R.id.send_otp_btn).performClick();
        Intent toVerify = nextStarted(login);
        assertEquals(VerificationActivity.class.getName(), toVerify.getComponent().getClassName());
        VerificationActivity verify = Robolectric.buildActivity(VerificationActivity.class, toVerify).setup().get();
        String code = stub.lastCode(TEACHER);
        // With five digits, enterCode leaves the sixth box empty, so the screen shows the
        // otp_require toast instead of accepting the code.
        enterCode(verify, code.substring(0, 5));
        assertEquals(context.getString(R.string.otp_require), ShadowToast.getTextOfLatestToast());
        // Changing only the first digit gives a full-length code that is always wrong: "482913"
        // becomes "082913", and "082913" becomes "182913".
        enterCode(verify, (code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        // The rejection toast is waited for rather than read at once.
        waitFor(() -> "Invalid code".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must leave the user on the verification screen.
        assertNull(shadowOf(verify).peekNextStartedActivity());
        enterCode(verify, code);
        Intent home = nextStarted(verify);
        assertEquals(TeacherDashboardActivity.class.getName(), home.getComponent().getClassName());
        // With FLAG_ACTIVITY_CLEAR_TASK set, pressing back cannot return to the sign-in screens.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        SessionParam session = new SessionParam(context);
        assertFalse(session.session_key.isEmpty());
        // Joining the three session fields checks the guid, user type and login type in a single
        // assertion.
        assertEquals("T1" + Config.USER_TYPE_TEACHER + Config.LOGIN_TYPE_TEACHER,
                session.user_guid + session.userType + session.loginType);
    }

    @Test
    public void parentHomeSwitchesChild() throws Exception {
        signIn(PARENT, Config.LOGIN_TYPE_PARENT);
        ActivityController<? extends Activity> controller = home(ParentDashboardActivity.class);
        Activity home = controller.get();
        assertEquals("Aarav Sharma", text(home, R.id.full_name_tv));
        assertEquals("Aarav Sharma", text(home, R.id.child_selection_tv));
        home.findViewById(R.id.child_selection_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Running the posted main-looper work lets the selection update the views before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("S102", Functions.getInstance().getmStudent().getScholarno());
        assertEquals("Diya Sharma", text(home, R.id.full_name_tv));
        assertEquals("S102", open(home, "Exam Results").getStringExtra("scholarNo"));

        // A message list switches the child back; the home shows it when it is in front again.
        Activity homework = Robolectric.buildActivity(AnnouncementActivity.class,
                open(home, context.getString(R.string.home_work_header))).setup().get();
        // The last dialog is remembered so the wait below can tell when the message list's own
        // picker has opened.
        Dialog before = ShadowDialog.getLatestDialog();
        homework.findViewById(R.id.child_selection_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Pausing and resuming makes the home screen come to the front again, which is when it
        // shows the child chosen elsewhere.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Aarav Sharma", text(home, R.id.full_name_tv));
        assertEquals("S101", open(home, "Exam Results").getStringExtra("scholarNo"));
    }

    @Test
    public void menusByUserType() throws Exception {
        signIn(ADMIN, Config.LOGIN_TYPE_TEACHER);
        Activity home = home(TeacherDashboardActivity.class).get();
        assertEquals("Sunita Rao", Functions.getInstance().getTeacher().getName());
        assertEquals(2, Functions.getInstance().getmTeachersClassAL().size());
        List<String> menu = menu(home);
        String homework = context.getString(R.string.home_work_header), announcement = context.getString(R.string.announcement_header);
        assertTrue(menu.contains("Teachers' leaves") && menu.contains("Bus notification") && !menu.contains("Take attendance")
                && !menu.contains(homework) && !menu.contains(announcement));
        // getIntExtra defaults to 0 here, so a missing "type" extra fails this check.
        assertEquals(5, open(home, "Teachers' leaves").getIntExtra("type", 0));
        // Signing in again in the same test replaces the admin session before the next home screen
        // is built.
        signIn(TEACHER, Config.LOGIN_TYPE_TEACHER);
        home = home(TeacherDashboardActivity.class).get();
        assertEquals("C5A", Functions.getInstance().getmTeachersClassAL().get(0).getCid());
        assertEquals("Meera Iyer", text(home, R.id.full_name_tv));
        menu = menu(home);
        assertTrue(menu.contains("Take attendance") && !menu.contains(context.getString(R.string.feedback_admin))
                && menu.contains(homework) && menu.contains(announcement) && !menu.contains("Bus notification"));
    }

    private static void enterCode(VerificationActivity verify, String code) {
        // Each box holds one digit, and any box past the end of the code is cleared.
        int[] boxes = {R.id.otp_1, R.id.otp_2, R.id.otp_3, R.id.otp_4, R.id.otp_5, R.id.otp_6};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) verify.findViewById(boxes[i])).setText(i < code.length() ? code.substring(i, i + 1) : "");
        }
        verify.findViewById(R.id.verify_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher with a stored session opens the home screen; it is loaded once its menu is. */
    private ActivityController<? extends Activity> home(Class<? extends Activity> type) {
        // A login screen built without an intent must forward straight to the dashboard, and the
        // next assertion checks which dashboard.
        Intent intent = nextStarted(Robolectric.buildActivity(LoginActivity.class).setup().get());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> home = Robolectric.buildActivity(type, intent).setup();
        // menu() and open() call getAdapter() directly, so the home screen only counts as loaded
        // once the adapter is set.
        waitFor(() -> ((RecyclerView) home.get().findViewById(R.id.menu_rv)).getAdapter() != null);
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> menu(Activity home) {
        List<String> names = new ArrayList<>();
        RecyclerView list = home.findViewById(R.id.menu_rv);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Because row binds a fresh holder, labels are read even for rows that are not laid
            // out on screen.
            names.add(((TextView) row(list, i)).getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView list, int position) {
        // View type 0 is passed for every position, so every row is read with the same layout.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps the menu entry and returns the screen it starts. */
    private static Intent open(Activity home, String name) {
        RecyclerView list = home.findViewById(R.id.menu_rv);
        // The name must be one of the menu's labels, or indexOf gives -1.
        row(list, menu(home).indexOf(name)).performClick();
        // getNextStartedActivity consumes the intent, so each call returns only the screen that
        // this tap started.
        return shadowOf(home).getNextStartedActivity();
    }
}
