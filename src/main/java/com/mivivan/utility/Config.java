/*
 * Holds app-wide settings and constants: the environment name, endpoint URLs, user and login type
 * codes, message type codes, leave status strings and messages, notification group ids and local
 * file names. The URL fields and DEBUG are static but not final, so any code can reassign them at
 * run time.
 */
package com.mivivan.utility;

public class Config {
    public static final String ENVIRONMENT = "devel";
    /**
     * Not final, so this is a mutable flag, not a compile-time constant.
     */
    public static boolean DEBUG = true;
    public static String BASE_URL = "https://school-api.example/";
    public static String SERVICE_URL = "https://school-api.example/";
    /**
     * This has no initializer, so it is null until some code assigns it.
     */
    public static String IMAGE_URL;
    public static String UPLOAD_URL = "";

    public static String WEB_URL = "https://school-api.example/";

    /**
     * This fallback text shown for failed service calls is a fixed English string, not a string
     * resource.
     */
    public static final String DEFAULT_SERVICE_ERROR = "Network seems to be busy right now, please try again later.";
    public static final String USER_TYPE_ADMIN = "admin";
    public static final String USER_TYPE_TEACHER = "teacher";
    public static final String USER_TYPE_PARENT = "parent";

    /**
     * Login types are int codes 1 and 2, while the USER_TYPE_ values above are strings.
     */
    public static final int LOGIN_TYPE_TEACHER = 1, LOGIN_TYPE_PARENT = 2;

    public static final String LOGIN_TYPE = "login_type";
    public static final int TYPE_HOMEWORK = 1, TYPE_ANNOUNCEMENT = 2, TYPE_SENT_MESSAGES = 3, TYPE_BUS_NOTIFICATION = 4;
    /**
     * Both names here hold the value 5.
     */
    public static final int TYPE_ADMIN_MESSAGES = 5, TYPE_TEACHER_ANNOUNCEMENT = 5;

    public static final int TYPE_SENT_TEACHER_MESSAGES = 6;
    public static final String LEAVE_STATUS_APPLIED = "applied";
    public static final String LEAVE_STATUS_APPROVED = "approved";
    public static final String LEAVE_STATUS_REJECTED = "rejected";
    public static final String LEAVE_STATUS_APPROVED_MSG = "Leave approved!";
    public static final String LEAVE_STATUS_REJECTED_MSG = "Leave rejected!";

    /**
     * These ids count down from Integer.MAX_VALUE: 2147483647, 2147483646 and 2147483645, with
     * _MAX at 2147483644.
     */
    public static final int NOTIFICATION_GROUP_ID_HOMEWORK = Integer.MAX_VALUE;
    public static final int NOTIFICATION_GROUP_ID_ANNOUNCEMENT = Integer.MAX_VALUE - 1;
    public static final int NOTIFICATION_GROUP_ID_ATTENDANCE = Integer.MAX_VALUE - 2;
    public static final int NOTIFICATION_GROUP_ID_MAX = Integer.MAX_VALUE - 3;

    public static String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.mivivan";

    public static final String LOCAL_FOLDER = "cache_folder";
    public static final String LOCAL_FILE_NAME = "Attachment";


}
