/*
 * Drives LessonPlanActivity and CCRActivity under Robolectric against the stub server, and checks
 * both what the screens show and what the stub stores. Each test signs in, builds a screen and
 * lays out its RecyclerViews so that rows exist. It then clicks through them and waits for the
 * stored rows to change. The helpers chain: open sets the teacher before the activity starts,
 * plantsTopics expands the first lesson of that screen, and detail reads one stored topic back.
 * One test builds LPDetailAdapter directly to check that rebinding a holder clears what the
 * earlier item set.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivivan.adapter.LPDetailAdapter;
import com.mivivan.models.LessonPlanDetail;
import com.mivivan.models.TeachersModel;
import com.mivivan.school.CCRActivity;
import com.mivivan.school.LessonPlanActivity;
import com.mivivan.stub.SchoolData;
import com.mivivan.utility.Config;
import com.mivivan.utility.Functions;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Lesson plans of a teacher and of the admin, and copy checks. */
public class LessonsTest extends AppTestBase {
    /**
     * ISO date (yyyy-MM-dd) from LocalDate.toString, taken once per test instance and compared
     * with the dates the app stores and shows.
     */
    private final String today = LocalDate.now().toString();

    /**
     * Uses the teacher login type even for the admin mobile. It puts the matching stored teachers
     * row into the Functions singleton before the activity is built, so the teacher is already set
     * when the screen is created.
     */
    private LessonPlanActivity open(String mobile) throws Exception {
        signIn(mobile, Config.LOGIN_TYPE_TEACHER);
        Functions.getInstance().setTeacher(new Gson().fromJson(
                stub.data().find("teachers", "mobile", mobile), TeachersModel.class));
        return Robolectric.buildActivity(LessonPlanActivity.class, LessonPlanActivity.getIntent(context)).setup().get();
    }

    /**
     * A RecyclerView has no child views until it is measured and laid out. This forces both
     * (measure spec 0 is unspecified) into a 1000 by 5000 box, so every row of these short lists
     * is attached. The index counts attached children, which matches the adapter position only
     * while nothing is scrolled off.
     */
    private static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The teacher's plan 5 A with its first lesson (Plants) opened: its topics. */
    private RecyclerView plantsTopics(LessonPlanActivity screen) {
        RecyclerView lessons = screen.findViewById(R.id.lpDetailRV);
        // The plan has three lessons; looking for a row before they arrive would find none.
        waitFor(() -> lessons.getAdapter().getItemCount() == 3);
        // Tapping the first lesson's header opens it. The row is laid out and looked up again
        // because the click can rebind it, and only then does it hold a bound topic list.
        row(lessons, 0).findViewById(R.id.linear_layout).performClick();
        return row(lessons, 0).findViewById(R.id.child_rv);
    }

    /**
     * Reads the stored topic by its lpdid, so the checks see what the stub saved rather than what
     * the screen shows.
     */
    private JsonObject detail(String lpdid) {
        return stub.data().find("lesson_details", "lpdid", lpdid);
    }

    @Test
    public void teacherCommentsAndCompletesATopic() throws Exception {
        LessonPlanActivity screen = open(TEACHER);
        RecyclerView topics = plantsTopics(screen);
        // Row 1 of the Plants topics is the one stored as LPD2.
        View topic = row(topics, 1);
        ((EditText) topic.findViewById(R.id.commentTV)).setText("Needs revision");
        topic.findViewById(R.id.submitBtn).performClick();
        // The comment is checked on the stub's stored row, so this waits for the request to land.
        waitFor(() -> "Needs revision".equals(SchoolData.str(detail("LPD2"), "comments")));

        // Completion asks for confirmation first; pressing the dialog's positive button is what
        // sends it.
        row(topics, 1).findViewById(R.id.completeBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> today.equals(SchoolData.str(detail("LPD2"), "actual_end_dt")));
        // Completing must keep the comment saved earlier on the same topic.
        assertEquals("Needs revision", SchoolData.str(detail("LPD2"), "comments"));
        RecyclerView lessons = screen.findViewById(R.id.lpDetailRV);
        // The topic list is fetched again from the lesson row, because the earlier reference may
        // belong to a view that was rebound after the update.
        topics = row(lessons, 0).findViewById(R.id.child_rv);
        assertTrue(text(row(topics, 1), R.id.completedTV).startsWith("Completed on "));

        row(lessons, 0).findViewById(R.id.ccrBtn).performClick();
        // The copy-check button of the Plants row opens the next screen with that lesson's id, L1.
        assertEquals("L1", shadowOf(screen).getNextStartedActivity().getStringExtra("lid"));
    }

    @Test
    public void refreshWithNoAnswerStopsTheSpinner() throws Exception {
        LessonPlanActivity screen = open(TEACHER);
        plantsTopics(screen);
        // With the stub stopped the refresh gets no answer, and the spinner must still turn off.
        stub.stop();
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefresh);
        pull(swipe, screen);
        waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void recycledTopicRowTakesItsOwnState() throws Exception {
        LessonPlanActivity screen = open(TEACHER);
        Gson gson = new Gson();
        // Gson's default lenient reader accepts the unquoted keys and single quotes. Roots has an
        // actual end date, Leaves has only a past expected date, and Seeds has a future expected
        // date.
        ArrayList<LessonPlanDetail> topics = new ArrayList<>(List.of(
                gson.fromJson("{topic_name:Roots,expected_end_dt:'2020-01-10',actual_end_dt:'2020-01-20'}", LessonPlanDetail.class),
                gson.fromJson("{topic_name:Leaves,expected_end_dt:'2020-01-10'}", LessonPlanDetail.class),
                gson.fromJson("{topic_name:Seeds,expected_end_dt:'2099-01-10'}", LessonPlanDetail.class)));
        RecyclerView parent = new RecyclerView(screen);
        parent.setLayoutManager(new LinearLayoutManager(screen));

        // Built directly so that one holder can be bound to several items, as RecyclerView does
        // when it recycles a row.
        LPDetailAdapter teacher = new LPDetailAdapter(screen, true, "2099-12-31", (p, a, o) -> { }, topics);
        LPDetailAdapter.ViewHolder holder = teacher.createViewHolder(parent, 0);
        // Bound first to the finished Roots, the date field is disabled. Rebound to Seeds, it must
        // be enabled again and have a background, so nothing from the earlier item may linger.
        teacher.bindViewHolder(holder, 0);
        assertFalse(holder.eedTV.isEnabled());
        teacher.bindViewHolder(holder, 2);
        assertTrue(holder.eedTV.isEnabled());
        assertNotNull(holder.eedTV.getBackground());

        // The adapter built with false is bound to the overdue Leaves, then to Seeds. The
        // background colour must be the one Seeds gets, not a leftover from Leaves.
        LPDetailAdapter readOnly = new LPDetailAdapter(screen, false, "2099-12-31", (p, a, o) -> { }, topics);
        holder = readOnly.createViewHolder(parent, 0);
        readOnly.bindViewHolder(holder, 1);
        readOnly.bindViewHolder(holder, 2);
        assertEquals(0xFFF5F5F5, ((GradientDrawable) holder.lpDetailLayout.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void submitWithNothingChangedSendsNothing() throws Exception {
        // Pressing submit on an untouched topic only shows this toast.
        row(plantsTopics(open(TEACHER)), 1).findViewById(R.id.submitBtn).performClick();
        assertEquals("Nothing for updates.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminFiltersTopicsRunningBehind() throws Exception {
        LessonPlanActivity screen = open(ADMIN);
        Spinner teachers = screen.findViewById(R.id.teacherDD), classes = screen.findViewById(R.id.classDD);
        // Both dropdowns must be filled before any choice is made.
        waitFor(() -> teachers.getCount() == 3 && classes.getCount() == 3);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefresh);
        pull(swipe, screen);
        // A pull made before any teacher or class is chosen ends the refresh at once, which is why
        // this check runs without waiting.
        assertFalse(swipe.isRefreshing());
        screen.findViewById(R.id.showBtn).performClick();
        screen.findViewById(R.id.fetchBtn).performClick();
        // Show, fetch and go with nothing selected must end with the toast asking for a teacher or
        // class.
        screen.findViewById(R.id.GoBtn).performClick();
        assertEquals("Please select teacher or class to proceed.", ShadowToast.getTextOfLatestToast());

        // Choosing class 1 and pressing go loads that class's plans, one in this data.
        classes.setSelection(1);
        screen.findViewById(R.id.GoBtn).performClick();
        Spinner plans = screen.findViewById(R.id.lesson_plan_dd);
        waitFor(() -> plans.getCount() == 1);
        ((Spinner) screen.findViewById(R.id.filterDD)).setSelection(1);
        // With filter choice 1 the fetch keeps one topic in each of the two lessons:
        // Photosynthesis and Saving water.
        screen.findViewById(R.id.fetchBtn).performClick();
        RecyclerView lessons = screen.findViewById(R.id.lpDetailRV);
        waitFor(() -> lessons.getAdapter().getItemCount() == 2);
        RecyclerView plants = row(lessons, 0).findViewById(R.id.child_rv);
        assertEquals(1, plants.getAdapter().getItemCount());
        assertEquals("Photosynthesis", text(row(plants, 0), R.id.topicNameTV));
        assertEquals("Saving water", text(row(row(lessons, 1).findViewById(R.id.child_rv), 0),
                R.id.topicNameTV));

        // Hide collapses the admin panel, and show brings the filter panel back.
        screen.findViewById(R.id.hideBtn).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.adminLayout).getVisibility());
        screen.findViewById(R.id.showBtn).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.filterLayout).getVisibility());
    }

    /**
     * Opens the copy-check screen for plan LP1 and lesson L1 and waits for its four student rows.
     * It is called twice, so the second visit reads what the first submit stored.
     */
    private RecyclerView ccrRows() {
        CCRActivity screen = Robolectric.buildActivity(CCRActivity.class,
                CCRActivity.getIntent(context, "LP1", "L1")).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycle_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        return rows;
    }

    @Test
    public void copyCheckIsPostedThenPut() throws Exception {
        signIn(TEACHER, Config.LOGIN_TYPE_TEACHER);
        RecyclerView rows = ccrRows();
        // Marking one student on holiday gives 1 leave and 3 present out of 4, so the other three
        // rows count as present.
        row(rows, 0).findViewById(R.id.holiday_iv).performClick();
        View screen = rows.getRootView();
        assertEquals("1", text(screen, R.id.total_leave_tv));
        assertEquals("3", text(screen, R.id.total_present_tv));
        screen.findViewById(R.id.submit_btn).performClick();
        // The first submit creates one ccr record.
        waitFor(() -> stub.data().list("ccr").size() == 1);

        rows = ccrRows();
        // On the reopened screen, row 1's status line is dated today and reads Not submitted.
        assertEquals("Status as on " + today + ":  Not submitted", text(row(rows, 1), R.id.status_tv));
        row(rows, 1).findViewById(R.id.absent_iv).performClick();
        rows.getRootView().findViewById(R.id.submit_btn).performClick();
        // The second student of the stored record. The wait below reads this object, taken before
        // the answer arrives, so it passes only if the stub changes that entry in place.
        JsonObject s103 = stub.data().list("ccr").get(0).getAsJsonObject().getAsJsonArray("students")
                .get(1).getAsJsonObject();
        waitFor(() -> "1".equals(SchoolData.str(s103, "status_today")));
        assertEquals("0", SchoolData.str(s103, "status_on_check_date"));
        // Still one record: the second submit updates the first instead of adding another.
        assertEquals(1, stub.data().list("ccr").size());
    }
}
