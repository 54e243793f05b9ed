// Stand-in for the support library's activity base: the platform Activity with a toolbar as its
// action bar and fragments that share its start, destroy and permission results.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    private final FragmentManager fragmentManager = new FragmentManager(this);

    /** Makes the toolbar the action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar over the toolbar. */
    public ActionBar getSupportActionBar() {
        // Without an action bar this wraps null, so calls on it throw NullPointerException; the
        // support library returns null instead.
        return new ActionBar(getActionBar());
    }

    public FragmentManager getSupportFragmentManager() {
        return this.fragmentManager;
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.fragmentManager.start();
    }

    @Override
    protected void onDestroy() {
        this.fragmentManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.fragmentManager.permissionsResult(requestCode, permissions, grantResults);
    }

}
