// Stand-in for the support library's fragment manager: keeps an activity's fragments and runs
// their life.
package android.support.v4.app;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final AppCompatActivity activity;
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private boolean started;

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this.activity, this);
    }

    /** Destroys the fragments in the container, then adds the given one there. */
    void replace(ViewGroup container, Fragment fragment) {
        for (Fragment old : new ArrayList<Fragment>(this.fragments)) {
            if (old.container == container) {
                remove(old);
            }
        }
        add(container, fragment);
    }

    /** Creates the fragment, places its view in the container and starts it once started. */
    void add(ViewGroup container, Fragment fragment) {
        fragment.activity = this.activity;
        fragment.container = container;
        this.fragments.add(fragment);
        // Saved state is always null here, so nothing is restored after the activity is recreated,
        // unlike in the support library.
        fragment.onCreate(null);
        fragment.view = fragment.onCreateView(this.activity.getLayoutInflater(), container, null);
        if (fragment.view != null) {
            container.addView(fragment.view);
        }
        if (this.started) {
            fragment.onStart();
        }
    }

    private void remove(Fragment fragment) {
        this.fragments.remove(fragment);
        if (fragment.view != null) {
            fragment.container.removeView(fragment.view);
        }
        fragment.onDestroy();
    }

    public void start() {
        this.started = true;
        for (Fragment fragment : new ArrayList<Fragment>(this.fragments)) {
            fragment.onStart();
        }
    }

    public void destroy() {
        for (Fragment fragment : new ArrayList<Fragment>(this.fragments)) {
            remove(fragment);
        }
    }

    /**
     * Every fragment gets every result here; the support library hands a result only to the
     * fragment that asked.
     */
    public void permissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Fragment fragment : new ArrayList<Fragment>(this.fragments)) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
