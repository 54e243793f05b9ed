// Stand-in for Answers, the analytics service. The service is not rebuilt: events go to the
// Android log and nowhere else.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logContentView(ContentViewEvent event) {
        Log.i("Analytics", event.toString());
    }

}
