// Stand-in for the ad service. Ads are not rebuilt: nothing is loaded or shown, calls are only
// logged, and no interstitial is ever ready.
package com.adincube.sdk;

import android.app.Activity;
import android.util.Log;

public class AdinCube {

    private static final String TAG = "Ads";

    public static void setAppKey(String appKey) {
        Log.i(TAG, "app key set");
    }

    public static class Banner {
        public static void load(BannerView bannerView) {
            Log.i(TAG, "banner requested");
        }
    }

    public static class Interstitial {
        public static void init(Activity activity) {
            Log.i(TAG, "interstitials started");
        }

        public static void show(Activity activity) {
            Log.i(TAG, "no interstitial to show");
        }

        /** Never ready. */
        public static boolean isReady(Activity activity) {
            return false;
        }
    }

}
