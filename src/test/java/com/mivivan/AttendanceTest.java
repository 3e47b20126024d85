/*
 * Drives the attendance screens against the stub started for each test. Each test signs in and
 * puts the current teacher or student from the stub's data into the Functions singleton. It then
 * builds a screen with open, which waits for the expected row count and lays the list out so that
 * row views exist. Assertions read row texts, the three totals and the records the stub stored.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivivan.models.StudentsModel;
import com.mivivan.models.TeachersModel;
import com.mivivan.school.AttendanceListActivity;
import com.mivivan.school.MessReportActivity;
import com.mivivan.school.PendingAttendanceListActivity;
import com.mivivan.school.StudentAttendanceListActivity;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.Config;
import com.mivivan.utility.Functions;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Taking attendance, a child's attendance, and the mess report. */
public class AttendanceTest extends AppTestBase {

    @Test
    public void takesAttendanceAndTheClassLeavesPending() throws Exception {
        signIn(TEACHER, Config.LOGIN_TYPE_TEACHER);
        // The teacher T1 from the stub's data is set before the screen is built; the screen then
        // lists four students, all present at first.
        Functions.getInstance().setTeacher(new Gson().fromJson(stub.data().find("teachers", "user_guid", "T1"), TeachersModel.class));
        Activity a = open(AttendanceListActivity.class, null, 4);
        RecyclerView list = a.findViewById(R.id.recycle_view);
        list.getChildAt(0).findViewById(R.id.absent_iv).performClick();
        list.getChildAt(1).findViewById(R.id.holiday_iv).performClick();
        // Four students start present, so one marked absent and one holiday give present 2, absent
        // 1 and leave 1; a holiday counts in the third total.
        assertEquals("2 1 1", totals(a));
        // Select-all returns every row to present, so the totals read 4 0 0.
        a.findViewById(R.id.select_iv).performClick();
        assertEquals("4 0 0", totals(a));
        list.getChildAt(0).findViewById(R.id.absent_iv).performClick();
        a.findViewById(R.id.submit_btn).performClick();
        // The submit is answered on OkHttp's threads, so the stub is polled until it has stored
        // three entries for class C5A.
        waitFor(() -> stub.data().where("attendance", "cid", "C5A").size() == 3);
        assertTrue(stub.data().list("attendance").toString().contains("\"S101\",\"attendanceStatus\":0"));
        // Signing in as admin replaces the stored session, and only class 6 B is then listed as
        // pending.
        signIn(ADMIN, Config.LOGIN_TYPE_TEACHER);
        Activity pending = open(PendingAttendanceListActivity.class, null, 1);
        assertEquals("6 B", text(((RecyclerView) pending.findViewById(R.id.recycle_view)).getChildAt(0), R.id.name_tv));
    }

    @Test
    public void showsTheCurrentChildsDays() throws Exception {
        signIn(PARENT, Config.LOGIN_TYPE_PARENT);
        Functions.getInstance().setmStudent(new Gson().fromJson(stub.data().find("students", "scholarno", "S101"), StudentsModel.class));
        // The false flag with a null name and value shows the selected child's own days: two rows,
        // the first dated 02-12-2025.
        Activity a = open(StudentAttendanceListActivity.class, StudentAttendanceListActivity.getIntent(context, false, null, null), 2);
        assertEquals("02-12-2025", text(((RecyclerView) a.findViewById(R.id.recycle_view)).getChildAt(0), R.id.name_tv));
        assertEquals("1 1 0", totals(a));
    }

    @Test
    public void notificationShowsTheNamedChild() throws Exception {
        signIn(PARENT, Config.LOGIN_TYPE_PARENT);
        Functions.getInstance().setmStudent(new Gson().fromJson(stub.data().find("students", "scholarno", "S101"), StudentsModel.class));
        // With the flag set, the child named in the intent is shown instead of S101, and one
        // present day is listed.
        Activity a = open(StudentAttendanceListActivity.class, StudentAttendanceListActivity.getIntent(context, true, "Diya", "9"), 1);
        assertEquals("1 0 0", totals(a));
    }

    @Test
    public void messReportCountsTodaysPresentMessStudents() throws Exception {
        signIn(ADMIN, Config.LOGIN_TYPE_TEACHER);
        submitToday("C5A", "[{\"scholarno\":\"S101\",\"attendanceStatus\":0},{\"scholarno\":\"S103\",\"attendanceStatus\":1},"
                + "{\"scholarno\":\"S104\",\"attendanceStatus\":1},{\"scholarno\":\"S105\",\"attendanceStatus\":1}]");
        Activity a = open(MessReportActivity.class, null, 2);
        View row = ((RecyclerView) a.findViewById(R.id.recycle_view)).getChildAt(0);
        // The label "5 A" holds a space, so the joined text reads strength 4, mess 3, present 2
        // and absent 1. Three students were sent as present, yet present reads 2.
        assertEquals("5 A 4 3 2 1", text(row, R.id.class_tv) + " " + text(row, R.id.strength_tv) + " "
                + text(row, R.id.mess_tv) + " " + text(row, R.id.present_tv) + " " + text(row, R.id.absent_tv));
    }

    /** Today's attendance of a class through the stub's path, as the signed-in user. */
    static void submitToday(String cid, String students) throws Exception {
        // Setting doOutput and writing a body makes HttpURLConnection send a POST. The session-key
        // header comes from the session that signIn stored, so a signIn must come first. The date
        // is in ISO yyyy-MM-dd form.
        HttpURLConnection c = (HttpURLConnection) new URL(Config.BASE_URL + "api/submit_attendance").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("session-key", new SessionParam(RuntimeEnvironment.getApplication()).session_key);
        c.getOutputStream().write(("{\"cid\":\"" + cid + "\",\"date\":\"" + LocalDate.now() + "\",\"students\":" + students + "}").getBytes());
        assertTrue(new String(c.getInputStream().readAllBytes()).contains("success"));
    }

    /**
     * A RecyclerView creates no row views until it is measured and laid out, so without the 1000
     * by 2000 layout getChildAt would return null.
     */
    private Activity open(Class<? extends Activity> type, Intent intent, int rows) {
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recycle_view);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return a;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Reads the present, absent and leave totals from the whole window, separated by single
     * spaces, as in "2 1 1".
     */
    private static String totals(Activity a) {
        return text(a.getWindow().getDecorView(), R.id.total_present_tv) + " " + text(a.getWindow().getDecorView(), R.id.total_absent_tv)
                + " " + text(a.getWindow().getDecorView(), R.id.total_leave_tv);
    }
}
