package me.jallarix.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import standin.QueryServer;

public class UdpQueryTest {

    final List<Object> results = new ArrayList<Object>();

    void query(String host, int port) {
        QueryFactory.create(host).setPort(port).setTimeout(500).start(new QueryListener() {
            @Override
            public void onStatus(ServerStatus status) {
                results.add(status);
            }

            @Override
            public void onError(Exception ex) {
                results.add(ex);
            }
        }).query();
    }

    @Test
    public void statusIsReadFromAFullAnswer() throws Exception {
        try (QueryServer server = new QueryServer(0, "Stand-in server", "1.1.5", 20, "Steve", "Alex", "Zed")) {
            query("127.0.0.1", server.port());
        }
        ServerStatus status = (ServerStatus) results.get(0);
        assertEquals("Stand-in server", status.getHostname());
        assertEquals("1.1.5", status.getVersion());
        assertEquals(3, status.getNumPlayers());
        assertEquals(20, status.getMaxPlayers());
    }

    /** Queries a server of the test's own that answers with the given status, and checks that the query's port is free again. */
    void queryAnswering(String status) throws Exception {
        AtomicInteger client = new AtomicInteger();
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            Thread answers = new Thread(() -> {
                try {
                    for (String answer : new String[] { "\t\0\0\0\u00017\0", "\0\0\0\0\u0001splitnum\0\u0080\0" + status }) {
                        DatagramPacket request = new DatagramPacket(new byte[64], 64);
                        server.receive(request);
                        client.set(request.getPort());
                        byte[] bytes = answer.getBytes(StandardCharsets.ISO_8859_1);
                        server.send(new DatagramPacket(bytes, bytes.length, request.getSocketAddress()));
                    }
                } catch (Exception ignored) {
                }
            });
            answers.start();
            query("127.0.0.1", server.getLocalPort());
        }
        new DatagramSocket(client.get()).close();
    }

    @Test
    public void lastFieldIsReadAndACountThatIsNotANumberReachesOnError() throws Exception {
        queryAnswering("hostname\0Last\0maxplayers\0" + "20\0");
        assertEquals(20, ((ServerStatus) results.get(0)).getMaxPlayers());
        results.clear();
        queryAnswering("numplayers\0many\0map\0x\0");
        assertTrue(results.get(0) instanceof NumberFormatException);
    }

    @Test
    public void unknownHostAndSilentPortReachOnError() throws Exception {
        query("[nowhere", 19199);
        assertTrue(results.get(0) instanceof UnknownHostException);
        results.clear();
        query("127.0.0.1", 19199);
        assertTrue(results.get(0) instanceof SocketTimeoutException);
    }

}
