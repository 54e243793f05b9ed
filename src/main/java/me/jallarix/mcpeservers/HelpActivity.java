/*
 * Help screen with four text views, each opening a different web page taken from string resources.
 * Every click builds an ACTION_VIEW intent and starts it. When no activity can handle the intent,
 * a long no-browser toast is shown instead of letting the exception escape. The toolbar comes from
 * NavigationHelper, and each start logs a content view named help.
 */
package me.jallarix.mcpeservers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.help_activity);
        new NavigationHelper(this).setupToolbar();

        // All four listeners follow the same pattern and differ only in the URL resource. A new
        // link needs its own try/catch, because startActivity throws when nothing handles the
        // intent.
        TextView moreHelpTextView = (TextView) findViewById(R.id.help_activity_text_view_more);
        moreHelpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Uri.parse does not validate the string; a URL no installed app can open
                    // surfaces as ActivityNotFoundException below.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_activity_support_url)));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // HelpActivity.this is needed here because a bare this would be the anonymous
                    // listener, not a Context.
                    Toast.makeText(HelpActivity.this, getString(R.string.help_activity_no_browser), Toast.LENGTH_LONG).show();
                }
            }
        });

        TextView helpMapsTextView = (TextView) findViewById(R.id.textViewHelpMaps);
        helpMapsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_activity_maps_url)));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(HelpActivity.this, getString(R.string.help_activity_no_browser), Toast.LENGTH_LONG).show();
                }
            }
        });

        TextView helpModsTextView = (TextView) findViewById(R.id.textViewHelpMods);
        helpModsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_activity_mods_url)));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(HelpActivity.this, getString(R.string.help_activity_no_browser), Toast.LENGTH_LONG).show();
                }
            }
        });

        TextView helpSkinsTextView = (TextView) findViewById(R.id.textViewHelpSkins);
        helpSkinsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_activity_skins_url)));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(HelpActivity.this, getString(R.string.help_activity_no_browser), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including the return from an opened page, so one visit can log
        // several views.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("help"));
    }

}
