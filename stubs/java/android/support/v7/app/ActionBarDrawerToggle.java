// Stand-in for the support library's drawer toggle: the toolbar's navigation button opens the
// drawer, or closes it when open, and tells which it will do.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Toolbar;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescription;
    private final int closeDescription;

    public ActionBarDrawerToggle(Activity activity, final DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDescription, int closeDescription) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
        toolbar.setNavigationOnClickListener(view -> {
            View drawer = drawerLayout.drawer();
            if (drawerLayout.isDrawerOpen(drawer)) {
                drawerLayout.closeDrawer(drawer);
            } else {
                drawerLayout.openDrawer(drawer);
            }
        });
    }

    /** Tells what the navigation button will do. */
    public void syncState() {
        // Only the content description follows the drawer; the support library's toggle also draws
        // the indicator that turns between bars and arrow.
        this.toolbar.setNavigationContentDescription(
                this.drawerLayout.isDrawerOpen(this.drawerLayout.drawer()) ? this.closeDescription : this.openDescription);
    }

    @Override
    public void onDrawerChanged() {
        syncState();
    }

}
