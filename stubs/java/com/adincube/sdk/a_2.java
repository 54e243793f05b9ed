// Stand-in for the ad service. Ads are not rebuilt: nothing is loaded or shown, calls are only
// logged, and no interstitial is ever ready.
package com.adincube.sdk;

import android.app.Activity;
import android.util.Log;

public class a_2 {

    private static final String TAG = "Ads";

    /** Sets the app key. */
    public static void a(String appKey) {
        Log.i(TAG, "app key set");
    }

    /** Banners. */
    public static class a_3 {
        public static void a(BannerView bannerView) {
            Log.i(TAG, "banner requested");
        }
    }

    /** Interstitials. */
    public static class b_2 {
        /** Init. */
        public static void a(Activity activity) {
            Log.i(TAG, "interstitials started");
        }

        /** Show. */
        public static void b(Activity activity) {
            Log.i(TAG, "no interstitial to show");
        }

        /** Whether an interstitial is ready: never. */
        public static boolean c(Activity activity) {
            return false;
        }
    }

}
