/*
 * Screen where the user enters a server host and port and submits them through
 * ServersApi.addServer. A click on the add button checks both fields locally, shows a progress
 * dialog while the call runs, and reports the outcome in a one-button alert. On success that
 * alert's button leaves the screen; on failure the kind of error picks which message is shown. The
 * toolbar, banner ad and help menu are set up alongside, and each start logs a content view named
 * add.
 */
package me.jallarix.mcpeservers;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.adincube.sdk.AdinCube;
import com.adincube.sdk.BannerView;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import me.jallarix.mcpeservers.api.ServersApi;

import org.json.JSONException;

import rx.functions.Action1;

public class AddActivity extends AppCompatActivity {

    private static final String TAG = AddActivity.class.getName();

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.add_activity);
        new NavigationHelper(this).setupToolbar();
        initBannerAd();
        setupSubmitButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("add"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for every item, so menu events are consumed even when the item is not
        // the help action.
        if (item.getItemId() == R.id.action_help) {
            startActivity(new Intent(this, HelpActivity.class));
        }
        return true;
    }

    private void initBannerAd() {
        AdinCube.Banner.load((BannerView) this.findViewById(R.id.adView));
    }

    private void setupSubmitButton() {
        // The fields are final so the anonymous click listener can read their text at click time.
        final EditText hostEditText = (EditText) findViewById(R.id.add_activity_edit_text_host);
        final EditText portEditText = (EditText) findViewById(R.id.add_activity_edit_text_port);
        Button addButton = (Button) findViewById(R.id.add_activty_button_add_server);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String host = hostEditText.getText().toString();

                // The host must be lowercase letters, digits or hyphens with at least one dot. For
                // example play.example.net passes, while localhost (no dot) or Play.Example.net
                // (uppercase) is rejected. No trimming is done, so a trailing space also fails.
                if (!(host.matches("[a-z0-9\\-]+(\\.[a-z0-9\\-]+)+"))) {
                    showMessage(R.string.add_activity_bad_host_title, R.string.add_activity_bad_host_message);
                    return;
                }

                String port = portEditText.getText().toString();

                // Only the digit count is checked, for example 19132 passes. Since at most five
                // digits get through, the parseInt below cannot overflow.
                if (!(port.matches("[0-9]{1,5}"))) {
                    showMessage(R.string.add_activity_bad_port_title, R.string.add_activity_bad_port_message);
                    return;
                }

                final int portInt = Integer.parseInt(port);
                // The dialog stays up until one of the two subscriber actions dismisses it.
                final ProgressDialog dialog = new ProgressDialog(AddActivity.this);
                dialog.setMessage(getString(R.string.add_activity_loading));
                dialog.show();

                // The first action handles each emitted server id and the second handles the
                // error; the thread they run on is set by the observable ServersApi returns.
                ServersApi.addServer(host, portInt)
                        .subscribe(new Action1<String>() {
                               @Override
                               public void call(String serverId) {
                                   dialog.dismiss();
                                   Log.d(TAG, "serverId=" + serverId);
                                   showMessageWithListener(R.string.add_activity_server_details_recorded_title, R.string.add_activity_server_details_recorded_message, new DialogInterface.OnClickListener() {

                                       @Override
                                       public void onClick(DialogInterface dialogInterface, int i) {
                                           dialogInterface.dismiss();
                                           // Tapping the success alert's button leaves this screen
                                           // through the normal back behaviour.
                                           onBackPressed();
                                       }

                                   });
                               }
                           },

                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                        dialog.dismiss();

                                        // JSONException or any RuntimeException is reported as the
                                        // details not being recorded; any other throwable, such as
                                        // an IOException, is reported as a connection failure.
                                        if (throwable instanceof JSONException || throwable instanceof RuntimeException) {
                                            showMessage(R.string.add_activity_server_details_not_recorded_title, R.string.add_activity_server_details_not_recorded_message);
                                        } else {
                                            showMessage(R.string.add_activity_cannot_connect_to_server_title, R.string.add_activity_cannot_connect_to_server_message);
                                        }
                                    }
                                });
            }
        });
    }

    /**
     * Shows a styled message
     *
     * @param title
     * @param message
     */
    private void showMessage(final int title, final int message) {
        // Delegates with a listener that only closes the dialog.
        showMessageWithListener(title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a styled message with a customised listener
     *
     * @param title
     * @param message
     * @param listener
     */
    private void showMessageWithListener(final int title, final int message, DialogInterface.OnClickListener listener) {
        // The dialog has one neutral button labelled with R.string.okay; the listener decides what
        // happens after that button is tapped.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(R.string.okay, listener)
                .create()
                .show();
    }

}
