// Stand-in for the support library's fragment activity, which Glide asks about before it takes an
// activity as the platform's. No activity of the app is one.
package android.support.v4.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, so it has no fragment support.
 */
public class FragmentActivity extends Activity {
}
