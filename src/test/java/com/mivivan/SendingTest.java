/*
 * Composes messages in CreteAnnouncementActivity as a teacher or the admin, picks recipients
 * through the picker screen each message type starts, and checks the message the stub stores. send
 * carries the whole round trip: it opens the picker for a result, lets the test prepare it,
 * selects all rows, hands the picker's result back and presses submit. It then returns the newly
 * stored message. click pairs each tap with idling the main looper, so posted work runs before the
 * next step. One test only builds an upload request without sending it.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivivan.models.StudentsModel;
import com.mivivan.models.TeachersModel;
import com.mivivan.school.AnnouncementActivity;
import com.mivivan.school.BusStudentListActivity;
import com.mivivan.school.CreteAnnouncementActivity;
import com.mivivan.school.FullScreenViewActivity;
import com.mivivan.school.StudentListActivity;
import com.mivivan.school.TeacherListActivity;
import com.mivivan.utility.Config;
import com.mivivan.utility.Functions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

import okhttp3.MultipartBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import RetroFit.ApiClient;
import RetroFit.ApiInterface;
import RetroFit.ProgressRequestBody;

/** Messages sent from CreteAnnouncementActivity to the recipients picked for it, and listed for them. */
public class SendingTest extends AppTestBase {

    @Test
    public void homeworkWithImageGoesToPickedStudents() throws Exception {
        // Homework titled Maths, from teacher T1.
        CreteAnnouncementActivity a = teacherScreen("Maths");
        // In image mode, the first grid slot asks through a dialog to pick an image, and the
        // dialog's positive button starts the picker for a result.
        a.findViewById(R.id.image_rb).performClick();
        a.onItemClick(0);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // An 8 by 8 JPEG written to the cache dir is handed back as the picked image.
        File photo = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // With an image in slot 0, the same tap now opens the full-screen viewer.
        a.onItemClick(0);
        // The started intent is written to a Parcel and read back, so the URI list extra must
        // survive parcelling.
        Parcel parcel = Parcel.obtain();
        nextStarted(a).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent full = Intent.CREATOR.createFromParcel(parcel);
        assertEquals(Uri.fromFile(photo), full.getParcelableArrayListExtra(FullScreenViewActivity.URI_LIST_DATA).get(0));
        // The picker lists four students. After selecting all, the stored message holds their ids,
        // the homework type and sender T1.
        JsonObject m = send(a, StudentListActivity.class, 4, p -> { });
        assertEquals("[\"1\",\"3\",\"4\",\"5\"]", m.get("students").toString());
        assertEquals(Config.TYPE_HOMEWORK, m.get("content_type").getAsInt());
        assertEquals("T1", m.get("sender_guid").getAsString());
        // The second segment of the attachment path is the uploaded file's name, which the stub
        // must hold.
        assertNotNull(stub.data().file(m.getAsJsonArray("attachments").get(0).getAsString().split("/")[1]));

        // As the parent of S101, the new homework appears at the top of the list.
        signIn(PARENT, Config.LOGIN_TYPE_PARENT);
        Functions.getInstance().setmStudent(new Gson().fromJson(stub.data().find("students", "scholarno", "S101"), StudentsModel.class));
        RecyclerView list = Robolectric.buildActivity(AnnouncementActivity.class,
                AnnouncementActivity.getIntent(context, Config.TYPE_HOMEWORK)).setup().get().findViewById(R.id.recycle_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Maths", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void busNotificationGoesToStudentsOfTheBusesInOneShift() throws Exception {
        signIn(ADMIN, Config.LOGIN_TYPE_TEACHER);
        // The bus picker is filled only after its bus selector is enabled. Answering the bus
        // dialog with its negative button leaves four students, ids 1 to 4.
        JsonObject m = send(screen(Config.TYPE_BUS_NOTIFICATION, "Late"), BusStudentListActivity.class, 4, p -> {
            View buses = p.findViewById(R.id.selected_class_tv);
            waitFor(buses::isEnabled);
            buses.performClick();
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        });
        assertEquals("[\"1\",\"2\",\"3\",\"4\"]", m.get("students").toString());
        assertEquals(Config.TYPE_BUS_NOTIFICATION, m.get("content_type").getAsInt());
    }

    @Test
    public void busesWithNoShiftsListedUseShiftOne() throws Exception {
        signIn(ADMIN, Config.LOGIN_TYPE_TEACHER);
        // With no bus_shift on any student, the picker shows shift 1.
        for (JsonElement student : stub.data().list("students")) {
            student.getAsJsonObject().remove("bus_shift");
        }
        Activity picker = Robolectric.buildActivity(BusStudentListActivity.class).setup().get();
        waitFor(picker.findViewById(R.id.selected_class_tv)::isEnabled);
        assertEquals("Shift: 1", ((TextView) picker.findViewById(R.id.selected_bus_shift_tv)).getText().toString());
    }

    @Test
    public void singleUploadWithItsProgressBodyIsAValidRequest() throws Exception {
        // request() builds the OkHttp request from the Retrofit call without sending it, so an
        // empty file is enough to check that the method is POST.
        File photo = new File(context.getCacheDir(), "photo.png");
        photo.createNewFile();
        okhttp3.Request request = ApiClient.getClient(context).create(ApiInterface.class).uploadImage("api/upload",
                MultipartBody.Part.createFormData("file", "photo.png", new ProgressRequestBody(photo, "image/png")),
                new ProgressRequestBody(photo, "image/png"), "key").request();
        assertEquals("POST", request.method());
    }

    @Test
    public void teacherAnnouncementGoesToPickedTeachers() throws Exception {
        signIn(ADMIN, Config.LOGIN_TYPE_TEACHER);
        // The admin's teacher announcement goes to both listed teachers, with the admin's guid A1
        // as sender.
        JsonObject m = send(screen(Config.TYPE_TEACHER_ANNOUNCEMENT, "Staff meeting"), TeacherListActivity.class, 2, p -> { });
        assertEquals("[\"T1\",\"T2\"]", m.get("teachers").toString());
        assertEquals("A1", m.get("sender_guid").getAsString());
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        // A title of one space is refused like an empty one: a toast, no screen started and no
        // stored message.
        CreteAnnouncementActivity a = teacherScreen(" ");
        int seeded = stub.data().list("messages").size();
        click(a.findViewById(R.id.submit_btn));
        assertEquals(context.getString(R.string.title_require), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(seeded, stub.data().list("messages").size());
    }

    /**
     * Signs in as the teacher and sets stored teacher T1 in the Functions singleton before opening
     * the homework screen.
     */
    private CreteAnnouncementActivity teacherScreen(String title) throws Exception {
        signIn(TEACHER, Config.LOGIN_TYPE_TEACHER);
        Functions.getInstance().setTeacher(new Gson().fromJson(stub.data().find("teachers", "user_guid", "T1"), TeachersModel.class));
        return screen(Config.TYPE_HOMEWORK, title);
    }

    /**
     * Builds the compose screen for the given message type and types the title into it.
     */
    private CreteAnnouncementActivity screen(int type, String title) {
        CreteAnnouncementActivity a = Robolectric.buildActivity(CreteAnnouncementActivity.class,
                CreteAnnouncementActivity.getIntent(context, type)).setup().get();
        ((EditText) a.findViewById(R.id.title_et)).setText(title);
        return a;
    }

    /** Picks every recipient the picker lists (after prepare), hands its answer back and sends. */
    private JsonObject send(CreteAnnouncementActivity a, Class<? extends Activity> type, int rows, Consumer<Activity> prepare) {
        // The message count before sending; once the count grows by one, the new message is read
        // at this index.
        int seeded = stub.data().list("messages").size();
        click(a.findViewById(R.id.student_tv));
        // Tapping the recipient field must start the expected picker for a result.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(type, started).setup().get();
        prepare.accept(picker);
        RecyclerView list = picker.findViewById(R.id.recycle_view);
        // select_iv selects the listed rows once the expected number has loaded.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        click(picker.findViewById(R.id.select_iv));
        click(picker.findViewById(R.id.submit_btn));
        // The picker's result code and data are delivered back to the compose screen, as the
        // system would do after the picker finishes.
        shadowOf(a).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(a.findViewById(R.id.submit_btn));
        waitFor(() -> stub.data().list("messages").size() == seeded + 1);
        return stub.data().list("messages").get(seeded).getAsJsonObject();
    }

    /**
     * Taps, then runs everything queued on the main looper, so the work the tap posted is done
     * before the test goes on.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
