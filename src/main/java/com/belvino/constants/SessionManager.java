/* Session values of the logged-in user, kept in SharedPreferences, and the server settings.
   LiveUrl comes from the system property "belvino.server" (tests and runs point it at the server stand-in). */
package com.belvino.constants;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    /**
     * The property is read once, when the class loads, and the value falls back to a local default
     * if it is unset; the field is public and assignable, so later code can still overwrite it.
     */
    public static String LiveUrl = System.getProperty("belvino.server", "http://127.0.0.1:8080");
    public static String key_salt = "belvino-app-token";

    /**
     * Every value lives in this one private preferences file, which is why clearSession can wipe
     * the whole session with a single clear().
     */
    private static final String PREFS = "belvino_session";
    /**
     * These strings are the stored keys, so renaming one makes values already saved under the old
     * name unreadable.
     */
    private static final String EMAIL = "email", USER_TYPE = "user_type", WEDDING_ID = "wedding_id", FCM = "fcm",
            MARRIAGE = "marriage", SPOUSE = "spouse", BADGE_COUNT = "badge_count", LAST_MODIFY = "last_modify_time",
            OFFLINE_POST = "offline_user_post", OFFLINE_PIC = "offline_user_pic";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        // A missing key reads as "" rather than null, so callers test for emptiness; for example,
        // getWeddingid before any wedding is stored returns "".
        return prefs(context).getString(key, "");
    }

    private static void put(Context context, String key, String value) {
        // apply() writes to disk in the background, but the new value is visible at once to later
        // reads through the same preferences.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getEmail(Context context) { return get(context, EMAIL); }
    public static void setEmail(Context context, String value) { put(context, EMAIL, value); }

    public static String getUserType(Context context) { return get(context, USER_TYPE); }
    public static void setUserType(Context context, String value) { put(context, USER_TYPE, value); }

    public static String getWeddingid(Context context) { return get(context, WEDDING_ID); }
    public static void setWeddingid(Context context, String value) { put(context, WEDDING_ID, value); }

    public static String getFcm(Context context) { return get(context, FCM); }
    public static void setFcm(Context context, String value) { put(context, FCM, value); }

    public static String getMarriage(Context context) { return get(context, MARRIAGE); }
    public static void setMarriage(Context context, String value) { put(context, MARRIAGE, value); }

    public static String getLastModifytime(Context context) { return get(context, LAST_MODIFY); }
    public static void setLastModifytime(Context context, String value) { put(context, LAST_MODIFY, value); }

    public static String getOfflineUserPost(Context context) { return get(context, OFFLINE_POST); }
    public static void setOfflineUserPost(Context context, String value) { put(context, OFFLINE_POST, value); }

    public static String getOfflineUserPic(Context context) { return get(context, OFFLINE_PIC); }
    /**
     * Writes the same OFFLINE_PIC key that getOfflineUserPic reads.
     */
    public static void setOffllineUserPic(Context context, String value) { put(context, OFFLINE_PIC, value); }

    /**
     * Unlike the string values, the spouse flag is stored as a boolean and defaults to false.
     */
    public static boolean getSpouse(Context context) { return prefs(context).getBoolean(SPOUSE, false); }
    public static void setSpouse(Context context, boolean value) { prefs(context).edit().putBoolean(SPOUSE, value).apply(); }

    /**
     * The count defaults to 0, and NotificationListActiviy resets it to 0 whenever the list is
     * opened.
     */
    public static int getBadgeCount(Context context) { return prefs(context).getInt(BADGE_COUNT, 0); }
    public static void setBadgeCount(Context context, int value) { prefs(context).edit().putInt(BADGE_COUNT, value).apply(); }

    /* Logout: forget everything but the FCM token, which is only written when it is refreshed. */
    public static void clearSession(Context context) {
        // The token must be read before clear(); the editor applies clear() before the putString
        // regardless of call order, so the token survives.
        String fcm = getFcm(context);
        prefs(context).edit().clear().putString(FCM, fcm).apply();
    }
}
