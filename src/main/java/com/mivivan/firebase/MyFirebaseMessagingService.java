/*
 * Receives push messages, and for each message with a data payload enqueues a one-off MyWorker job
 * and posts a notification. sendNotification reads title, message, type, id and stname from the
 * data map, falling back to the notification payload's title and body. It picks a target screen by
 * type only when SessionParam holds a non-empty session key; with no session, no notification is
 * posted. It posts the message as a child with a random id plus a group summary keyed by type, and
 * both open the same back-stacked PendingIntent. onNewToken keeps the latest registration token in
 * a static field.
 */
package com.mivivan.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mivivan.R;
import com.mivivan.auth.ParentDashboardActivity;
import com.mivivan.school.StudentAttendanceListActivity;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.Config;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Offset added to a numeric type to form the dashboard screen number. It is public and
     * mutable, so any change affects every later message.
     */
    public static int SCREEN_SERVER_CONST = 100;
    /**
     * Latest registration token, set by onNewToken. It is static and kept only in memory, so it
     * goes back to this initial value when the process restarts.
     */
    public static String token = "abcd";
    /**
     * A message with only a notification payload is just logged here. Only a non-empty data map
     * leads to a job and a notification.
     */
    @Override public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0)
        {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            scheduleJob();
            sendNotification(remoteMessage.getData(), remoteMessage.getNotification());

        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null)
        {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    /**
     * Enqueues one MyWorker run with no constraints or input data. WorkManager runs it later, off
     * the main thread, once for each data message.
     */
    private void scheduleJob() {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class)
                .build();
        WorkManager.getInstance(this).beginWith(work).enqueue();
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Nothing is shown unless a session key exists, because intent stays null otherwise. Example:
     * type "7" with supertype "exam" is none of the three named types, is all digits and has a
     * non-empty supertype, so the dashboard opens screen 100 + 7 = 107.
     */
    private void sendNotification(Map<String, String> data, RemoteMessage.Notification notification)
    {
        String message, title, type, supertype, id, stname;
        title = data.get("title");
        message = data.get("message");
        supertype = data.get("supertype");
        // supertype is forced to be non-null so the equals calls below cannot throw. type gets the
        // same treatment only inside the session branch.
        supertype = supertype == null ? "" : supertype;
        type = data.get("type");
        id = data.get("id");
        stname = data.get("stname");
        // Data fields win. The notification payload fills in a title or message only when the data
        // value is null or empty.
        if (notification != null)
        {
            title = TextUtils.isEmpty(title) ? notification.getTitle() : title;
            message = TextUtils.isEmpty(message) ? notification.getBody() : message;
        }
        Intent intent = null;
        // Each known type gets a fixed id near Integer.MAX_VALUE. It serves as both the
        // PendingIntent request code and the summary id, so a new message of a type replaces that
        // type's summary. Other types share NOTIFICATION_GROUP_ID_MAX.
        int notificationId = Config.NOTIFICATION_GROUP_ID_MAX;
        if (!TextUtils.isEmpty(SessionParam.getSessionKey(this)))
        {
            // Normalised here because type also becomes the group key and the summary text below.
            type = type == null ? "" : type;
            if (type.equals("homework")) {
                intent = ParentDashboardActivity.getIntent(this, 1, true, stname, id);
                // Codes 1, 2 and 3 passed to setNotificationPref pair with homework, announcement
                // and attendance. For the first two, the same code is the screen number given to
                // getIntent.
                SessionParam.setNotificationPref(this, 1, id);
                notificationId = Config.NOTIFICATION_GROUP_ID_HOMEWORK;
            } else if (type.equals("announcement")) {
                intent = ParentDashboardActivity.getIntent(this, 2, true, stname, id);
                SessionParam.setNotificationPref(this, 2, id);
                notificationId = Config.NOTIFICATION_GROUP_ID_ANNOUNCEMENT;
            } else if (type.equals("attendance")) {
                intent = StudentAttendanceListActivity.getIntent(this, true, stname, id);
                SessionParam.setNotificationPref(this, 3, id);
                notificationId = Config.NOTIFICATION_GROUP_ID_ATTENDANCE;
            }else{
                // An empty or null supertype, or a type that is not a number, opens the plain
                // dashboard with CLEAR_TOP. Otherwise the numeric type is offset by
                // SCREEN_SERVER_CONST.
                if ((!supertype.equals("leave") && TextUtils.isEmpty(supertype)) || TextUtils.isEmpty(type)
                        || !TextUtils.isDigitsOnly(type)){
                    intent = new Intent(this, ParentDashboardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }else{
                    // Screen numbers from this branch start at SCREEN_SERVER_CONST, so with the
                    // default 100 a type of "0" gives 100.
                    intent = ParentDashboardActivity.getIntent(this, SCREEN_SERVER_CONST+Integer.parseInt(type), true, "", "");
                }
            }
        }
        if (intent != null)
        {

            // addNextIntentWithParentStack puts the target's manifest parent activities under it,
            // so Back from the opened screen walks up through them instead of leaving the app.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(intent);
            // The child and the summary share this PendingIntent. With FLAG_UPDATE_CURRENT, a
            // later message of the same type with the same request code overwrites the extras of a
            // matching earlier PendingIntent, so older notifications of that type open with the
            // newest extras.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            String channelId = getString(R.string.notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_app_logo)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent)
                            .setGroup(type)
                            .setColor(getResources().getColor(R.color.colorPrimary))
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                            .setLights(Color.RED, 3000, 3000);


            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // When the user has turned notifications off, return before creating the channel or
            // posting anything.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.areNotificationsEnabled())
            {
                return;
            }
            // On Android 8 and later a notification needs a registered channel. Creating one whose
            // id already exists keeps that channel's current importance, so repeating this for
            // each message leaves user settings as they are.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                CharSequence channelName = getString(R.string.channel_name);
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);

                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // The summary stands for the group named by type. GROUP_ALERT_CHILDREN keeps it
            // silent, so only the child's sound and vibration play.
            NotificationCompat.Builder summaryNotification = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle(this.getString(R.string.app_name))
                    .setContentText(type)
                    .setSmallIcon(R.drawable.ic_app_logo)
                    .setAutoCancel(true).setContentIntent(pendingIntent)
                    .setStyle(new NotificationCompat.InboxStyle()
                            .addLine(title).setSummaryText(type).setBigContentTitle(getString(R.string.app_name)))
                    .setGroup(type).setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN).setGroupSummary(true);

            // The child gets a random id from 0 to NOTIFICATION_GROUP_ID_MAX - 1, so successive
            // messages stack as separate entries. The summary is posted after it under the type's
            // fixed id and replaces the previous summary.
            notificationManager.notify(new Random().nextInt(Config.NOTIFICATION_GROUP_ID_MAX), notificationBuilder.build());
            notificationManager.notify(notificationId, summaryNotification.build());
        }
    }

    /**
     * Called when Firebase issues a new token. This code keeps the value only in memory and does
     * not send or store it anywhere else.
     */
    @Override public void onNewToken(String token)
    {
        super.onNewToken(token);
        MyFirebaseMessagingService.token= token;

    }
}
