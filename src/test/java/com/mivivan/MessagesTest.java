/*
 * Checks message screens as parents, teachers and the admin see them. It drives
 * AnnouncementActivity, its detail screen, the receiver lists and the full-screen image view
 * against the stub server. child picks the current student, and list waits for a RecyclerView to
 * reach a count and lays it out. openFirst taps the top row of a list and builds the detail screen
 * from the intent that the tap started. Several tests sign in again midway to see the same stored
 * message from another role.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivivan.models.MsgStudentModel;
import com.mivivan.models.StudentsModel;
import com.mivivan.parent.ImageFragment;
import com.mivivan.school.*;
import com.mivivan.utility.Config;
import com.mivivan.utility.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Message lists, a message's detail, its receivers, and saving a shown image. */
public class MessagesTest extends AppTestBase {

    /**
     * Sets the stored student with this scholar number as the current one in the Functions
     * singleton.
     */
    private void child(String scholarno) {
        Functions.getInstance().setmStudent(new Gson().fromJson(stub.data().find("students", "scholarno", scholarno), StudentsModel.class));
    }

    /**
     * Waits for exactly count items, then lays the list out in a 1000 by 600 box. Only rows that
     * fit get child views, so getChildAt suits only the first rows.
     */
    private static RecyclerView list(Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 600);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds the activity through setup, which runs it up to the resumed state.
     */
    private <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Opens the newest message of a list; returns the detail screen. */
    private AnnouncementDetailActivity openFirst(int type, int count) {
        AnnouncementActivity a = start(AnnouncementActivity.class, AnnouncementActivity.getIntent(context, type));
        // Under Robolectric the tap only records a started intent; building the detail screen from
        // that intent is what shows it.
        list(a, R.id.recycle_view, count).getChildAt(0).performClick();
        return start(AnnouncementDetailActivity.class, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void listPagesDeletedRedAndChildSwitch() throws Exception {
        signIn(PARENT, Config.LOGIN_TYPE_PARENT);
        child("S101");
        AnnouncementActivity a = start(AnnouncementActivity.class, AnnouncementActivity.getIntent(context, Config.TYPE_HOMEWORK));
        RecyclerView list = list(a, R.id.recycle_view, 21); // a page and the loading row
        View first = list.getChildAt(0);
        // The newest homework of S101 is withdrawn: its title carries the suffix and its box is
        // red, while the next row stays white.
        assertEquals("Science project (withdrawn)", text(first, R.id.title_tv));
        assertEquals(context.getColor(R.color.red_200), ((ColorDrawable) first.findViewById(R.id.box_rl).getBackground()).getColor());
        assertEquals(context.getColor(R.color.White), ((ColorDrawable) list.getChildAt(1).findViewById(R.id.box_rl).getBackground()).getColor());
        // Scrolling far past the end reaches the last row. After that, the list must still hold 21
        // entries, with view type 1 at position 20.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemViewType(20) == 1);
        assertEquals(21, list.getAdapter().getItemCount());

        // Switching the child through the dialog's second entry shows Diya Sharma and reloads the
        // list with her single homework.
        a.findViewById(R.id.child_selection_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("Diya Sharma", ((TextView) a.findViewById(R.id.child_selection_tv)).getText().toString());
        assertEquals("Maths homework", text(list(a, R.id.recycle_view, 1).getChildAt(0), R.id.title_tv));
    }

    @Test
    public void detailShowsAttachmentsAndReadMarkReachesReceivers() throws Exception {
        signIn(PARENT, Config.LOGIN_TYPE_PARENT);
        child("S101");
        // S101 has one announcement, Sports day. Tapping its only attachment opens the full-screen
        // viewer with the image's URI.
        AnnouncementDetailActivity d = openFirst(Config.TYPE_ANNOUNCEMENT, 1);
        assertEquals("Sports day", ((TextView) d.findViewById(R.id.title_tv)).getText().toString());
        list(d, R.id.announcement_gv, 1).getChildAt(0).performClick();
        Intent full = shadowOf(d).getNextStartedActivity();
        assertTrue(full.getParcelableArrayListExtra(FullScreenViewActivity.URI_LIST_DATA).get(0).toString().endsWith("sports_day.png"));

        // S102's announcement has a PDF attachment, which opens through a view intent typed
        // application/pdf.
        child("S102");
        d = openFirst(Config.TYPE_ANNOUNCEMENT, 1);
        list(d, R.id.announcement_gv, 1).getChildAt(0).performClick();
        assertEquals("application/pdf", shadowOf(d).getNextStartedActivity().getType());

        // Opening message 23 stores a read under key 1. The wait makes sure it landed before the
        // teacher's view of the receivers is checked.
        waitFor(() -> stub.data().find("messages", "id", "23").getAsJsonObject("reads").has("1"));
        signIn(TEACHER, Config.LOGIN_TYPE_TEACHER);
        // Four receivers. The first shows a read time as two digits, two digits, four digits and a
        // clock time; the second, with no read, shows an empty string.
        RecyclerView readers = list(start(MsgStudListActivity.class, MsgStudListActivity.getIntent(context, "23")), R.id.recycle_view, 4);
        assertTrue(text(readers.getChildAt(0), R.id.read_time_tv).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        assertEquals("", text(readers.getChildAt(1), R.id.read_time_tv));
    }

    @Test
    public void sentMessageLeadsToReceivers() throws Exception {
        signIn(TEACHER, Config.LOGIN_TYPE_TEACHER);
        // A teacher's sent list holds 21 entries, and the receivers menu item opens the student
        // list of the first message.
        AnnouncementDetailActivity d = openFirst(Config.TYPE_SENT_MESSAGES, 21);
        shadowOf(d).clickMenuItem(R.id.action_receivers);
        MsgStudListActivity s = start(MsgStudListActivity.class, shadowOf(d).getNextStartedActivity());
        // Tapping a receiver's name opens that student's profile, with the model passed as the
        // serializable stud extra.
        list(s, R.id.recycle_view, 4).getChildAt(0).findViewById(R.id.name_tv).performClick();
        Intent profile = shadowOf(s).getNextStartedActivity();
        assertEquals(StudentActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("S101", ((MsgStudentModel) profile.getSerializableExtra("stud")).getScholarno());

        // The admin's message to teachers opens the teacher list instead, with two receivers.
        signIn(ADMIN, Config.LOGIN_TYPE_TEACHER);
        d = openFirst(Config.TYPE_SENT_TEACHER_MESSAGES, 1);
        shadowOf(d).clickMenuItem(R.id.action_receivers);
        RecyclerView teachers = list(start(MsgTeacherListActivity.class, shadowOf(d).getNextStartedActivity()), R.id.recycle_view, 2);
        assertEquals("Meera Iyer", text(teachers.getChildAt(0), R.id.name_tv));
    }

    @Test
    public void downloadImageCopiesShownImage() {
        // The URL is the stub's base address plus the stored path of message 23's first
        // attachment.
        String path = stub.data().find("messages", "id", "23").getAsJsonArray("attachments").get(0).getAsString();
        Uri uri = Uri.parse(stub.baseUrl() + path);
        Intent intent = new Intent(context, FullScreenViewActivity.class)
                .putParcelableArrayListExtra(FullScreenViewActivity.URI_LIST_DATA, new ArrayList<>(Collections.singletonList(uri)));
        FullScreenViewActivity a = start(FullScreenViewActivity.class, intent);
        ImageFragment f = (ImageFragment) a.getSupportFragmentManager().getFragments().get(0);
        // Saving needs the loaded image, so this waits until the fragment's ImageView has a
        // drawable.
        waitFor(() -> ((ImageView) f.getView()).getDrawable() != null);
        // Both media read permissions are granted before the save starts.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        f.downloadImage();
        // The copy lands in the public Downloads folder, named after the URL's last path segment.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), uri.getLastPathSegment()).exists());
    }
}
