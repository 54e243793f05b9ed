package me.jallarix.mcpeservers;

import android.app.Application;

import java.io.File;

public class ServersForMinecraftPe extends Application {

    /**
     * Set in onCreate and null until the application has been created.
     */
    private static File cacheDir;

    @Override
    public void onCreate() {
        super.onCreate();
        io.a.a.a.c_2.a(this, new com.b.a.a_2());
        cacheDir = getCacheDir();
    }

    public static File getAppCacheDir() {
        return cacheDir;
    }

}
