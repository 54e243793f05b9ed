/*
 * Opens links in whatever installed app handles them, and shows a message instead of crashing when
 * none does.
 */
package me.jallarix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class IntentHelper {

    /**
     * Opens the URL with ACTION_VIEW. Where no installed app can open it, the message shows in a
     * long toast instead.
     */
    public static void openUrl(Activity activity, String url, String message) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

}
