// Stand-in for the analytics service. The service is not rebuilt: events go to the Android log
// and nowhere else.
package com.b.a.a;

import android.util.Log;

public class a_2 {

    private static final a_2 instance = new a_2();

    public static a_2 c() {
        return instance;
    }

    /** Records a content view event. */
    public void a(k event) {
        Log.i("Analytics", event.toString());
    }

}
