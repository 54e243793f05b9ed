// Stand-in for the support library's navigation helper.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public class NavUtils {

    /** Navigates up to the activity's parent from the manifest. */
    public static void navigateUpFromSameTask(Activity activity) {
        Intent parent = activity.getParentActivityIntent();
        // Without a parent this throws NullPointerException; the library throws
        // IllegalArgumentException.
        parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(parent);
        activity.finish();
    }

}
