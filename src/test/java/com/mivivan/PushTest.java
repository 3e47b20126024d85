package com.mivivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.mivivan.firebase.MyFirebaseMessagingService;
import com.mivivan.firebase.MyWorker;
import com.mivivan.utility.Config;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J25: the messaging host hands the service a data message. */
public class PushTest extends AppTestBase {

    private List<Notification> receive(String type, String stname) {
        Bundle data = new Bundle();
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

    @Test
    public void homeworkMessagePostsAndRunsTheWorker() throws Exception {
        signIn(PARENT, Config.LOGIN_TYPE_PARENT);
        List<Notification> posted = receive("homework", "Diya");
        assertEquals(2, posted.size());
        waitFor(() -> {
            try {
                List<WorkInfo> infos = WorkManager.getInstance(context)
                        .getWorkInfosByTag(MyWorker.class.getName()).get();
                return infos.size() == 1 && infos.get(0).getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Intent[] tap = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        Intent open = tap[tap.length - 1];
        assertEquals(1, open.getIntExtra("screen", 0));
    }

    @Test
    public void signedOutPostsNothing() {
        assertTrue(receive("homework", "Diya").isEmpty());
    }
}
