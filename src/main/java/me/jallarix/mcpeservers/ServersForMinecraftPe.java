/*
 * Application subclass that starts Crashlytics through Fabric and stores the app cache directory
 * in a static field, so getAppCacheDir returns null until onCreate has run.
 */
package me.jallarix.mcpeservers;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;

public class ServersForMinecraftPe extends Application {

    private static File cacheDir;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        cacheDir = getCacheDir();
    }

    public static File getAppCacheDir() {
        return cacheDir;
    }

}
