/*
 * A checked exception signalling that a server list came back empty.
 */
package me.jallarix.mcpeservers.exceptions;

public class NoServersException extends Exception {

    public NoServersException(String detailMessage) {
        super(detailMessage);
    }

}
