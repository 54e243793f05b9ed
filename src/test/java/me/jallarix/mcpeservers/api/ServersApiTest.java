/*
 * Serves chosen list bodies from a throwaway local HTTP server on a free port, points listing.api
 * at it and checks what ServersApi.getServers produces. listAnswering gives the same setter for
 * items and errors, so the result is either the server list or the exception, told apart by type.
 * It also records the raw query of the request. Each test starts one server, and stop shuts it
 * down afterwards.
 */
package me.jallarix.mcpeservers.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import me.jallarix.mcpeservers.AppTest;
import me.jallarix.mcpeservers.category.ServerCategory;
import me.jallarix.mcpeservers.models.Server;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Answers of the server list API that the stand-in never gives, from a server of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class ServersApiTest {

    HttpServer api;
    String query;

    /** Serves the body for the list call and gives what getServers(MOST_RECENT) ends in. */
    Object listAnswering(String body) throws Exception {
        api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/", exchange -> {
            // The raw query keeps the percent-encoding exactly as the request sent it.
            query = exchange.getRequestURI().getRawQuery();
            // body.length() counts chars, which equals the byte count only because every body here
            // is ASCII.
            exchange.sendResponseHeaders(200, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        api.start();
        System.setProperty("listing.api", "http://127.0.0.1:" + api.getAddress().getPort());
        AtomicReference<Object> result = new AtomicReference<Object>();
        ServersApi.getServers(ServerCategory.MOST_RECENT).subscribe(result::set, result::set);
        AppTest.waitUntil(() -> result.get() != null);
        return result.get();
    }

    @After
    public void stop() {
        api.stop(0);
    }

    @Test
    public void errorAnswerFailsAndTheCategoryIsSentEncoded() throws Exception {
        assertTrue(listAnswering("{\"error\": true}") instanceof JSONException);
        // The category name "most recent" goes out with its space encoded, and the first page asks
        // for after=0.
        assertEquals("option=most%20recent&after=0", query);
    }

    @Test
    public void serverWithoutNameFailsTheWholePage() throws Exception {
        // One entry without a name fails the whole page, not just that entry.
        assertTrue(listAnswering("{\"servers\": [{\"name\": \"A\", \"host\": \"a.example\", \"port\": 1},"
                + " {\"host\": \"b.example\", \"port\": 2}]}") instanceof JSONException);
    }

    @Test
    public void missingOptionalFieldsAreNull() throws Exception {
        @SuppressWarnings("unchecked")
        Server server = ((List<Server>) listAnswering("{\"servers\": [{\"name\": \"A\", \"host\": \"a.example\", \"port\": 1}]}")).get(0);
        assertEquals("A", server.getName());
        assertEquals("a.example", server.getIp());
        // An entry without an id gives a null id, like the other optional fields.
        assertNull(server.getId());
        assertNull(server.getScreenshot());
        assertNull(server.getContentUrl());
        assertNull(server.getAppUrl());
        assertNull(server.getWebsite());
    }

}
