/*
 * Runs a two-step UDP status query against one host. First a challenge request is sent, and its
 * numeric reply becomes a four-byte token; then a status request carrying that token is sent, and
 * StatusParser turns its reply into a ServerStatus. The constructor resolves the host at once, so
 * it can block on a DNS lookup. query() runs the whole exchange on the calling thread, hands the
 * result or any exception to the listener, and closes the socket whenever one was opened.
 */
package me.jallarix.query;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

/**
 * UDP Query Server Ping
 */
public class UdpQuery {

    /**
     * The first two bytes of every request packet.
     */
    private final static byte[] magic = new byte[]{(byte) 0xFE, (byte) 0xFD};

    private QueryListener listener;
    private DatagramSocket socket;
    /**
     * Set by fetchChallenge and read by buildStatusRequest, so the challenge must be fetched
     * before the status request is built.
     */
    private byte[] token;

    private InetAddress address;
    private int port;
    private int timeout;

    public UdpQuery(QueryBuilder builder) {
        this.listener = builder.getListener();

        try {
            this.address = InetAddress.getByName(builder.getHost());
        } catch (UnknownHostException ex) {
            listener.onError(ex);
        }

        this.port = builder.getPort();
        this.timeout = builder.getTimeout();
    }

    public void query() {
        try {
            this.openSocket();
            this.fetchChallenge();
            ServerStatus status = this.receiveStatus();
            this.listener.onStatus(status);
        } catch (Exception ex) {
            this.listener.onError(ex);
        } finally {
            if (this.socket != null) {
                this.socket.close();
            }
        }
    }

    /**
     * Binds the first free local UDP port counting up from 1024; for example, if 1024 and 1025 are
     * taken it binds 1026. A BindException at 49151 is rethrown, as is any other SocketException
     * at once.
     */
    private boolean openSocket() throws SocketException {
        boolean isSocketBound = false;
        int port = 1024;

        while (!isSocketBound) {
            try {
                this.socket = new DatagramSocket(port);
                isSocketBound = true;
            } catch (BindException ex) {
                if (port < 49151) {
                    System.out.println("Unable to bind UDP server for data responses on " + (port) + "trying" + (port + 1));
                    port++;
                } else {
                    System.out.println("Exhausted UDP ports to bind on.");
                    throw ex;
                }

            } catch (SocketException e) {
                throw e;
            }
        }

        return isSocketBound;
    }

    /**
     * Sends a request for a challenge and stores it in a field
     *
     * @throws IOException
     */
    private void fetchChallenge() throws IOException {
        // Send and receive first handshake
        DatagramPacket response = this.sendAndReceive(this.buildChallengeRequest());
        // Zero bytes are removed and trim strips whitespace and control characters at both ends.
        // Text such as 9513307 becomes that int, and non-numeric text throws
        // NumberFormatException, which query() hands to onError.
        int challenge = Integer.parseInt(this.decodeString(response.getData()).trim());
        // ByteBuffer is big-endian by default, so 9513307 becomes the bytes 00 91 29 5B, most
        // significant first.
        this.token = ByteBuffer.allocate(4).putInt(challenge).array();
    }

    /**
     * Builds the challenge request packet
     *
     * @return DatagramPacket
     */
    private DatagramPacket buildChallengeRequest() {
        byte[] request = new byte[]{
                magic[0],
                magic[1],
                // Request type 9
                (byte) 0x09,
                // Session ID, 4 bytes
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x01,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00
        };

        return new DatagramPacket(request, request.length, this.address, this.port);
    }

    private ServerStatus receiveStatus() throws IOException {
        DatagramPacket response = this.sendAndReceive(this.buildStatusRequest());
        // getData returns the whole 4096-byte buffer, not just the received length, so the tail
        // after the reply is zeros, which the parser's trimming removes.
        byte[] data = response.getData();
        return new StatusParser().parse(data);
    }

    /**
     * Builds the status request packet
     *
     * @return DatagramPacket
     */
    private DatagramPacket buildStatusRequest() {
        // Same header as the challenge request but with type 0, followed by the token and four
        // zero bytes.
        byte[] request = new byte[]{
                magic[0],
                magic[1],
                // Request type 0
                (byte) 0x00,
                // Session ID, 4 bytes
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x01,
                // Then token (which we received in the challenge response)
                this.token[0],
                this.token[1],
                this.token[2],
                this.token[3],
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00
        };
        return new DatagramPacket(request, request.length, this.address, this.port);
    }

    private void sendPacket(DatagramPacket packet) throws IOException {
        this.socket.send(packet);
    }

    private DatagramPacket sendAndReceive(DatagramPacket packet) throws IOException {
        this.sendPacket(packet);
        // A new 4096-byte buffer is made for each call; receive cuts any longer datagram to this
        // size.
        byte data[] = new byte[4096];
        DatagramPacket response = new DatagramPacket(data, data.length);
        // The timeout is set before each receive. When it expires, receive throws
        // SocketTimeoutException, an IOException, which query() hands to onError.
        this.socket.setSoTimeout(this.timeout);
        this.socket.receive(response);
        return response;
    }

    /**
     * Decodes a byte array into a string, without null bytes
     *
     * @param input
     * @return String
     */
    private String decodeString(byte[] input) {
        String output = "";
        for (byte chr : input) {
            if (chr != 0x00) {
                // Zero bytes are dropped anywhere, not just at the ends; for example, bytes 0x31
                // 0x00 0x32 give 12.
                output += new String(new byte[]{chr});
            }
        }
        return output;
    }

}
