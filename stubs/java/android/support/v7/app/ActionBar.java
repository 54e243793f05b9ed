// Stand-in for the support library's action bar: hands on to the platform's.
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Home as up. */
    public void a(boolean enabled) {
        this.actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** Home button enabled. */
    public void b(boolean enabled) {
        this.actionBar.setHomeButtonEnabled(enabled);
    }

    /** The home-as-up drawable. */
    public void a(int drawable) {
        this.actionBar.setHomeAsUpIndicator(drawable);
    }

}
