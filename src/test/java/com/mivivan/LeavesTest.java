/*
 * Covers applying for, resubmitting, reviewing and deleting leaves on the leave list and detail
 * screens. open signs in, puts student S101 and the teacher whose mobile matches into the
 * Functions singleton, and builds the list for a screen type. The tests use type 1 for a parent's
 * leaves, 3 for a teacher's own and 4 for reviewing. firstRow waits for a row count and lays the
 * list out, and detail screens come from the intent the list last started.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivivan.models.StudentsModel;
import com.mivivan.models.TeachersModel;
import com.mivivan.school.LeaveDetailActivity;
import com.mivivan.school.LeavesActivity;
import com.mivivan.stub.SchoolData;
import com.mivivan.utility.Config;
import com.mivivan.utility.Functions;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Own leaves, and reviewing leaves. */
public class LeavesTest extends AppTestBase {

    private ActivityController<LeavesActivity> open(String mobile, int loginType, int type) throws Exception {
        signIn(mobile, loginType);
        Gson gson = new Gson();
        Functions.getInstance().setmStudent(gson.fromJson(stub.data().find("students", "scholarno", "S101"), StudentsModel.class));
        Functions.getInstance().setTeacher(gson.fromJson(stub.data().find("teachers", "mobile", mobile), TeachersModel.class));
        return Robolectric.buildActivity(LeavesActivity.class, LeavesActivity.getIntent(context, type)).setup();
    }

    private static View firstRow(LeavesActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        // The tall layout gives each of the expected rows a view.
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(0);
    }

    @Test
    public void parentAppliesLeaveAndSeesItListed() throws Exception {
        ActivityController<LeavesActivity> list = open(PARENT, Config.LOGIN_TYPE_PARENT, 1);
        firstRow(list.get(), 2);
        // clickMenuItem is retried inside waitFor, so the test goes on only once the menu accepts
        // the click and the detail screen has been started.
        waitFor(() -> shadowOf(list.get()).clickMenuItem(R.id.action_add_leave)
                && shadowOf(list.get()).peekNextStartedActivity() != null);
        LeaveDetailActivity detail = Robolectric.buildActivity(LeaveDetailActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();

        detail.findViewById(R.id.submitBtn).performClick();
        // With nothing chosen, the leave-type check fires first.
        assertEquals("Please select leave-type", ShadowToast.getTextOfLatestToast());

        // Position 0 in the type dialog is the type later listed as Sick leave.
        detail.findViewById(R.id.selectedLeaveTypeTV).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        detail.findViewById(R.id.startDateTV).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The positive handler is called directly on the picker, which confirms its preset date
        // without clicking a button.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        ((EditText) detail.findViewById(R.id.applicantCommentET)).setText("Dentist");
        detail.findViewById(R.id.submitBtn).performClick();
        // Runs the clock until submitting has finished the detail screen.
        waitWithClock(detail::isFinishing);

        list.pause().resume();
        // After the reload there are three rows, and the new leave comes first.
        View row = firstRow(list.get(), 3);
        assertEquals("Sick leave", ((TextView) row.findViewById(R.id.type_tv)).getText().toString());
        assertEquals("Dentist", ((TextView) row.findViewById(R.id.comments_tv)).getText().toString());
    }

    /** The parent's newest leave, still applied for, opened from the list. */
    private LeaveDetailActivity parentsAppliedLeave() throws Exception {
        ActivityController<LeavesActivity> list = open(PARENT, Config.LOGIN_TYPE_PARENT, 1);
        // The first of the parent's two rows is leave L2, which the tests below check in the stub.
        firstRow(list.get(), 2).performClick();
        return Robolectric.buildActivity(LeaveDetailActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void parentResubmitsAppliedLeaveKeepingItsComment() throws Exception {
        LeaveDetailActivity detail = parentsAppliedLeave();
        detail.findViewById(R.id.submitBtn).performClick();
        waitWithClock(detail::isFinishing);
        // Submitting the opened leave unchanged keeps its stored applicant comment.
        assertEquals("Cousin's wedding", SchoolData.str(stub.data().find("stud_leaves", "leave_id", "L2"), "applicant_comments"));
    }

    @Test
    public void leaveSentWithNoAnswerCanBeSentAgain() throws Exception {
        LeaveDetailActivity detail = parentsAppliedLeave();
        // With the stub stopped after the load, the submit gets no answer, and the button must
        // become clickable again.
        stub.stop();
        View submit = detail.findViewById(R.id.submitBtn);
        submit.performClick();
        waitWithClock(submit::isClickable);
    }

    @Test
    public void teacherRejectsWithCommentAndParentSeesItRed() throws Exception {
        View row = firstRow(open(TEACHER, Config.LOGIN_TYPE_TEACHER, 4).get(), 2);
        // A teacher reviewing leaves sees no close button.
        assertEquals(View.GONE, row.findViewById(R.id.close_btn).getVisibility());
        row.findViewById(R.id.send_btn).performClick();
        // Sending without an approval choice is refused.
        assertEquals("Please confirm the approval status!", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.reject_rb).performClick();
        ((EditText) row.findViewById(R.id.reviewer_comments_et)).setText("Exams that week");
        row.findViewById(R.id.send_btn).performClick();
        // The stub's L2 record turns rejected and carries the reviewer's comment.
        waitFor(() -> "rejected".equals(SchoolData.str(stub.data().find("stud_leaves", "leave_id", "L2"), "approval_status")));
        assertEquals("Exams that week", SchoolData.str(stub.data().find("stud_leaves", "leave_id", "L2"), "reviewer_comments"));

        LeavesActivity mine = open(PARENT, Config.LOGIN_TYPE_PARENT, 1).get();
        View box = firstRow(mine, 2).findViewById(R.id.box_rl);
        // The parent's list then shows that leave with a red_200 box.
        assertEquals(mine.getColor(R.color.red_200), ((ColorDrawable) box.getBackground()).getColor());
    }

    @Test
    public void adminWithNoClassReviewsEveryStudentsLeave() throws Exception {
        // An admin with no class reviews three leaves, one more than the two the teacher sees.
        firstRow(open(ADMIN, Config.LOGIN_TYPE_TEACHER, 4).get(), 3);
    }

    @Test
    public void teacherDeletesOwnAppliedLeave() throws Exception {
        // A second teacher, whose own list under type 3 holds a single leave.
        ActivityController<LeavesActivity> list = open("9123456781", Config.LOGIN_TYPE_TEACHER, 3);
        firstRow(list.get(), 1).performClick();
        LeaveDetailActivity detail = Robolectric.buildActivity(LeaveDetailActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        shadowOf(detail).clickMenuItem(R.id.action_delete_leave);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting goes through the menu and a confirm dialog, after which the stub holds no
        // teacher leaves at all.
        waitFor(() -> stub.data().list("teacher_leaves").size() == 0);
    }
}
