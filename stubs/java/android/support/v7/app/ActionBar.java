// Stand-in for the support library's action bar: hands on to the platform's.
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        this.actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        this.actionBar.setHomeButtonEnabled(enabled);
    }

    public void setHomeAsUpIndicator(int drawable) {
        this.actionBar.setHomeAsUpIndicator(drawable);
    }

}
