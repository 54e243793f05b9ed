/*
 * Hosts a details fragment and passes it the starting intent's "id" extra as its "id" argument.
 * The toolbar is set up before the fragment goes into the activity's container.
 */
package me.jallarix.mcpeservers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import me.jallarix.mcpeservers.fragments.ServerDetailsFragment;

/**
 * Shows the details of the server whose id comes in the "id" extra.
 */
public class ServerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.server_activity);
        new NavigationHelper(this).setupToolbar();

        ServerDetailsFragment fragment = new ServerDetailsFragment();
        Bundle args = new Bundle();
        // A missing extra gives null here, and the fragment receives that null unchanged.
        args.putString("id", getIntent().getStringExtra("id"));
        fragment.setArguments(args);
        // Replacing keeps a single details fragment in the container, and the tag lets it be
        // looked up again by TAG.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.server_activity_fragment, fragment, ServerDetailsFragment.TAG)
                .commitAllowingStateLoss();
    }

}
