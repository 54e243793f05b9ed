// Stand-in for the crash-report kit. The service is not rebuilt: recorded exceptions go to the
// Android log and nowhere else.
package com.b.a;

import android.util.Log;

public class a_2 {

    private static a_2 instance;

    public a_2() {
        instance = this;
    }

    /** The started kit, or null before one was made. */
    public static a_2 e() {
        return instance;
    }

    /** Records an exception. */
    public static void a(Throwable throwable) {
        Log.w("CrashReports", "recorded", throwable);
    }

}
