package me.jallarix.mcpeservers.api;

import com.crashlytics.android.Crashlytics;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.jallarix.http.CachedHttpClient;
import me.jallarix.http.HttpResponse;
import me.jallarix.mcpeservers.ServersForMinecraftPe;
import me.jallarix.mcpeservers.category.ServerCategory;
import me.jallarix.mcpeservers.models.Server;
import me.jallarix.query.QueryFactory;
import me.jallarix.query.QueryListener;
import me.jallarix.query.ServerStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Deals with requests to the server list API
 */
public class ServersApi {

    private static final String TAG = ServersApi.class.getName();

    /**
     * Using minecraft query protocol, we can ping the server to make sure its online
     *
     * @param host    Host of server to ping
     * @param port    Port to ping
     * @param timeout Time to wait for a response
     * @return An observable of the servers status
     */
    public static Observable<ServerStatus> pingServer(final String host, final int port, final int timeout) {
        // Perform action on another thread
        return Observable
                // Create our own observable so we can provide subscriber to framework
                .create(new Observable.OnSubscribe<ServerStatus>() {
                    @Override
                    public void call(final Subscriber<? super ServerStatus> subscriber) {
                        // Anything thrown while building or running the query goes to the
                        // subscriber rather than out of this method.
                        try {
                            // Query server for its status
                            QueryFactory
                                    .create(host)
                                    .setPort(port)
                                    .setTimeout(timeout)
                                    .start(new QueryListener() {
                                        @Override
                                        public void onStatus(final ServerStatus status) {
                                            subscriber.onNext(status);
                                            subscriber.onCompleted();
                                        }

                                        @Override
                                        public void onError(final Exception exception) {
                                            subscriber.onError(exception);
                                        }
                                    })
                                    .query();
                        } catch (final Throwable throwable) {
                            Crashlytics.getInstance();
                            Crashlytics.logException(throwable);
                            subscriber.onError(throwable);
                        }
                    }
                })
                // Return query result on another thread
                .subscribeOn(Schedulers.io())
                // Return result back to main thread
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<Server>> getServers(final ServerCategory category) {
        // Offset 0 requests the list from its start.
        return getServers(category, 0);
    }

    /**
     * From the server list API this returns a list of servers from the given category
     *
     * @param category Category of server to request
     * @param after    Offset into the list of servers
     * @return Observable of list of servers
     */
    public static Observable<List<Server>> getServers(final ServerCategory category, final int after) {
        return Observable
                // Create our own observable so we can provide subscriber to framework
                .create(new Observable.OnSubscribe<List<Server>>() {
                    @Override
                    public void call(final Subscriber<? super List<Server>> subscriber) {
                        try {
                            // Locale.US keeps the lowercasing the same on every device; under
                            // Turkish rules "I" would lower to a dotless i. Example: MOST_RECENT
                            // with after 20 gives option=most%20recent&after=20.
                            final String url =
                                    System.getProperty("listing.api", "https://api.listing.example") + "/api/1.4/partial/list.php?option=" +
                                            category.name().toLowerCase(Locale.US).replace("_", "%20") +
                                            "&after=" + after;
                            final String json = new CachedHttpClient(
                                    ServersForMinecraftPe.getAppCacheDir(), url).get().getBody();
                            final JSONObject jsonObject = new JSONObject(json);

                            // If an error occurred processing the request, throw JSONException
                            if (jsonObject.has("error") && jsonObject.getBoolean("error")) {
                                throw new JSONException(json);
                            }

                            // Parse servers
                            final JSONArray jsonArray = jsonObject.getJSONArray("servers");
                            subscriber.onNext(parseServers(jsonArray));
                            subscriber.onCompleted();
                        } catch (final Throwable throwable) {
                            Crashlytics.getInstance();
                            Crashlytics.logException(throwable);
                            subscriber.onError(throwable);
                        }
                    }
                })
                // Perform the above code on another thread
                .subscribeOn(Schedulers.io())
                // Return result back to main thread
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Gets all info about a server by using the info API
     *
     * @param id Id of server
     * @return Observable of server
     */
    public static Observable<Server> getServerInfo(final String id) {
        return Observable
                .create(new Observable.OnSubscribe<Server>() {
                    @Override
                    public void call(final Subscriber<? super Server> subscriber) {
                        try {
                            // The id is appended as given, with no URL encoding.
                            final String url =
                                    System.getProperty("listing.api", "https://api.listing.example") + "/api/1.4/partial/info.php?id=" + id;
                            final String jsonString = new CachedHttpClient(
                                    ServersForMinecraftPe.getAppCacheDir(), url).get().getBody();
                            final JSONObject jsonObject = new JSONObject(jsonString);

                            // This response is one server object at the top level, not an array
                            // under "servers" as in the list call.
                            subscriber.onNext(parseServer(jsonObject));
                            subscriber.onCompleted();
                        } catch (final Throwable throwable) {
                            Crashlytics.getInstance();
                            Crashlytics.logException(throwable);
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The server is pinged with a 10000 ms timeout first. The add request is only built from the
     * status the ping returns.
     */
    public static Observable<String> addServer(final String host, final int port) {
        // Check if server is online before adding it
        return pingServer(host, port, 10000)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<ServerStatus, Observable<String>>() {
                    @Override
                    public Observable<String> call(final ServerStatus status) {
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(final Subscriber<? super String> subscriber) {
                                try {
                                    // The listed name is the hostname the server reports about
                                    // itself. All values are sent as request headers, not as a
                                    // body.
                                    final String[][] headers = new String[][] {
                                            { "name", status.getHostname() },
                                            { "host", host },
                                            { "port", String.valueOf(port) } };
                                    final HttpResponse response = new CachedHttpClient(
                                            ServersForMinecraftPe.getAppCacheDir(),
                                            System.getProperty("listing.data", "https://data.listing.example") + "/api/1.4/dynamic/add.php").getWithHeaders(headers);

                                    // Check server has been successfully added
                                    if (response.getStatusCode() == HttpURLConnection.HTTP_CREATED) {
                                        // A 201 body that is not JSON, or has no boolean "error"
                                        // or no "serverId", throws JSONException into the catch
                                        // below.
                                        final JSONObject jsonObject = new JSONObject(response.getBody());

                                        // If an error occurred, pass it on to the subscriber
                                        if (jsonObject.getBoolean("error")) {
                                            subscriber.onError(
                                                    new JSONException(jsonObject.toString()));
                                            return;
                                        }
                                        subscriber.onNext(jsonObject.getString("serverId"));
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(
                                                new RuntimeException("server not added: " + response
                                                        .getBody()));
                                    }
                                } catch (final Exception exception) {
                                    Crashlytics.getInstance();
                                    Crashlytics.logException(exception);
                                    subscriber.onError(exception);
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Parses a JSON array of servers into a list of servers
     *
     * @param arrayOfServersJson JSON array, assumes JSON obj is a server
     * @return A list of servers
     * @throws JSONException If a server in the array cannot be parsed
     */
    private static List<Server> parseServers(final JSONArray arrayOfServersJson)
            throws JSONException {
        // An empty array gives an empty list. One entry that cannot be parsed fails the whole
        // list.
        final List<Server> servers = new ArrayList<Server>();
        for (int serverIndex = 0; serverIndex < arrayOfServersJson
                .length(); serverIndex++) {
            final JSONObject serverJson = arrayOfServersJson.getJSONObject(serverIndex);
            servers.add(parseServer(serverJson));
        }

        return servers;
    }

    /**
     * Converts JSON Object to Server object
     *
     * @param server JSON obj of a server
     * @return Server POJO
     */
    private static Server parseServer(final JSONObject server)
            throws JSONException {
        // name, host and port are required and throw JSONException if absent. Every other string
        // defaults to null and likes to 0. getInt also accepts a numeric string for port or likes.
        return new Server(
                // id
                server.has("id") ?
                        server.getString(
                                "id") :
                        null,
                // name
                server.getString(
                        "name"),
                // description
                server.has(
                        "description") ?
                        server.getString(
                                "description") :
                        null,
                // host
                server.getString(
                        "host"),
                // port
                server.getInt(
                        "port"),
                // minecraft app package
                server.has(
                        "app") ?
                        server.getString(
                                "app") :
                        null,
                // website
                server.has("website") ?
                        server.getString("website") :
                        null,
                // google+ page
                server.has("googlePlus") ?
                        server.getString("googlePlus") :
                        null,
                // twitter profile
                server.has("twitter") ?
                        server.getString("twitter") :
                        null,
                // youtube channel
                server.has("youtube") ?
                        server.getString("youtube") :
                        null,
                // logo
                server.has("logo") ?
                        server.getString("logo") :
                        null,
                // screenshot
                server.has("screenshot") ?
                        server.getString("screenshot") :
                        null,
                // amount of likes
                server.has("likes") ?
                        server.getInt("likes") :
                        0);
    }
}
