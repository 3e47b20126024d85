/*
 * Feeds data messages straight into MyFirebaseMessagingService and checks the notifications it
 * posts, the work it queues and the screens its tap opens. receive builds the message and returns
 * every notification posted so far. tap rebuilds the tapped notification's top intent as a
 * ParentDashboardActivity, and nextStarted then reads what that screen launches. Each case signs
 * in first except the signed-out one, which must post nothing.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.mivivan.auth.ParentDashboardActivity;
import com.mivivan.auth.TeacherDashboardActivity;
import com.mivivan.firebase.MyFirebaseMessagingService;
import com.mivivan.firebase.MyWorker;
import com.mivivan.school.AnnouncementActivity;
import com.mivivan.school.LeavesActivity;
import com.mivivan.utility.Config;
import com.mivivan.utility.Functions;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The messaging host hands the service a data message; its tap opens the child's list. */
public class PushTest extends AppTestBase {

    /**
     * Builds a data-only message with a fixed title, body and id. It creates the service and calls
     * onMessageReceived directly.
     */
    private List<Notification> receive(String supertype, String type, String stname) {
        Bundle data = new Bundle();
        data.putString("supertype", supertype);
        data.putString("title", "Maths");
        data.putString("message", "Page 12");
        data.putString("type", type);
        data.putString("stname", stname);
        data.putString("id", "1");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    /** Taps the notification: the last screen of its stack opens. */
    private static ParentDashboardActivity tap(Notification notification) {
        // The content intent holds a stack of intents, and the last one is the screen shown on
        // top. It is always built as ParentDashboardActivity.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        return Robolectric.buildActivity(ParentDashboardActivity.class, stack[stack.length - 1]).setup().get();
    }

    @Test
    public void homeworkMessagePostsAndRunsTheWorker() throws Exception {
        signIn(PARENT, Config.LOGIN_TYPE_PARENT);
        List<Notification> posted = receive(null, "homework", "Diya Sharma");
        // One homework message must post two notifications.
        assertEquals(2, posted.size());
        // Waits until exactly one job, looked up by MyWorker's class-name tag, has succeeded. The
        // future's checked exceptions become an AssertionError because the lambda cannot throw
        // them.
        waitFor(() -> {
            try {
                List<WorkInfo> infos = WorkManager.getInstance(context)
                        .getWorkInfosByTag(MyWorker.class.getName()).get();
                return infos.size() == 1 && infos.get(0).getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Intent opened = nextStarted(tap(posted.get(0)));
        assertEquals(AnnouncementActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Config.TYPE_HOMEWORK, opened.getIntExtra("type", 0));
        // The tap opens the homework list and makes the child named in stname, S102, the current
        // student.
        assertEquals("S102", Functions.getInstance().getmStudent().getScholarno());
    }

    @Test
    public void teachersLeavesMessageOpensTheClassLeavesOverTheirHome() throws Exception {
        signIn(TEACHER, Config.LOGIN_TYPE_TEACHER);
        // Supertype leave with type 4 sends a teacher to their dashboard. That dashboard in turn
        // opens LeavesActivity with the class's two leaves.
        Intent home = nextStarted(tap(receive("leave", "4", null).get(0)));
        assertEquals(TeacherDashboardActivity.class.getName(), home.getComponent().getClassName());
        TeacherDashboardActivity teacher = Robolectric.buildActivity(TeacherDashboardActivity.class, home).setup().get();
        RecyclerView list = Robolectric.buildActivity(LeavesActivity.class, nextStarted(teacher)).setup().get()
                .findViewById(R.id.recycle_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void leavesMessageWithNoScreenNumberStillPosts() throws Exception {
        signIn(TEACHER, Config.LOGIN_TYPE_TEACHER);
        // An empty type still posts both notifications.
        assertEquals(2, receive("leave", "", null).size());
    }

    @Test
    public void signedOutPostsNothing() {
        // With nobody signed in, no notification is posted.
        assertTrue(receive(null, "homework", "Diya").isEmpty());
    }
}
