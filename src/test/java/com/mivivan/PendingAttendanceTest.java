/*
 * Opens PendingAttendanceListActivity as the admin. It checks the list of classes still missing
 * today's attendance and, once every class is submitted, the empty-state text.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivivan.school.PendingAttendanceListActivity;
import com.mivivan.utility.Config;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The classes whose attendance is not taken today. */
public class PendingAttendanceTest extends AppTestBase {

    @Test
    public void listsPendingClassesWithPaddedSerials() throws Exception {
        signIn(ADMIN, Config.LOGIN_TYPE_TEACHER);
        PendingAttendanceListActivity activity =
                Robolectric.buildActivity(PendingAttendanceListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // Two classes are pending in the stub data; the list is laid out so that their rows exist.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        // Serial numbers are padded to two digits, so the first row shows 01, and the empty-state
        // text stays hidden.
        assertEquals("01", ((TextView) row.findViewById(R.id.sno_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.no_item_tv).getVisibility());
    }

    @Test
    public void nonePendingShowsTheServersMessage() throws Exception {
        signIn(ADMIN, Config.LOGIN_TYPE_TEACHER);
        // Today's attendance is submitted for both classes with empty lists, which leaves no class
        // pending.
        AttendanceTest.submitToday("C5A", "[]");
        AttendanceTest.submitToday("C6B", "[]");
        PendingAttendanceListActivity activity =
                Robolectric.buildActivity(PendingAttendanceListActivity.class).setup().get();
        TextView noItem = activity.findViewById(R.id.no_item_tv);
        // Once the answer arrives, the empty-state text becomes visible and carries this message.
        waitFor(() -> noItem.getVisibility() == View.VISIBLE);
        assertEquals("No pending attendance for today", noItem.getText().toString());
    }
}
