/*
 * Tests the month calendar as a parent, and event creation and deletion as a teacher, with each
 * screen built directly against the stub. loaded treats the progress bar turning GONE as the end
 * of a load. pickMonth chooses a month from the popup list by zero-based index and then waits for
 * it to load. column lays out the event list and collects one text value from each visible row.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mivivan.school.CalendarActivity;
import com.mivivan.school.CreateEventActivity;
import com.mivivan.stub.Reply;
import com.mivivan.utility.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A month's events; creating and deleting one. */
public class CalendarTest extends AppTestBase {

    private static void loaded(Activity a) {
        waitFor(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    /**
     * The 1000 by 3000 layout is what creates the row views, and only rows that fit are read, so a
     * longer list would come back cut short.
     */
    private static List<String> column(Activity a, int id) {
        RecyclerView list = a.findViewById(R.id.calendar_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Index 7 gives August and index 0 gives January, as the assertions below show. Calling
     * performClick on the view the adapter builds picks the month only because that row view
     * carries its own click handling; ListView item clicks play no part.
     */
    private static void pickMonth(Activity a, int month) {
        a.findViewById(R.id.selected_month_tv).performClick();
        ListView months = (ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        months.getAdapter().getView(month, null, months).performClick();
        loaded(a);
    }

    @Test
    public void monthsAcrossTheSchoolYear() throws Exception {
        signIn(PARENT, Config.LOGIN_TYPE_PARENT);
        CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        loaded(a);
        pickMonth(a, 7);
        assertEquals(List.of("Independence Day", "Sports Day"), column(a, R.id.eventTitle));
        assertEquals(List.of("15", "29"), column(a, R.id.eventDate));
        assertEquals(List.of("Aug", "Aug"), column(a, R.id.eventMonth));
        pickMonth(a, 0);
        assertEquals(List.of("Republic Day"), column(a, R.id.eventTitle));
        pickMonth(a, 4);
        // Index 4 has no events, so the empty-state text shows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_event_tv).getVisibility());
    }

    @Test
    public void aMonthPickedWhileAnotherLoadsShowsOnlyItsOwnEvents() throws Exception {
        signIn(PARENT, Config.LOGIN_TYPE_PARENT);
        CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        loaded(a);
        // Both months are picked without waiting, so the answer for August may still arrive after
        // the one for January.
        for (int month : new int[] {7, 0}) {
            a.findViewById(R.id.selected_month_tv).performClick();
            ListView months = (ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
            months.getAdapter().getView(month, null, months).performClick();
        }
        waitFor(() -> column(a, R.id.eventTitle).equals(List.of("Republic Day")));
        // Once January shows, settle keeps the looper running half a second more so that a late
        // August answer would land. The list must still hold only January, and no toast may have
        // appeared.
        settle(500);
        assertEquals(List.of("Republic Day"), column(a, R.id.eventTitle));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void createThenDeleteAnEvent() throws Exception {
        signIn(TEACHER, Config.LOGIN_TYPE_TEACHER);
        CreateEventActivity a = Robolectric.buildActivity(CreateEventActivity.class).setup().get();
        loaded(a);
        EditText title = a.findViewById(R.id.event_title);
        title.setText("PTA meeting");
        a.findViewById(R.id.submit_event).performClick();
        // With a title but no date, the date check fires first.
        assertEquals(a.getString(R.string.date_require), ShadowToast.getTextOfLatestToast());

        // Confirming the picker sets the date; the test then waits on loaded again before it uses
        // the form.
        a.findViewById(R.id.event_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        loaded(a);
        // A title made of a single space is refused as missing.
        title.setText(" ");
        a.findViewById(R.id.submit_event).performClick();
        assertEquals(a.getString(R.string.title_require), ShadowToast.getTextOfLatestToast());

        title.setText("PTA meeting");
        ((EditText) a.findViewById(R.id.event_message)).setText("Hall, 10 am");
        a.findViewById(R.id.submit_event).performClick();
        waitFor(() -> column(a, R.id.eventTitle).contains("PTA meeting"));
        // The new event's row is looked up by title, since its position among the month's other
        // events is not fixed.
        int row = column(a, R.id.eventTitle).indexOf("PTA meeting");
        assertEquals("Hall, 10 am", column(a, R.id.eventMessage).get(row));

        RecyclerView list = a.findViewById(R.id.calendar_rv);
        // Deleting asks for confirmation, and the row disappears once the stub answers.
        list.getChildAt(row).findViewById(R.id.deleteIV).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !column(a, R.id.eventTitle).contains("PTA meeting"));
    }

    @Test
    public void rejectedEventKeepsTheForm() throws Exception {
        signIn(TEACHER, Config.LOGIN_TYPE_TEACHER);
        // Every calendar request now gets an error reply carrying this message, so the create is
        // refused.
        stub.route("api/calendar", request -> Reply.error("A holiday already falls on that date"));
        CreateEventActivity a = Robolectric.buildActivity(CreateEventActivity.class).setup().get();
        loaded(a);
        a.findViewById(R.id.event_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        loaded(a);
        EditText title = a.findViewById(R.id.event_title);
        title.setText("PTA meeting");
        a.findViewById(R.id.submit_event).performClick();
        waitFor(() -> "A holiday already falls on that date".equals(ShadowToast.getTextOfLatestToast()));
        // Five more seconds on the clock let toasts and delayed work run out. After that, the
        // typed title must still be there and submit must accept clicks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("PTA meeting", title.getText().toString());
        assertTrue(a.findViewById(R.id.submit_event).isClickable());
    }
}
