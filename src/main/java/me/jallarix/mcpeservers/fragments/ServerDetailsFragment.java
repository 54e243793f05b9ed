/*
 * Shows one server's details and its live status. Buttons add it to an external servers file, open
 * its app, website or video links, or go to help. onCreate reads the server id. onCreateView binds
 * three view groups (loading, error and content) and calls loadDetails. loadDetails fetches the
 * server record, fills the content through showServer, then pings the server to fill the status
 * panel. The install button first checks storage permission. It may show an interstitial ad once
 * per server id, then replaces this fragment with InstalledServerFragment. Analytics events are
 * logged on each start and whenever the ad is shown.
 */
package me.jallarix.mcpeservers.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adincube.sdk.AdinCube;
import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import java.util.HashMap;
import java.util.Map;

import me.jallarix.mcpeservers.ExternalServersFile;
import me.jallarix.mcpeservers.HelpActivity;
import me.jallarix.mcpeservers.R;
import me.jallarix.mcpeservers.api.ServersApi;
import me.jallarix.mcpeservers.models.Server;
import me.jallarix.mcpeservers.permission.PermissionCallback;
import me.jallarix.mcpeservers.permission.PermissionHelper;
import me.jallarix.query.ServerStatus;
import me.jallarix.util.IntentHelper;
import me.jallarix.util.NetworkUtils;
import me.jallarix.util.StringUtils;

import rx.functions.Action1;

public class ServerDetailsFragment extends Fragment {

    public final static String TAG = ServerDetailsFragment.class.getName();
    /**
     * Static, so every instance shares it and it lasts as long as the process. A server id maps to
     * true once an interstitial has been shown for it, and nothing here removes entries.
     */
    private final static Map<String, Boolean> interstitialShown = new HashMap<>(16);
    private String serverId;
    private Activity activity;

    private View loadingView;
    private View errorView;
    private TextView errorDescription;

    private View contentView;
    private TextView nameView;
    private ImageView screenshotView;
    private ImageView videoView;
    private Button installButton;
    private Button installAppButton;
    private Button websiteButton;
    private Button helpButton;
    private View statsView;
    private View versionRow;
    private View playersRow;
    private TextView statusView;
    private TextView versionView;
    private TextView playersView;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        // The id is sent to getServerInfo, logged in onStart, used as the key in interstitialShown
        // and passed on to InstalledServerFragment.
        serverId = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.server_details_fragment, container, false);

        bindErrorViews(root);
        bindLoadingView(root);
        bindContentViews(root);

        loadDetails();

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so coming back to this fragment logs another view of the same
        // server id.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("server-details")
                .putContentId(serverId));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to PermissionHelper, the helper the install button uses to request
        // storage permission.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void bindErrorViews(ViewGroup root) {
        errorView = root.findViewById(R.id.server_details_fragment_error);
        errorDescription = (TextView) root.findViewById(R.id.server_details_fragment_text_view_error_description);
        // Retry reruns the whole load: the server record first, then the ping.
        root.findViewById(R.id.server_details_fragment_text_view_error_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDetails();
            }
        });
    }

    private void bindLoadingView(ViewGroup root) {
        loadingView = root.findViewById(R.id.server_details_fragment_progress);
    }

    /**
     * All of these must be bound before loadDetails, because its callbacks set their text and
     * visibility.
     */
    private void bindContentViews(ViewGroup root) {
        contentView = root.findViewById(R.id.server_details_fragment_content);
        nameView = (TextView) root.findViewById(R.id.server_details_fragment_text_view_name);
        screenshotView = (ImageView) root.findViewById(R.id.server_details_fragment_image_view_screenshot);
        videoView = (ImageView) root.findViewById(R.id.server_details_fragment_image_view_video);
        installButton = (Button) root.findViewById(R.id.server_details_fragment_button_install_server);
        installAppButton = (Button) root.findViewById(R.id.server_details_fragment_button_install_app);
        websiteButton = (Button) root.findViewById(R.id.server_details_fragment_button_visit_website);
        helpButton = (Button) root.findViewById(R.id.server_details_fragment_button_help);
        statsView = root.findViewById(R.id.server_details_fragment_server_stats);
        versionRow = root.findViewById(R.id.server_details_fragment_linear_layout_stats_version);
        playersRow = root.findViewById(R.id.server_details_fragment_linear_layout_stats_players);
        progressBar = (ProgressBar) root.findViewById(R.id.server_details_fragment_progress_bar);
        statusView = (TextView) root.findViewById(R.id.server_details_fragment_text_view_status);
        versionView = (TextView) root.findViewById(R.id.server_details_fragment_text_view_version);
        playersView = (TextView) root.findViewById(R.id.server_details_fragment_text_view_players);
    }

    private void loadDetails() {
        // The content view is not hidden here. After an error it stays hidden (showError hid it)
        // until showServer shows it again.
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

        ServersApi.getServerInfo(serverId).subscribe(new Action1<Server>() {
            @Override
            public void call(final Server server) {
                // The record is shown first so the page is usable while the ping, which needs the
                // record's ip and port, is still running.
                showServer(server);

                ServersApi.pingServer(server.getIp(), server.getPort(), 3000)
                        .subscribe(new Action1<ServerStatus>() {
                            @Override
                            public void call(ServerStatus status) {
                                showStatus(status);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                // A failed ping leaves the rest of the page alone and only
                                // switches the status panel to unknown.
                                showStatusUnknown();
                            }
                        });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // Only a failure to fetch the record replaces the page with the error view.
                showError();
            }
        });
    }

    private void showServer(final Server server) {
        final String name = server.getName();
        nameView.setText(name);

        String screenshotUrl = server.getScreenshot();
        // A missing screenshot can arrive as null or as the literal text "null". Both load the
        // bundled placeholder.
        if (screenshotUrl == null || screenshotUrl.equalsIgnoreCase("null")) {
            Glide.with(activity).load(R.drawable.no_screenshot).into(screenshotView);
        } else {
            Glide.with(activity).load(screenshotUrl).into(screenshotView);
        }

        final String contentUrl = server.getContentUrl();

        // The video view is only made visible here. With no content URL it keeps its visibility
        // from the layout and gets no click handler.
        if (!StringUtils.isEmptyOrNull(contentUrl)) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Third-party links first ask for confirmation, and only "yes" opens the URL.
                    // IntentHelper also receives the toast_install_browser text.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.server_details_fragment_3rd_party_content_title)
                            .setMessage(R.string.server_details_fragment_3rd_party_content_message)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    IntentHelper.openUrl(activity, contentUrl, getString(R.string.toast_install_browser));
                                }
                            }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }
            });
        }

        // name, ip and port are captured here, and each showServer call replaces the handler, so
        // installing uses the record from the latest load.
        final String ip = server.getIp();
        final int port = server.getPort();

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If storage permission is already held, the server is written straight away.
                // Otherwise PermissionHelper requests it and the callback below decides.
                if (PermissionHelper.hasStoragePermission(activity)) {
                    installServer(name, ip, port);
                } else {
                    PermissionHelper.requestStoragePermission(activity, new PermissionCallback() {
                        @Override
                        public void onPermissionGranted(String[] permissions) {
                            // Being granted some other permission is not enough. The loop looks
                            // for WRITE_EXTERNAL_STORAGE specifically, and without it the same
                            // toast is shown as for a denial.
                            boolean storagePermissionGranted = false;
                            for (String permission : permissions) {
                                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    storagePermissionGranted = true;
                                    break;
                                }
                            }

                            if (storagePermissionGranted) {
                                installServer(name, ip, port);
                            } else {
                                showStoragePermissionToast();
                            }
                        }

                        @Override
                        public void onPermissionDenied(String[] permissions) {
                            showStoragePermissionToast();
                        }
                    });
                }
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, HelpActivity.class);
                startActivity(intent);
            }
        });

        final String appUrl = server.getAppUrl();

        // The app button gets a handler only for a non-empty URL that is not the text "null".
        // Otherwise it is disabled.
        if (appUrl != null && !appUrl.equalsIgnoreCase("null") && !StringUtils.isEmptyOrNull(appUrl)) {
            installAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.server_details_fragment_3rd_party_content_title)
                            .setMessage(R.string.server_details_fragment_3rd_party_content_message)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    IntentHelper.openUrl(activity, appUrl, getString(R.string.toast_install_browser));
                                }
                            }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }
            });
        } else {
            installAppButton.setEnabled(false);
        }

        final String websiteUrl = server.getWebsite();

        // The website URL follows the same rule: null, the text "null" or an empty value disables
        // the button.
        if (websiteUrl != null && !websiteUrl.equalsIgnoreCase("null") && !StringUtils.isEmptyOrNull(websiteUrl)) {
            websiteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.server_details_fragment_3rd_party_content_title)
                            .setMessage(R.string.server_details_fragment_3rd_party_content_message)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    IntentHelper.openUrl(activity, websiteUrl, getString(R.string.toast_install_browser));
                                }
                            }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }
            });
        } else {
            websiteButton.setEnabled(false);
        }

        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    private void installServer(String name, String ip, int port) {
        ExternalServersFile serversFile = new ExternalServersFile();
        // If addServer reports false, the install stops with a short failure toast. No id is
        // recorded and no fragment is opened.
        if (serversFile.addServer(name, ip, port)) {
            // Example: the first successful install of a server with an ad ready marks its id,
            // shows the ad and opens the install fragment. A later install of that server in the
            // same process goes straight to the fragment. If no ad was ready, the id is not
            // marked, so the next install tries again.
            if (interstitialShown.containsKey(serverId) && interstitialShown.get(serverId)) {
                // shown interstitial for this server already
                openInstallFragment(serverId, name);

                return;
            }

            // The ad is shown without waiting for it to close. openInstallFragment is called
            // straight after it either way.
            if (AdinCube.Interstitial.isReady(activity)) {
                interstitialShown.put(serverId, true);
                // tracking
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("server-details-interstitial"));
                AdinCube.Interstitial.show(activity);
            }

            // install fragment
            openInstallFragment(serverId, name);
        } else {
            Toast.makeText(activity,
                    R.string.server_details_fragment_install_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void openInstallFragment(String id, String name) {
        InstalledServerFragment installFragment = new InstalledServerFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        installFragment.setArguments(args);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.server_activity_fragment, installFragment, InstalledServerFragment.TAG);
        // commitAllowingStateLoss lets the replacement happen even after the activity has saved
        // its state. The cost is that this change can be lost if that saved state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void showStoragePermissionToast() {
        Toast.makeText(activity, R.string.external_storage_permission_required, Toast.LENGTH_LONG).show();
    }

    private void showStatus(ServerStatus status) {
        statusView.setText(R.string.server_activity_status_online);
        // Players read as current / maximum, for example "12 / 50".
        playersView.setText(status.getNumPlayers() + " / " + status.getMaxPlayers());
        versionView.setText(status.getVersion());
        playersRow.setVisibility(View.VISIBLE);
        versionRow.setVisibility(View.VISIBLE);
        // progressBar is the status panel's spinner, separate from loadingView. Both ping outcomes
        // hide it and show the stats panel.
        progressBar.setVisibility(View.GONE);
        statsView.setVisibility(View.VISIBLE);
    }

    private void showError() {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorDescription.setText(NetworkUtils.isConnected(activity) ?
                R.string.error_unexpected_description : R.string.error_offline_description);
    }

    private void showStatusUnknown() {
        // The players and version rows are hidden because there is no ping data, leaving only the
        // unknown status text.
        statusView.setText(R.string.server_activity_status_unknown);
        playersRow.setVisibility(View.GONE);
        versionRow.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        statsView.setVisibility(View.VISIBLE);
    }

}
