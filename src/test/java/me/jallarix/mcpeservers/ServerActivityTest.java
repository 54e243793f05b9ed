package me.jallarix.mcpeservers;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ServerActivityTest extends AppTest {

    /** Opens the details of a server and waits until they show. */
    static ServerActivity open(String id, int waitFor) throws Exception {
        // An explicit intent carries the id extra that ServerActivity copies into its fragment's
        // arguments.
        ServerActivity activity = Robolectric.buildActivity(ServerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServerActivity.class).putExtra("id", id)).setup().get();
        waitUntil(() -> shown(activity.findViewById(waitFor)));
        return activity;
    }

    @Test
    public void tappedCardShowsDetailsAndLiveStatus() throws Exception {
        // The second tab is the "all" list, and its first card must start ServerActivity with id
        // "1".
        ServersActivity servers = ServersActivityTest.start();
        GridView list = ServersActivityTest.tab(servers, 1).findViewById(R.id.server_category_fragment_list_view_servers);
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(servers).getNextStartedActivity();
        assertEquals(ServerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));

        View root = open(intent.getStringExtra("id"), R.id.server_details_fragment_linear_layout_stats_version).findViewById(android.R.id.content);
        assertEquals("Block Party", text(root, R.id.server_details_fragment_text_view_name));
        assertEquals("Online", text(root, R.id.server_details_fragment_text_view_status));
        assertEquals("2 / 20", text(root, R.id.server_details_fragment_text_view_players));
        assertEquals("1.1.5", text(root, R.id.server_details_fragment_text_view_version));

        // Server 5's content shows first and its status settles on Unknown later, so the status
        // gets its own wait before the players row is checked as hidden.
        View silent = open("5", R.id.server_details_fragment_content).findViewById(android.R.id.content);
        waitUntil(() -> text(silent, R.id.server_details_fragment_text_view_status).equals("Unknown"));
        assertFalse(shown(silent.findViewById(R.id.server_details_fragment_linear_layout_stats_players)));

        // Id 99 ends in the error view, and reaching it within the wait is the whole check.
        open("99", R.id.server_details_fragment_error);
    }

    @Test
    public void linksAskFirstAndOpenTheirUrl() throws Exception {
        ServerActivity activity = open("1", R.id.server_details_fragment_content);
        int[] buttons = { R.id.server_details_fragment_image_view_video,
                R.id.server_details_fragment_button_install_app, R.id.server_details_fragment_button_visit_website };
        String[] urls = { "https://video.listing.example/watch/1", "https://apps.listing.example/app/1",
                "https://site1.listing.example" };
        for (int i = 0; i < buttons.length; i++) {
            // A link first shows a confirmation dialog and starts nothing; only the positive
            // button opens the URL.
            activity.findViewById(buttons[i]).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals(urls[i], shadowOf(activity).getNextStartedActivity().getDataString());
        }

        // Server 12 has none of the three links: the video is hidden and both buttons are
        // disabled.
        ServerActivity plain = open("12", R.id.server_details_fragment_content);
        assertFalse(shown(plain.findViewById(R.id.server_details_fragment_image_view_video)));
        assertFalse(plain.findViewById(R.id.server_details_fragment_button_install_app).isEnabled());
        assertFalse(plain.findViewById(R.id.server_details_fragment_button_visit_website).isEnabled());
        // A server without a screenshot shows the no-screenshot picture.
        ImageView screenshot = plain.findViewById(R.id.server_details_fragment_image_view_screenshot);
        // The picture arrives asynchronously, so the test waits for a drawable instead of checking
        // at once.
        waitUntil(() -> screenshot.getDrawable() != null);
    }

    @Test
    public void installWritesTheServerForTheGame() throws Exception {
        File game = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe");
        File servers = new File(game, "external_servers.txt");
        // With the permission already granted, the first install fails only because the game
        // directory does not exist yet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);

        tap(open("1", R.id.server_details_fragment_content).findViewById(R.id.server_details_fragment_button_install_server));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_details_fragment_install_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(servers.exists());

        // Once the directory and options.txt exist, install succeeds and the installed view names
        // the server.
        game.mkdirs();
        new File(game, "options.txt").createNewFile();
        ServerActivity first = open("1", R.id.server_details_fragment_content);
        tap(first.findViewById(R.id.server_details_fragment_button_install_server));
        assertEquals("Block Party was added to your Minecraft servers.", text(first.findViewById(android.R.id.content), R.id.server_installed_fragment_text_view_success));
        // No app that can start the game is installed in the test, so Play shows the no-Minecraft
        // toast.
        tap(first.findViewById(R.id.server_installed_fragment_button_play));
        assertEquals(first.getString(R.string.server_installed_fragment_no_minecraft), ShadowToast.getTextOfLatestToast());

        // With the permission denied, install asks for it and writes only after the result grants
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        ServerActivity second = open("2", R.id.server_details_fragment_content);
        tap(second.findViewById(R.id.server_details_fragment_button_install_server));
        ShadowActivity.PermissionsRequest request = shadowOf(second).getLastRequestedPermission();
        // The user's answer is simulated by calling onRequestPermissionsResult with the request's
        // own code and permissions.
        second.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
        assertTrue(shown(second.findViewById(R.id.server_installed_fragment_text_view_success)));
        List<String> lines = Files.readAllLines(servers.toPath());
        // The newer entry goes on top: server 2 above server 1, each written as id:name:host:port.
        assertEquals("2:Sky Islands:127.0.0.1:19132", lines.get(0));
        assertEquals("1:Block Party:127.0.0.1:19132", lines.get(1));

        ServerActivity denied = open("3", R.id.server_details_fragment_content);
        tap(denied.findViewById(R.id.server_details_fragment_button_install_server));
        request = shadowOf(denied).getLastRequestedPermission();
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
        assertEquals(denied.getString(R.string.external_storage_permission_required), ShadowToast.getTextOfLatestToast());
        // A denied request writes nothing, so the file still holds its two lines.
        assertEquals(2, Files.readAllLines(servers.toPath()).size());
    }

}
