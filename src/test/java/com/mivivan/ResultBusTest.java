/*
 * Checks ResultActivity's exam list and generated PDF, and MapsMarkerActivity's bus tracking,
 * against the stub server. The result test keeps one controller so it can pause and resume the
 * same screen, then stops the stub to see a failed refresh end. The bus tests wait for the map
 * callback and the first answer, and advance the main looper's clock to reach the next update.
 * They also check that leaving the screen stops further updates.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivivan.models.StudentsModel;
import com.mivivan.school.MapsMarkerActivity;
import com.mivivan.school.ResultActivity;
import com.mivivan.utility.Config;
import com.mivivan.utility.Functions;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Exam results, and tracking the bus. */
public class ResultBusTest extends AppTestBase {

    @Test
    public void tappedExamOpensItsResultPdf() throws Exception {
        signIn(PARENT, Config.LOGIN_TYPE_PARENT);
        var c = Robolectric.buildActivity(ResultActivity.class, ResultActivity.getIntent(context, "S101")).setup();
        RecyclerView list = c.get().findViewById(R.id.recycle_view);
        // S101 has two exams; the list is laid out so that both rows exist.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Half Yearly", ((TextView) list.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());
        list.getChildAt(1).performClick();
        // Tapping Half Yearly opens a view intent for a PDF served under the app's own content
        // provider authority.
        Intent view = nextStarted(c.get());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("com.mivivan", view.getData().getAuthority());
        // The bytes are read back through the content resolver. PDF text strings sit in
        // parentheses, which is why the checked lines include them.
        String pdf = new String(context.getContentResolver().openInputStream(view.getData()).readAllBytes());
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("(Exam: Half Yearly, session ")
                && pdf.contains("(Mathematics: 91 / 100)") && pdf.contains("(Total: 328 / 400)"));

        // Back from the viewer, the list reloads in place.
        JsonObject exam = stub.data().find("exams", "exam_name", "Unit Test 1").deepCopy();
        // A copy of Unit Test 1 under a new name is added to the stored exams.
        exam.addProperty("exam_name", "Unit Test 2");
        stub.data().list("exams").add(exam);
        // Pausing and resuming the same screen reloads the list. Waiting for at least 3 and then
        // asserting exactly 3 would catch a reload that adds to the old rows.
        c.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        assertEquals(3, list.getAdapter().getItemCount());

        // A pull with the server gone stops spinning.
        SwipeRefreshLayout swipe = c.get().findViewById(R.id.swipeRefresh);
        // With the stub stopped, the pull gets no answer and the spinner must still stop.
        stub.stop();
        pull(swipe, c.get());
        waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void childsBusFixesRouteAndAnotherBus() throws Exception {
        signIn(PARENT, Config.LOGIN_TYPE_PARENT);
        Functions.getInstance().setmStudent(
                new Gson().fromJson(stub.data().find("students", "scholarno", "S101"), StudentsModel.class));
        MapsMarkerActivity a = Robolectric.buildActivity(MapsMarkerActivity.class).setup().get();
        // A one-element array, so the map callback can hand the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        TextView rto = a.findViewById(R.id.bus_rto_tv), speed = a.findViewById(R.id.bus_speed_tv);
        // The screen is ready once the map exists, the bus registration is shown and the bus
        // selector is enabled.
        waitFor(() -> map[0] != null && rto.length() > 0 && a.findViewById(R.id.bus_no_tv).isEnabled());
        assertEquals("MH12 AB 1234 (7)", rto.getText().toString());
        assertEquals("Last updated- 07:30:05", ((TextView) a.findViewById(R.id.last_update_time_tv)).getText().toString());

        // Advancing the main looper by 30 seconds reaches the next update, which shows the new
        // speed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> speed.getText().toString().equals("28 km/hr"));
        shadowOf(a).clickMenuItem(R.id.action_show_route);
        // The route is the first polyline, with two points whose latitudes must match exactly,
        // hence a delta of 0.
        List<LatLng> route = map[0].getPolylines().get(0).getPoints();
        assertEquals(2, route.size());
        assertEquals(18.5204, route.get(0).latitude, 0);
        assertEquals(18.5231, route.get(1).latitude, 0);

        // Choosing the second bus in the dialog shows its registration and clears the drawn route.
        a.findViewById(R.id.bus_no_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitFor(() -> rto.getText().toString().equals("MH12 CD 5678 (3)"));
        assertTrue(map[0].getPolylines().isEmpty());
    }

    @Test
    public void routeTappedBeforeTheMapAndAnswerAfterLeaving() throws Exception {
        signIn(PARENT, Config.LOGIN_TYPE_PARENT);
        Functions.getInstance().setmStudent(
                new Gson().fromJson(stub.data().find("students", "scholarno", "S101"), StudentsModel.class));
        // The activity is only created, so the route item is tapped before the map is ready and
        // must not fail.
        var c = Robolectric.buildActivity(MapsMarkerActivity.class).create();
        shadowOf(c.get()).clickMenuItem(R.id.action_show_route);

        TextView speed = c.get().findViewById(R.id.bus_speed_tv);
        // The whole lifecycle runs through destroy before the first answer is read, and the speed
        // text is still filled in afterwards.
        c.start().resume().pause().stop().destroy();
        waitFor(() -> speed.length() > 0);
        String first = speed.getText().toString();
        // Another 31 seconds plus settling must leave the speed unchanged, so no update runs after
        // the screen is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        settle(1000);
        assertEquals(first, speed.getText().toString());
    }
}
