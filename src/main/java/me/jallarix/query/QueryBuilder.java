package me.jallarix.query;

/**
 * Builds a UDP Query server ping
 */
public class QueryBuilder {

    private String host = "127.0.0.1";
    private int port = 25565;
    private int timeout = 5000;
    private QueryListener listener;

    public QueryBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    public QueryBuilder setPort(int port) {
        this.port = port;
        return this;
    }

    public QueryBuilder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public UdpQuery start(QueryListener listener) {
        this.listener = listener;
        return new UdpQuery(this);
    }

    @Override
    public String toString() {
        // Shows only whether a listener is set, for example "response: not set" before start is
        // called.
        return "host: " + host + ", port: " + port + ", response: " + (listener == null ? "not " : "") + "set";
    }

    protected String getHost() {
        return this.host;
    }

    protected int getPort() {
        return this.port;
    }

    protected int getTimeout() {
        return this.timeout;
    }

    protected QueryListener getListener() {
        return this.listener;
    }

}
