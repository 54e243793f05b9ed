/*
 * Main screen showing three swipeable tabs, FEATURED, ALL and MOST_RECENT, each a
 * ServerCategoryFragment given its category through the search_type argument. On first launch,
 * tracked by an isFirstRun flag in private preferences, a privacy dialog appears and ads start
 * only after the user accepts. Later launches start ads right away. Back closes the navigation
 * drawer before leaving the screen, the help item opens HelpActivity, and each start logs a
 * content view named servers.
 */
package me.jallarix.mcpeservers;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.adincube.sdk.AdinCube;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import me.jallarix.mcpeservers.category.ServerCategory;
import me.jallarix.mcpeservers.fragments.ServerCategoryFragment;

public class ServersActivity extends AppCompatActivity {

    private static final String TAG = ServersActivity.class.getName();
    private NavigationHelper navigationHelper;
    private Context context;

    /**
     * The field only keeps a reference to the activity itself; every use is in onCreate or a later
     * callback, by which point the activity is attached.
     */
    public ServersActivity() {
        this.context = this;
    }

    @Override
    protected void onCreate(Bundle state) {
        // setTheme runs before super.onCreate and setContentView so the layout inflates with
        // AppTheme.
        setTheme(R.style.AppTheme);
        super.onCreate(state);
        setContentView(R.layout.main_activity);
        this.navigationHelper = new NavigationHelper(this);
        this.navigationHelper.setupToolbar();
        ViewPager viewPager = (ViewPager) findViewById(R.id.servers_activity_view_pager);
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            // Array order sets the tab order, positions 0 to 2.
            private ServerCategory [] categories = new ServerCategory[] { ServerCategory.FEATURED, ServerCategory.ALL, ServerCategory.MOST_RECENT };
            @Override
            public Fragment getItem(int position) {
                // A new fragment is made on each call; FragmentPagerAdapter only calls getItem
                // when it has no fragment for that position yet.
                Fragment fragment = new ServerCategoryFragment();
                Bundle bundle = new Bundle();
                // The category is passed as the enum constant name, for example MOST_RECENT.
                bundle.putString("search_type", this.categories[position].toString());
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return this.categories.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Turns the constant name into the tab title, for example MOST_RECENT becomes most
                // recent.
                return this.categories[position].toString().toLowerCase().replace("_", " ");
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.servers_activity_tab_layout);
        // Linking the tabs to the pager makes them take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // The flag defaults to true when it was never stored, so a fresh install waits for privacy
        // acceptance before starting ads.
        if (isFirstRun()) {
            showPrivacyDialog();
        } else {
            initAds();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press, so the activity only finishes on a second press.
        if (this.navigationHelper.isDrawerOpen()) {
            this.navigationHelper.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("servers"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            startActivity(new Intent(this.context, HelpActivity.class));
        }
        return true;
    }

    private boolean isFirstRun() {
        return this.getSharedPreferences("localPreferences", Context.MODE_PRIVATE).getBoolean("isFirstRun", true);
    }

    private void showPrivacyDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context);
        alertDialogBuilder.setTitle(R.string.main_activity_alert_privacy_header);
        alertDialogBuilder.setMessage(R.string.main_activity_alert_privacy_message);
        alertDialogBuilder.setPositiveButton(R.string.main_activity_alert_privacy_okay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // commit writes synchronously, so the flag is stored before ads start. Only this
                // button clears the flag, so closing the dialog any other way shows it again on
                // the next launch.
                ServersActivity.this.getSharedPreferences("localPreferences", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
                initAds();
            }
        });
        // This button opens the privacy page; the dialog closes and ads are not started on this
        // launch.
        alertDialogBuilder.setNegativeButton(R.string.main_activity_alert_privacy_more_info, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.main_activity_alert_privacy_more_info_url)));
                    ServersActivity.this.startActivity(browserIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ServersActivity.this.context, R.string.toast_install_browser, Toast.LENGTH_LONG).show();
                }
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Runs once per launch after the first, and once on the first launch when the privacy dialog
     * is accepted; the app key is set before interstitials are initialised.
     */
    private void initAds() {
        AdinCube.setAppKey("YOUR_ADINCUBE_APP_KEY");
        AdinCube.Interstitial.init(this);
    }

}
