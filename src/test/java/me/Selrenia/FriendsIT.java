package me.Selrenia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

import bungee.StandInProxy;

//each job as players start it: the stand-in proxy loads the built jar from a plugins folder
public class FriendsIT {

    private static final StandInProxy proxy = new StandInProxy();
    private static final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    private static File plugins;

    @BeforeClass
    public static void start() throws IOException {
        // A fresh temporary folder means the plug-in starts with no saved friends from an earlier
        // run; the jar has to be built into target before this runs.
        plugins = Files.createTempDirectory("plugins").toFile();
        Files.copy(Paths.get("target/Friends-1.0.jar"), new File(plugins, "Friends-1.0.jar").toPath());
        System.setOut(new PrintStream(sent, true, "UTF-8"));
        proxy.start(plugins);
    }

    //types the lines and returns what the players were sent
    private static String type(String... lines) throws IOException {
        // Clearing first means the returned text holds only what these lines caused, not chat left
        // over from an earlier call or test.
        sent.reset();
        for (String line : lines) {
            proxy.read(line);
        }
        return sent.toString("UTF-8");
    }

    @Test
    public void help() throws IOException {
        // The sender has to join first, because a command is dispatched for the online player
        // looked up by the typed name.
        String out = type("join Hal", "Hal /friend help");
        assertTrue(out.contains("[Hal] /friend add [Player] - Sends a friend request to [Player]."));
        assertTrue(out.contains("[Hal] /friend deny [Player] - Denys a friend request."));
    }

    @Test
    public void add() throws IOException {
        String out = type("join Amy", "join Ben", "Amy /friend add Ben");
        // The § colour codes are part of the sent text, so every expected line has to include them
        // exactly.
        assertTrue(out.contains("[Amy] §aSent a Friend Request to Ben"));
        assertTrue(out.contains("[Ben] Amy §aWould Like to be your Friend!"));
        // Nobody never joined, so the lookup of the target finds no online player.
        assertTrue(type("Amy /friend add Nobody").contains("[Amy] §4That player is not online!"));
        // Ben has not answered the first request yet, so it is still pending.
        assertTrue(type("Amy /friend add Ben").contains("[Amy] §4You have already sent them a friend request!"));
    }

    @Test
    public void accept() throws IOException {
        String out = type("join Cal", "join Dee", "Cal /friend add Dee", "Dee /friend accept Cal");
        assertTrue(out.contains("[Dee] §aYou are now friends with Cal§a!"));
        assertTrue(out.contains("[Cal] §aYou are now friends with Dee§a!"));
        assertTrue(type("Dee /friend list").contains("[Dee] §aCal§d: lobby"));
        assertTrue(type("Cal /friend list").contains("[Cal] §aDee§d: lobby"));
        // The first accept used up the request, so a second accept finds none.
        assertTrue(type("Dee /friend accept Cal").contains("[Dee] §4That player has not sent you a friend request!"));
    }

    @Test
    public void deny() throws IOException {
        String out = type("join Fay", "join Gus", "Fay /friend add Gus", "Gus /friend deny Fay");
        assertTrue(out.contains("[Gus] §aYou have denied §4Fay's §afriend request!"));
        assertTrue(out.contains("[Fay] §4Gus §ahas denied your friend request!"));
        // Denying also removes the request, so accepting it afterwards fails.
        assertTrue(type("Gus /friend accept Fay").contains("[Gus] §4That player has not sent you a friend request!"));
    }

    @Test
    public void remove() throws IOException {
        type("join Ivy", "join Jay", "Jay /friend add Ivy", "Ivy /friend accept Jay", "Ivy /friend remove Jay");
        assertFalse(type("Ivy /friend list").contains("Jay"));
        assertTrue(type("Ivy /friend remove Jay").contains("[Ivy] §4You are not friends with that person!"));
    }

    @Test
    public void list() throws IOException {
        type("join Kim", "join Lee", "Kim /friend add Lee", "Lee /friend accept Kim");
        assertTrue(type("Lee /friend list").contains("[Lee] §aKim§d: lobby"));
        // Once Kim leaves, she is listed in red with no server.
        assertTrue(type("leave Kim", "Lee /friend list").contains("[Lee] §4Kim"));
        assertTrue(type("join Kim", "Lee /friend list").contains("[Lee] §aKim§d: lobby"));
    }

    @Test
    public void joinNotice() throws IOException {
        type("join Oz", "join Rex", "join Ned", "Ned /friend add Rex", "Rex /friend accept Ned", "leave Ned");
        String out = type("join Ned");
        assertTrue(out.contains("[Rex] §aYour Friend Ned §ahas Connected!"));
        // Oz is online but not Ned's friend, so Oz gets no notice.
        assertFalse(out.contains("[Oz]"));
    }

    @Test
    public void savedAndLoaded() throws IOException {
        type("join Pia", "join Quy", "Pia /friend add Quy", "Quy /friend accept Pia");
        // Stopping disables the plug-in, which has to write friends.txt into its data folder for
        // the next check to pass.
        proxy.stop();
        assertTrue(new File(plugins, "Friends/friends.txt").isFile());
        proxy.start(plugins);
        // Only Quy rejoins after the restart, and the restart cleared the players, so the
        // friendship and Pia's offline entry can only have come from the saved file.
        assertTrue(type("join Quy", "Quy /friend list").contains("[Quy] §4Pia"));
    }
}
