package com.mivivan.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in session, kept in the "session" SharedPreferences. The values are read once, when
 * the object is made. The Strings are "" when absent, never null (OkHttp refuses null headers);
 * loginType is 0 when absent, else Config.LOGIN_TYPE_TEACHER or Config.LOGIN_TYPE_PARENT.
 */
public class SessionParam
{
    private static final String PREF_NAME = "session";
    private static final String KEY_SESSION_KEY = "session_key";
    private static final String KEY_USER_TYPE = "userType";
    private static final String KEY_USER_GUID = "user_guid";
    private static final String KEY_LOGIN_TYPE = "loginType";
    private static final String KEY_NOTIFICATION_TYPE = "notification_type";
    private static final String KEY_NOTIFICATION_ID = "notification_id";

    public String session_key;
    public String userType;
    public String user_guid;
    public int loginType;

    public SessionParam(Context context)
    {
        SharedPreferences preferences = getPreferences(context);
        session_key = preferences.getString(KEY_SESSION_KEY, "");
        userType = preferences.getString(KEY_USER_TYPE, "");
        user_guid = preferences.getString(KEY_USER_GUID, "");
        loginType = preferences.getInt(KEY_LOGIN_TYPE, 0);
    }

    private static SharedPreferences getPreferences(Context context)
    {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getSessionKey(Context context)
    {
        return getPreferences(context).getString(KEY_SESSION_KEY, "");
    }

    /**
     * Stores the session given at sign-in. A null String removes its key, so it reads back as "".
     */
    public static void store(Context context, String sessionKey, String userType, String userGuid, int loginType)
    {
        getPreferences(context).edit()
                .putString(KEY_SESSION_KEY, sessionKey)
                .putString(KEY_USER_TYPE, userType)
                .putString(KEY_USER_GUID, userGuid)
                .putInt(KEY_LOGIN_TYPE, loginType)
                .apply();
    }

    /**
     * Records the type (1 homework, 2 announcement, 3 attendance) and id of the latest
     * notification posted.
     */
    public static void setNotificationPref(Context context, int type, String id)
    {
        getPreferences(context).edit()
                .putInt(KEY_NOTIFICATION_TYPE, type)
                .putString(KEY_NOTIFICATION_ID, id)
                .apply();
    }
}
