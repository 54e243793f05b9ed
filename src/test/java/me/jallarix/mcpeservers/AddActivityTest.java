package me.jallarix.mcpeservers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AddActivityTest extends AppTest {

    AddActivity activity;

    /** Fills the form, sends it and gives the title of the message that ends it. */
    String add(String host, String port) throws Exception {
        ((EditText) activity.findViewById(R.id.add_activity_edit_text_host)).setText(host);
        ((EditText) activity.findViewById(R.id.add_activity_edit_text_port)).setText(port);
        // Keeping the latest dialog lets the wait tell a fresh message from one left over by the
        // previous submit.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(activity.findViewById(R.id.add_activty_button_add_server));
        // A progress dialog can be the newest while the request runs, and its title is not the
        // result.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void addSendsAReachableServerToTheList() throws Exception {
        activity = Robolectric.buildActivity(AddActivity.class).setup().get();
        assertEquals("Add a server", activity.getActionBar().getTitle());
        assertEquals(activity.getString(R.string.add_activity_bad_host_title), add("Bad Host!", "19132"));
        assertEquals(activity.getString(R.string.add_activity_bad_port_title), add("127.0.0.1", ""));

        assertEquals(activity.getString(R.string.add_activity_server_details_recorded_title), add("127.0.0.1", String.valueOf(QUERY_PORT)));
        String list = new Scanner(new URL(listing.url() + "/api/1.4/partial/list.php?option=all&after=10").openStream()).useDelimiter("\\A").next();
        assertTrue(list, list.contains("\"name\":\"Stand-in server\""));
        AlertDialog recorded = ShadowAlertDialog.getLatestAlertDialog();
        tap(recorded.getButton(DialogInterface.BUTTON_NEUTRAL));
        // Tapping the neutral button of the recorded message closes the activity.
        assertTrue(activity.isFinishing());

        // A fresh activity is built because the previous one is finishing.
        activity = Robolectric.buildActivity(AddActivity.class).setup().get();
        assertEquals(activity.getString(R.string.add_activity_cannot_connect_to_server_title), add("127.0.0.1", String.valueOf(SILENT_PORT)));
    }

}
