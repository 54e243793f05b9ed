// Stand-in for the support library's fragment transaction: replacements run when committed.
package android.support.v4.app;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    private final Activity activity;
    private final FragmentManager manager;
    private final List<Runnable> replacements = new ArrayList<Runnable>();

    FragmentTransaction(Activity activity, FragmentManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    /** The tag is not kept: nothing looks fragments up by it. */
    public FragmentTransaction replace(final int containerId, final Fragment fragment, String tag) {
        this.replacements.add(() -> this.manager.replace((ViewGroup) this.activity.findViewById(containerId), fragment));
        return this;
    }

    /**
     * Runs at once; the support library posts the commit to run later on the main thread.
     */
    public void commitAllowingStateLoss() {
        for (Runnable replacement : this.replacements) {
            replacement.run();
        }
    }

}
