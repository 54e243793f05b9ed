/*
 * Checks that each link on the help screen starts an ACTION_VIEW intent for its own URL. The id
 * and URL arrays are paired by index, so a new link needs an entry at the same position in both.
 */
package me.jallarix.mcpeservers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void eachLinkOpensItsUrl() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        int[] links = { R.id.help_activity_text_view_more, R.id.textViewHelpMaps, R.id.textViewHelpMods, R.id.textViewHelpSkins };
        String[] urls = { "https://listing.example/help", "https://listing.example/maps",
                "https://listing.example/mods", "https://listing.example/skins" };
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // its own click started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
    }

}
