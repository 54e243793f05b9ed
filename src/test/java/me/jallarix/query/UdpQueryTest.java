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

    @Test
    public void countThatIsNotANumberReachesOnError() throws Exception {
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            Thread answers = new Thread(() -> {
                try {
                    for (String answer : new String[] { "\t\0\0\0\u00017\0", "\0\0\0\0\u0001splitnum\0\u0080\0numplayers\0many\0map\0x\0" }) {
                        DatagramPacket request = new DatagramPacket(new byte[64], 64);
                        server.receive(request);
                        byte[] bytes = answer.getBytes(StandardCharsets.ISO_8859_1);
                        server.send(new DatagramPacket(bytes, bytes.length, request.getSocketAddress()));
                    }
                } catch (Exception ignored) {
                }
            });
            answers.start();
            query("127.0.0.1", server.getLocalPort());
        }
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
