// Stand-in for the crash-report and analytics service's starter. The service is not rebuilt: this
// only writes to the Android log.
package io.a.a.a;

import android.content.Context;
import android.util.Log;

public class c_2 {

    public static void a(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Kits", "started " + kit.getClass().getName());
        }
    }

}
