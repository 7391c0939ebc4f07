/*
 * Runs group creation, joining, leaving and deletion through the console, with two players logged
 * in once for the class. It also checks that voice distance and the Voice Chat version come from
 * system properties. The tests share that state, so each one works on its own group name.
 */
package valnedor.voiceutils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.Function;

import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Voice groups, voice distance and the Voice Chat version, through the stand-in host. */
class GroupsTest {
    private static Function<String, String> console;

    @BeforeAll
    static void start() throws Exception {
        // Set before launch. Distance 32 reads back as 32.0. The version part after the dash,
        // 2.4.13, splits into 2, 4 and 13; 4 is below 5, so it counts as older than 2.5.0 and
        // isNewVoiceChatVersion gives false.
        System.setProperty("voicechat.distance", "32");
        System.setProperty("voicechat.version", "1.12.2-2.4.13");
        console = Launch.launch();
        console.apply("login Alice");
        console.apply("login Bob");
    }

    @Test
    void aGroupsLife() {
        assertEquals("true\n", console.apply("server createGroup red pw1"));
        assertEquals("true\n", console.apply("Alice joinGroup red pw1"));
        assertEquals("red\n", console.apply("Alice getCurrentGroup"));
        assertEquals("true\n", console.apply("code Alice isInGroup red"));
        assertEquals("red\n", console.apply("server playerGroup Alice"));
        assertEquals("true\n", console.apply("server playerInGroup Alice red"));
        console.apply("Alice leaveGroup");
        // A player outside any group reads back as the quoted empty string.
        assertEquals("\"\"\n", console.apply("Alice getCurrentGroup"));
        console.apply("Alice joinGroup red pw1");
        // Deleting a group that still has a member also clears that member's group, as the next
        // check shows.
        assertEquals("true\n", console.apply("server deleteGroup red"));
        assertEquals("\"\"\n", console.apply("server playerGroup Alice"));
        // A deleted group reads back as null, unlike a player's group, which reads back as an
        // empty string.
        assertEquals("null\n", console.apply("server getGroup red"));
    }

    @Test
    void wrongPasswordsAndUnknownNamesJoinAndFindNothing() {
        console.apply("server createGroup blue pw2");
        // Only the group read-back after this wrong-password join is asserted, and it shows no
        // group was joined.
        console.apply("Bob joinGroup blue nope");
        assertEquals("\"\"\n", console.apply("Bob getCurrentGroup"));
        assertEquals("false\n", console.apply("server playerInGroup Bob blue"));
        // Joining an unknown group fails even with a password that another group uses.
        assertEquals("false\n", console.apply("Bob joinGroup green pw2"));
        assertEquals("false\n", console.apply("server deleteGroup green"));
        // An unknown player name gives the empty group rather than an error.
        assertEquals("\"\"\n", console.apply("server playerGroup Nobody"));
    }

    @Test
    void distanceAndVersionComeFromVoiceChat() {
        assertEquals("32.0\n", console.apply("Alice getVoiceDistance"));
        assertEquals("1.12.2-2.4.13\n", console.apply("api getVoiceChatVersion"));
        assertEquals("false\n", console.apply("api isNewVoiceChatVersion"));
    }
}
