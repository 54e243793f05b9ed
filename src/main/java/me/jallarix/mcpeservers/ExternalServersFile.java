/*
 * Adds a server entry to external_servers.txt, kept in shared external storage next to
 * options.txt. addServer goes on only when options.txt exists. It creates the servers file if
 * needed, reads all its lines, puts a new line numbered one above the first line's leading number
 * at the top, and rewrites the whole file. Failures are logged to Crashlytics and returned as
 * false rather than thrown.
 */
package me.jallarix.mcpeservers;

import android.os.Environment;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;

public class ExternalServersFile {

    /**
     * Both files sit in the same fixed folder under the external storage root; options.txt is only
     * checked for existence.
     */
    private final File optionsFile = new File(Environment.getExternalStorageDirectory() + File.separator + "games" + File.separator + "com.mojang" + File.separator + "minecraftpe", "options.txt");
    private final File externalServersFile = new File(Environment.getExternalStorageDirectory() + File.separator + "games" + File.separator + "com.mojang" + File.separator + "minecraftpe", "external_servers.txt");

    private Boolean optionsFileExists() {
        return optionsFile.exists();
    }

    /**
     * Adds server to MCPE's user servers
     *
     * @param host the host or ip of the server
     * @param name the name of the server
     * @param port the port of the server
     * @return Boolean whether the server was added successfully
     */
    public Boolean addServer(String host, String name, Integer port) {
        // Without options.txt the method returns false before creating or writing anything.
        if (!optionsFileExists()) {
            return false;
        }
        try {
            if (!this.externalServersFile.exists()) {
                this.externalServersFile.createNewFile();
            }
            ArrayList<String> lines = new ArrayList<String>();
            Scanner scanner = new Scanner(externalServersFile);
            while (scanner.hasNextLine()) {
                lines.add(scanner.nextLine());
            }
            scanner.close();
            Integer serverCount = 0;
            // The number comes from the first line only. For example, a first line of
            // 3:host:name:19132 gives the new entry 4, and an empty file gives 1.
            if (lines.size() == 0) {
                serverCount = 1;
            } else {
                try {
                    serverCount = Integer.parseInt(lines.get(0).split(":")[0]) + 1;
                } catch (NumberFormatException ex) {
                    Crashlytics.getInstance();
                    Crashlytics.logException(ex);
                    ex.printStackTrace();
                    return false;
                }
            }
            // The new entry goes at the top in number:host:name:port form, so the next call reads
            // its number.
            lines.add(0, serverCount + ":" + host + ":" + name + ":" + port);
            // PrintWriter truncates the file, which is why every earlier line is written back
            // after the new one.
            PrintWriter out = new PrintWriter(externalServersFile.getAbsolutePath());
            for (int i = 0; i < lines.size(); i++) {
                out.write(lines.get(i) + "\n");
            }
            out.close();
            return true;
        } catch (IOException ex) {
            Crashlytics.getInstance();
            Crashlytics.logException(ex);
            ex.printStackTrace();
            return false;
        }
    }

}
