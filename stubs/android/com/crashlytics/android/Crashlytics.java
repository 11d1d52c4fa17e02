/* Stand-in for Crashlytics (com.crashlytics.android): crash reporting is not available here; the user details are ignored. */
package com.crashlytics.android;

public class Crashlytics {
    public static void setUserIdentifier(String identifier) {
    }

    public static void setUserEmail(String email) {
    }

    public static void setUserName(String name) {
    }
}
