/*
 * Value object for one query reply. The package's status parser fills it one field at a time
 * through protected setters, and callers read it through public getters. Fields the reply never
 * sets keep Java defaults: null strings, zero counts and a false whitelist.
 */
package me.jallarix.query;

/**
 * UdpQuery Server Status
 */
public class ServerStatus {

    private String hostname;
    private String gameType;
    private String gameId;
    private String version;
    private String serverEngine;
    private String plugins;
    private String map;
    private int numPlayers;
    private int maxPlayers;
    private boolean whitelist;
    private String hostIp;
    private int hostPort;
    private String[] players;

    /**
     * Protected so instances are created only within this package or by subclasses.
     */
    protected ServerStatus() {

    }

    public String getVersion() {
        return version;
    }

    protected void setVersion(String version) {
        this.version = version;
    }

    protected void setServerEngine(String serverEngine) {
        this.serverEngine = serverEngine;
    }

    protected void setPlugins(String plugins) {
        this.plugins = plugins;
    }

    protected void setMap(String map) {
        this.map = map;
    }

    public int getNumPlayers() {
        return numPlayers;
    }

    protected void setNumPlayers(int numPlayers) {
        this.numPlayers = numPlayers;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    protected void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    /**
     * The parser passes true only when the reply's whitelist value equals on, ignoring case.
     */
    protected void setWhitelist(boolean whitelist) {
        this.whitelist = whitelist;
    }

    protected void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    protected void setHostPort(int hostPort) {
        this.hostPort = hostPort;
    }

    /**
     * The parser stores every field that follows the first player_ key, in reply order.
     */
    protected void setPlayers(String[] players) {
        this.players = players;
    }

    public String getHostname() {
        return hostname;
    }

    protected void setHostname(String hostname) {
        this.hostname = hostname;
    }

    protected void setGameType(String gameType) {
        this.gameType = gameType;
    }

    protected void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
