/*
 * Checks how ExternalServersFile numbers a new entry in the game's external_servers.txt. The new
 * line goes first, with an id one above the first line's id. When that id is not a number, nothing
 * is added.
 */
package me.jallarix.mcpeservers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExternalServersFileTest {

    @Test
    public void newIdFollowsTheFirstLineUnlessItIsNotANumber() throws Exception {
        File game = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe");
        // The game directory and an options.txt in it are made before the servers file is written.
        game.mkdirs();
        new File(game, "options.txt").createNewFile();
        File servers = new File(game, "external_servers.txt");

        Files.write(servers.toPath(), "3:Old:old.example:1\n".getBytes());
        // First id 3 gives the new entry id 4, and it is placed above the old line.
        assertTrue(new ExternalServersFile().addServer("New", "new.example", 2));
        assertEquals(Arrays.asList("4:New:new.example:2", "3:Old:old.example:1"), Files.readAllLines(servers.toPath()));

        Files.write(servers.toPath(), "x:Old:old.example:1\n".getBytes());
        // A non-numeric first id makes addServer return false and leave the file exactly as it
        // was.
        assertFalse(new ExternalServersFile().addServer("New", "new.example", 2));
        assertEquals(Arrays.asList("x:Old:old.example:1"), Files.readAllLines(servers.toPath()));
    }

}
