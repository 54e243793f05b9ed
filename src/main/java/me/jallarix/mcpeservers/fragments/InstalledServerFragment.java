/*
 * Confirms that a server was installed: it names the server in a success message and offers a
 * button that launches the Minecraft PE app, showing a toast when that app cannot be started. The
 * id and name are read from the argument Bundle in onCreate, so the fragment must be given
 * arguments before it is added; onCreateView then uses the name and onStart logs a content view
 * tagged with the id.
 */
package me.jallarix.mcpeservers.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import me.jallarix.mcpeservers.R;

/*
 * Displayed when a server is successfully installed. Shows a success message
 * and provides a button to open Minecraft
 */
public class InstalledServerFragment extends Fragment {
    // A tag which allows other classes to have easy access to this fragment
    public static final String TAG = InstalledServerFragment.class.getName();

    /**
     * Read once in onCreate; a key absent from the arguments leaves the field null.
     */
    private String serverId, serverName;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        serverId = getArguments().getString("id");
        serverName = getArguments().getString("name");
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(
                R.layout.server_installed_fragment, container, false);

        // First set server name after success message
        ((TextView) fragmentView.findViewById(R.id.server_installed_fragment_text_view_success))
                .setText(getString(R.string.server_installed_fragment_success, serverName));

        // Set listener for open Minecraft button
        fragmentView.findViewById(R.id.server_installed_fragment_button_play)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Try and open Minecraft package
                        // Show toast if Minecraft is not installed
                        try {
                            // Returns null when no package of that name is installed or it has no
                            // launchable activity.
                            final Intent intent = getActivity().getPackageManager()
                                    .getLaunchIntentForPackage("com.mojang.minecraftpe");
                            if (intent != null) {
                                // Clears activities above an existing instance of the launched
                                // activity instead of stacking a new one.
                                intent.setFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(
                                        intent);
                            } else {
                                // Throwing routes the null case into the same catch as a failed
                                // startActivity, so both end in the toast.
                                throw new ActivityNotFoundException("");
                            }
                        } catch (final ActivityNotFoundException exception) {
                            exception
                                    .printStackTrace();
                            Toast.makeText(getActivity(), R.string.server_installed_fragment_no_minecraft, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });

        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen logs another view.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("server-installed")
                .putContentId(serverId));
    }
}
