package me.jallarix.mcpeservers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.ListingServer;

public class ServersActivityTest extends AppTest {

    /**
     * Tests compare whole lists with equals, so the order here must match the stub's order
     * exactly.
     */
    static final List<String> NAMES = Arrays.asList("Block Party", "Sky Islands", "Parkour Peaks",
            "Survival Valley", "Spleef Arena", "Mini Mania", "Creeper Coast", "Redstone Works",
            "Lava Leap", "Snowball Fight", "Castle Siege", "Quiet Meadow");

    static ServersActivity start() {
        return Robolectric.buildActivity(ServersActivity.class).setup().get();
    }

    /** Chooses a tab and gives its page. */
    static View tab(ServersActivity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.servers_activity_tab_layout)).getChildAt(index).performClick();
        // The page is the pager's child at the tab's index, so this assumes the pager holds its
        // pages in tab order.
        return ((ViewGroup) activity.findViewById(R.id.servers_activity_view_pager)).getChildAt(index);
    }

    /** The titles of the list's items, as its adapter shows them. */
    static List<String> titles(GridView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Views are taken from the adapter rather than the grid's children, so items that are
            // not laid out are counted too.
            titles.add(text(list.getAdapter().getView(i, null, list), R.id.server_text_view_title));
        }
        return titles;
    }

    @Test
    public void startShowsTabsAndAsksForPrivacyUntilAccepted() {
        ServersActivity activity = start();
        ViewGroup tabs = activity.findViewById(R.id.servers_activity_tab_layout);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // The tab texts are compared in order, so the tabs must appear in exactly this order.
        assertEquals(Arrays.asList("featured", "all", "most recent"), titles);

        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(privacy.isShowing());
        // Declining the privacy prompt opens the privacy page.
        tap(privacy.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("https://listing.example/privacy", shadowOf(activity).getNextStartedActivity().getDataString());

        start();
        // Once accepted, a later start shows no new dialog, so the count of shown dialogs stays
        // the same.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void browseShowsFirstPageNoServersCardAndRetriesAfterError() throws Exception {
        // Port 1 on loopback is used so that the first load fails to connect.
        System.setProperty("listing.api", "http://127.0.0.1:1");
        ServersActivity activity = start();
        View all = tab(activity, 1);
        View error = all.findViewById(R.id.server_category_fragment_card_view_error);
        waitUntil(() -> shown(error));
        assertEquals(activity.getString(R.string.error_unexpected_description),
                text(error, R.id.server_category_fragment_text_view_error_message));

        System.setProperty("listing.api", listing.url());
        error.findViewById(R.id.server_category_fragment_button_error_retry).performClick();
        GridView list = all.findViewById(R.id.server_category_fragment_list_view_servers);
        waitUntil(() -> shown(list));
        assertFalse(shown(error));
        // Twelve servers with ten per page: the first page is the first ten names.
        assertEquals(NAMES.subList(0, 10), titles(list));

        // A listing whose body is an empty JSON array gives the no-servers message in the error
        // card.
        File empty = File.createTempFile("servers", ".json");
        empty.deleteOnExit();
        Files.write(empty.toPath(), "[]".getBytes());
        // The try block closes this listing even when an assertion fails.
        try (ListingServer nothing = new ListingServer(empty)) {
            System.setProperty("listing.api", nothing.url());
            View featured = tab(start(), 0);
            waitUntil(() -> shown(featured.findViewById(R.id.server_category_fragment_card_view_error)));
            assertEquals(activity.getString(R.string.server_category_fragment_no_servers),
                    text(featured, R.id.server_category_fragment_text_view_error_message));
        }
    }

    @Test
    public void scrollingNearTheEndAppendsTheNextPageAlsoAfterAFailedOne() throws Exception {
        GridView list = tab(start(), 1).findViewById(R.id.server_category_fragment_list_view_servers);
        waitUntil(() -> list.getChildCount() > 0);
        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back for the property.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            asked.incrementAndGet();
            // A length of -1 sends the 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty("listing.api", "http://127.0.0.1:" + failing.getAddress().getPort());
        // Scrolling half the grid's height each pass brings the end near until the failing server
        // has been asked for the next page.
        waitUntil(() -> {
            list.scrollListBy(list.getHeight() / 2);
            return asked.get() > 0;
        });
        failing.stop(0);
        System.setProperty("listing.api", listing.url());
        // After that failure, further scrolling must ask again; a count above 10 means page two
        // was appended.
        waitUntil(() -> {
            list.scrollListBy(list.getHeight() / 2);
            return list.getAdapter().getCount() > 10;
        });
        // All twelve names in order shows the failed attempt neither skipped nor duplicated a
        // page.
        assertEquals(NAMES, titles(list));
    }

    @Test
    public void navigationOpensScreensAndClosesTheDrawer() {
        ServersActivity activity = start();
        View drawer = activity.findViewById(R.id.navigation_view);
        // Drawer items by index: 0 is Servers, 1 opens Add and 2 opens Help.
        ViewGroup items = (ViewGroup) drawer;
        assertEquals("Servers", activity.getActionBar().getTitle());
        assertFalse(shown(drawer));

        tapNavigation(activity.getWindow().getDecorView());
        assertTrue(shown(drawer));
        // Back with the drawer open only closes it and does not finish the activity.
        activity.onBackPressed();
        assertFalse(shown(drawer));
        assertFalse(activity.isFinishing());

        tapNavigation(activity.getWindow().getDecorView());
        items.getChildAt(1).performClick();
        assertFalse(shown(drawer));
        assertEquals(AddActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        items.getChildAt(2).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapNavigation(activity.getWindow().getDecorView());
        // The Servers item is the current screen, so it only closes the drawer and starts nothing.
        items.getChildAt(0).performClick();
        assertFalse(shown(drawer));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Up from Help starts ServersActivity and finishes Help.
        tapNavigation(help.getWindow().getDecorView());
        Intent up = shadowOf(help).getNextStartedActivity();
        assertEquals(ServersActivity.class.getName(), up.getComponent().getClassName());
        assertTrue(help.isFinishing());

        // Back with the drawer closed finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

}
