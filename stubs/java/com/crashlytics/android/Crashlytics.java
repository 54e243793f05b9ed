// Stand-in for Crashlytics, the crash-report kit. The service is not rebuilt: recorded exceptions
// go to the Android log and nowhere else.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static Crashlytics instance;

    public Crashlytics() {
        instance = this;
    }

    /** The started kit, or null before one was made. */
    public static Crashlytics getInstance() {
        return instance;
    }

    public static void logException(Throwable throwable) {
        Log.w("CrashReports", "recorded", throwable);
    }

}
