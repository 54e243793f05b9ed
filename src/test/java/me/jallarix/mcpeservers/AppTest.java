package me.jallarix.mcpeservers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ListingServer;
import standin.QueryServer;

/**
 * Starts the stand-in servers for each test and points the app at the listing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final int QUERY_PORT = 19132;
    static final int SILENT_PORT = 19199;

    QueryServer query;
    ListingServer listing;

    @Before
    public void startStandIns() throws Exception {
        query = new QueryServer(QUERY_PORT, "Stand-in server", "1.1.5", 20, "Steve", "Alex");
        listing = new ListingServer(new File("stubs/listing/servers.json"));
        System.setProperty("listing.api", listing.url());
        System.setProperty("listing.data", listing.url());
    }

    @After
    public void stopStandIns() {
        query.close();
        listing.close();
    }

    @After
    public void resetGlide() throws Exception {
        // Glide outlives a test, but a load it has under way ends on the main looper that the next
        // test starts afresh: each test gets a new Glide, as each start of the app does.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // getDeclaredMethod with setAccessible reaches the method even when it is not public, and
        // invoke gets null because the method is static.
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Runs the main looper until the condition holds, for 20 seconds at most. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before each step, so one that already holds returns at once
            // without idling.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Idling runs main-looper work due within the next 20 ms, and the real sleep gives
            // background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Taps the view and runs what the tap posted to the main looper. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the toolbar's navigation button. */
    static void tapNavigation(View root) {
        ViewGroup toolbar = root.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked, not just the first found.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

}
