/*
 * Sets up an activity's toolbar and navigation drawer and handles taps in the drawer menu. The
 * constructor looks up the navigation view and drawer layout in the activity's current layout, so
 * it must be built after the activity has set its content view. setupToolbar branches on the
 * activity type. ServersActivity gets the drawer toggle and registers this helper as the menu
 * listener. Every other activity gets a back arrow that navigates up. isDrawerOpen and closeDrawer
 * also handle a layout that has no drawer.
 */
package me.jallarix.mcpeservers;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class NavigationHelper implements NavigationView.OnNavigationItemSelectedListener {

    private Activity activity;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;

    public NavigationHelper(Activity activity) {
        this.activity = activity;
        navigationView = (NavigationView) this.activity.findViewById(R.id.navigation_view);
        drawerLayout = (DrawerLayout) this.activity.findViewById(R.id.drawer_layout);
    }

    /**
     * The activity must be an instance of AppCompatActivity, or the casts below throw
     * ClassCastException.
     */
    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(activity.getResources().getColor(android.R.color.white));
        toolbar.setTitle(getTitleForActivity());

        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();

        // Only ServersActivity gets the drawer. Any other activity shows a back arrow whose tap
        // goes to the parent activity declared for it, through NavUtils.
        if (!(activity instanceof ServersActivity)) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavUtils.navigateUpFromSameTask(activity);
                }
            });
        } else {
            // The helper is registered as the menu listener only here, so onNavigationItemSelected
            // runs only inside ServersActivity.
            navigationView.setNavigationItemSelectedListener(this);

            // Because the toolbar is passed in, the toggle also handles taps on the toolbar's
            // navigation icon to open and close the drawer. syncState matches its indicator to the
            // drawer's current state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.app_name,
                    R.string.app_name);
            drawerLayout.setDrawerListener(toggle);
            toggle.syncState();

            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        }
    }

    public boolean isDrawerOpen() {
        // Returns false when the layout has no drawer_layout view, because findViewById then
        // returned null.
        return drawerLayout != null && drawerLayout.isDrawerOpen(navigationView);
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(navigationView);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        drawerLayout.closeDrawers();

        switch (menuItem.getItemId()) {
            // Home is the activity that already shows the list, so choosing it only closes the
            // drawer.
            case R.id.nav_home:
                drawerLayout.closeDrawers();
                break;
            case R.id.nav_add:
                activity.startActivity(new Intent(activity, AddActivity.class));
                break;
            case R.id.nav_help:
                activity.startActivity(new Intent(activity, HelpActivity.class));
                break;
            // Returning false for an unknown id tells NavigationView the item was not handled. The
            // three handled ids return true so the item shows as selected.
            default:
                return false;
        }

        return true;
    }

    private String getTitleForActivity() {
        String title = activity.getString(R.string.app_name);
        // Any activity not listed here keeps the app name as its title.
        if (activity instanceof ServersActivity) {
            title = activity.getString(R.string.nav_home);
        } else if (activity instanceof HelpActivity) {
            title = activity.getString(R.string.nav_help);
        } else if (activity instanceof AddActivity) {
            title = activity.getString(R.string.nav_add);
        }

        return title;
    }

}
