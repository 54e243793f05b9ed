// Stand-in for Fabric, the crash-report and analytics service's starter. The service is not
// rebuilt: this only writes to the Android log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    /**
     * Returns void; real Fabric.with returns Fabric.
     */
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Kits", "started " + kit.getClass().getName());
        }
    }

}
