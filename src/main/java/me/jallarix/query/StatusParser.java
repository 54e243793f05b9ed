package me.jallarix.query;

import java.util.ArrayList;

public class StatusParser {

    protected StatusParser() {

    }

    /**
     * Drops zero padding, splits on NUL bytes, then reads the fields as key, value pairs.
     */
    protected ServerStatus parse(byte[] data) {
        return this.toStatus(this.splitFields(this.trimZeros(data)));
    }

    /**
     * Remove any null bytes from the start and end of a byte array, keeping one null byte to end
     * the last field
     *
     * @param bytes
     * @return byte[]
     */
    private byte[] trimZeros(byte[] bytes) {
        // An all-zero buffer leaves start and end at 0. That gives two null bytes and a status
        // with every field at its default.
        int start = 0;
        int end = 0;

        // Find start of content
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] != 0) {
                start = i;
                break;
            }
        }

        // Find end of content
        for (int i = bytes.length - 1; i >= 0; i--) {
            if (bytes[i] != 0) {
                end = i;
                break;
            }
        }

        // copy content, up to and including index end, into new array and return
        byte[] trimmed = new byte[end - start + 2];
        System.arraycopy(bytes, start, trimmed, 0, end - start + 1);
        return trimmed;
    }

    /**
     * Each NUL ends a field. Two NULs in a row give an empty string, and bytes after the last NUL
     * form no field: "a\0\0b\0c" gives ["a", "", "b"].
     */
    private String[] splitFields(byte[] data) {
        ArrayList<String> fields = new ArrayList<String>();
        int start = 0;

        // Loop through all the bytes in the data response
        for (int i = 0; i < data.length; i++) {
            // Check if the current byte is a null character \0
            if (data[i] == 0x00) {
                fields.add(this.readString(data, start, i));
                // Update field start
                start = i + 1;
            }
        }

        return fields.toArray(new String[fields.size()]);
    }

    /**
     * Reads a string from a byte array, starting and ending at given positions
     *
     * @param data
     * @param start
     * @param end
     * @return String
     */
    private String readString(byte[] data, int start, int end) {
        byte[] output = new byte[end - start];
        for (int i = start; i < end; i++) {
            // Copy the byte in to the output array
            output[i - start] = data[i];
        }

        // Uses the platform default charset.
        return new String(output);
    }

    /**
     * Even indexes are keys and odd indexes their values. Keys match by lowercase prefix in this
     * order, and unknown keys are skipped along with their value. A count or port that is not a
     * number throws NumberFormatException, which query() passes to onError.
     */
    private ServerStatus toStatus(String [] fields) {
        ServerStatus status = new ServerStatus();
        for (int i = 0; i < fields.length; i += 2) {
            String key = fields[i];
            if (key.toLowerCase().startsWith("hostname")) {
                status.setHostname(fields[i+1]);
            } else if (key.toLowerCase().startsWith("gametype")) {
                status.setGameType(fields[i+1]);
            } else if (key.toLowerCase().startsWith("game_id")) {
                status.setGameId(fields[i+1]);
            } else if (key.toLowerCase().startsWith("version")) {
                status.setVersion(fields[i+1]);
            } else if (key.toLowerCase().startsWith("server_engine")) {
                status.setServerEngine(fields[i+1]);
            } else if (key.toLowerCase().startsWith("plugins")) {
                status.setPlugins(fields[i+1]);
            } else if (key.toLowerCase().startsWith("map")) {
                status.setMap(fields[i+1]);
            } else if (key.toLowerCase().startsWith("numplayers")) {
                status.setNumPlayers(Integer.parseInt(fields[i+1]));
            } else if (key.toLowerCase().startsWith("maxplayers")) {
                status.setMaxPlayers(Integer.parseInt(fields[i+1]));
            } else if (key.toLowerCase().startsWith("whitelist")) {
                // Only "on", in any case, counts as true.
                status.setWhitelist(fields[i+1].equalsIgnoreCase("on"));
            } else if (key.toLowerCase().startsWith("hostip")) {
                status.setHostIp(fields[i+1]);
            } else if (key.toLowerCase().startsWith("hostport")) {
                status.setHostPort(Integer.parseInt(fields[i+1]));
            } else if (key.toLowerCase().startsWith("player_")) {
                // Every field after this key is taken as a player name.
                ArrayList<String> players = new ArrayList<String>();
                for (int j = i+1; j < fields.length; j++) {
                    players.add(fields[j]);
                }
                status.setPlayers(players.toArray(new String[players.size()]));
            }
        }
        return status;
    }

}
