/*
 * Callbacks through which UdpQuery delivers a parsed server status or the exception that stopped a
 * query.
 */
package me.jallarix.query;

/**
 * UdpQuery Response Listener
 */
public interface QueryListener {

    public void onStatus(ServerStatus status);

    public void onError(Exception ex);

}
