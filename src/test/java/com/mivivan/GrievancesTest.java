/*
 * Exercises grievances from both sides: a parent files one with a PDF attachment, an admin closes
 * one, and the parent then sees it closed. parentList and adminList sign in and build the list
 * screen for that role. row lays the list out and returns a blank TextView when a row is not there
 * yet, so title can be polled before data arrives. Detail screens are built from the intent the
 * list last started.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivivan.models.StudentsModel;
import com.mivivan.school.GrievanceDetailActivity;
import com.mivivan.school.GrievancesActivity;
import com.mivivan.utility.Config;
import com.mivivan.utility.Functions;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A parent files a grievance with an attachment; the admin closes it. */
public class GrievancesTest extends AppTestBase {

    @Test
    public void parentFilesGrievanceWithPdf() throws Exception {
        ActivityController<GrievancesActivity> list = parentList();
        RecyclerView rv = list.get().findViewById(R.id.recycle_view);
        waitFor(() -> title(rv, 0).equals("Academics"));
        // The add action starts the detail screen, which is then built from the started intent.
        shadowOf(list.get()).clickMenuItem(R.id.action_add_leave);
        GrievanceDetailActivity d = Robolectric.buildActivity(GrievanceDetailActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        // Position 2 in the type dialog gives the type that is later listed as Canteen.
        d.findViewById(R.id.selectedGrievanceTypeTV).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        ((EditText) d.findViewById(R.id.grievanceCommentET)).setText("Cold lunch");
        // A small file that begins with a PDF header is written to the cache directory and handed
        // back below as the picker's result.
        File pdf = new File(d.getCacheDir(), "menu.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        d.findViewById(R.id.pdf_rb).performClick();
        // Replying with the very intent the screen started lets Robolectric match the result to
        // its request.
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pdf)));
        assertEquals("menu.pdf", ((TextView) d.findViewById(R.id.attachmentName)).getText().toString());
        d.findViewById(R.id.submit_btn).performClick();
        // Runs the clock a second per round until submitting has finished the detail screen.
        waitWithClock(d::isFinishing);

        // Pausing and resuming the list makes it load again, and the new grievance is then the
        // second of two rows.
        list.pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && title(rv, 1).equals("Canteen"));
        Activity shown = open(list.get(), rv, 1);
        assertEquals("menu.pdf", ((TextView) shown.findViewById(R.id.attachmentName)).getText().toString());
        // An existing grievance opens read-only, with its submit button gone.
        assertEquals(View.GONE, shown.findViewById(R.id.submit_btn).getVisibility());
    }

    @Test
    public void adminClosesGrievanceAndParentSeesItClosed() throws Exception {
        RecyclerView rv = adminList();
        ((EditText) row(rv, 0).findViewById(R.id.reviewer_comments_et)).setText("Diary checked daily now");
        row(rv, 0).findViewById(R.id.close_btn).performClick();
        // A closed row's box turns green_200.
        waitWithClock(() -> closed(rv));

        GrievancesActivity list = parentList().get();
        RecyclerView parent = list.findViewById(R.id.recycle_view);
        waitFor(() -> title(parent, 0).equals("Academics") && closed(parent));
        assertEquals("Diary checked daily now",
                ((TextView) open(list, parent, 0).findViewById(R.id.closureCommentsTV)).getText().toString());
    }

    @Test
    public void emptyClosureCommentsAreRefused() throws Exception {
        RecyclerView rv = adminList();
        row(rv, 0).findViewById(R.id.close_btn).performClick();
        assertEquals("Please enter the closure comments", ShadowToast.getTextOfLatestToast());
        // JsonObject.get returns null for a missing member, so grievance 1 in the stub has no
        // closure time.
        assertEquals(null, stub.data().find("grievances", "gid", "1").get("closure_datetime"));
    }

    @Test
    public void grievanceOfATypeNotLoadedStillShowsOnRefresh() throws Exception {
        RecyclerView rv = adminList();
        JsonArray all = stub.data().list("grievances");
        JsonObject sports = all.get(0).getAsJsonObject().deepCopy();
        sports.addProperty("gid", "3");
        sports.addProperty("gtid", "4");
        // set puts the copy at index 0 and returns the old first grievance, which add then
        // appends. [g1, g2] becomes [copy, g2, g1]: three rows, with the copy having type 4.
        all.add(all.set(0, sports));
        ((GrievancesActivity) rv.getContext()).onRefresh();
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        row(rv, 2);
        // row lays the list out first, so all three rows, including the one of type 4, must get
        // views.
        assertEquals(3, rv.getChildCount());
    }

    /**
     * Returns the controller rather than the activity, so that a test can pause and resume the
     * screen.
     */
    private ActivityController<GrievancesActivity> parentList() throws Exception {
        signIn(PARENT, Config.LOGIN_TYPE_PARENT);
        Functions.getInstance().setmStudent(new Gson().fromJson(
                stub.data().find("students", "scholarno", "S101"), StudentsModel.class));
        return Robolectric.buildActivity(GrievancesActivity.class,
                GrievancesActivity.getIntent(context, GrievancesActivity.SCREEN_GRIEVANCE_PARENT)).setup();
    }

    private RecyclerView adminList() throws Exception {
        // The admin signs in with the teacher login type.
        signIn(ADMIN, Config.LOGIN_TYPE_TEACHER);
        RecyclerView rv = Robolectric.buildActivity(GrievancesActivity.class,
                GrievancesActivity.getIntent(context, GrievancesActivity.SCREEN_GRIEVANCE_ADMIN)).setup().get()
                .findViewById(R.id.recycle_view);
        waitFor(() -> title(rv, 0).equals("Academics"));
        // The comments line gives the student and class in exactly this form, with two spaces
        // before the class.
        assertEquals("- Aarav Sharma  (5 A)", ((TextView) row(rv, 0).findViewById(R.id.comments_tv)).getText().toString());
        return rv;
    }

    private static Activity open(Activity list, RecyclerView rv, int i) {
        row(rv, i).performClick();
        return Robolectric.buildActivity(GrievanceDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private boolean closed(RecyclerView rv) {
        return ((ColorDrawable) row(rv, 0).findViewById(R.id.box_rl).getBackground()).getColor()
                == context.getColor(R.color.green_200);
    }

    private static View row(RecyclerView rv, int i) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // The blank TextView has no title_tv, so title returns an empty string for a row that is
        // not there yet.
        return rv.getChildCount() > i ? rv.getChildAt(i) : new TextView(rv.getContext());
    }

    private static String title(RecyclerView rv, int i) {
        TextView t = row(rv, i).findViewById(R.id.title_tv);
        return t == null ? "" : String.valueOf(t.getText());
    }
}
