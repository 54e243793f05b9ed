// Stand-in for a game server's UDP query port, on 127.0.0.1: answers the handshake and the full
// status request of the query protocol with its own settings.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

public class QueryServer implements Closeable {

    private final DatagramSocket socket;
    /**
     * One token for the object's whole life, where a real query server issues fresh challenge
     * tokens over time.
     */
    private final int token = new Random().nextInt(10000000);
    private final String hostname;
    private final String version;
    private final int maxPlayers;
    private final String[] players;

    public QueryServer(int port, String hostname, String version, int maxPlayers, String... players) throws Exception {
        this.hostname = hostname;
        this.version = version;
        this.maxPlayers = maxPlayers;
        this.players = players;
        this.socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "query stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return this.socket.getLocalPort();
    }

    private void serve() {
        byte[] buffer = new byte[1500];
        while (!this.socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                this.socket.receive(request);
                byte[] answer = answer(Arrays.copyOf(request.getData(), request.getLength()));
                if (answer != null) {
                    this.socket.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
                }
            } catch (Exception exception) {
                // closed, or a broken packet: go on with the next one
            }
        }
    }

    /** The answer to a request, or null for none. */
    private byte[] answer(byte[] request) {
        if (request.length < 7 || request[0] != (byte) 0xFE || request[1] != (byte) 0xFD) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(request[2]);
        out.write(request, 3, 4);
        if (request[2] == 0x09) {
            write(out, String.valueOf(this.token));
            return out.toByteArray();
        }
        // Any stat request with the right token gets the full status here, even the 11-byte basic
        // request, which a real server answers with the short basic status.
        if (request[2] != 0x00 || request.length < 11 || ByteBuffer.wrap(request, 7, 4).getInt() != this.token) {
            return null;
        }
        write(out, "splitnum");
        out.write(0x80);
        out.write(0x00);
        // Map, plugins, whitelist and host address are fixed here rather than read from a running
        // world.
        String[] fields = {
                "hostname", this.hostname, "gametype", "SMP", "game_id", "MINECRAFTPE",
                "version", this.version, "server_engine", "stand-in", "plugins", "", "map", "world",
                "numplayers", String.valueOf(this.players.length), "maxplayers", String.valueOf(this.maxPlayers),
                "whitelist", "off", "hostip", "127.0.0.1", "hostport", String.valueOf(port()) };
        for (String field : fields) {
            write(out, field);
        }
        out.write(0x00);
        out.write(0x01);
        write(out, "player_");
        out.write(0x00);
        for (String player : this.players) {
            write(out, player);
        }
        out.write(0x00);
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
        out.write(0x00);
    }

    @Override
    public void close() {
        this.socket.close();
    }

}
