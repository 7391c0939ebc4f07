/*
 * Checks through the console that device lists set as system properties reach the server, and that
 * scripts can list devices, select them by a 1-based index and read the choice back.
 */
package valnedor.voiceutils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.Function;

import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The client's device lists reach the server; scripts list and select them, through the stand-in host. */
class DevicesTest {
    private static Function<String, String> console;

    @BeforeAll
    static void start() throws Exception {
        // The properties are set before launching so the launched setup can pick them up. Commas
        // separate the device names.
        System.setProperty("voicechat.microphones", "Built-in Mic,USB Mic");
        System.setProperty("voicechat.speakers", "Speakers,Headphones,HDMI");
        console = Launch.launch();
        console.apply("login Alice");
        console.apply("login Bob");
        // Gives the clients time to send their device lists before any test queries them.
        console.apply("wait 200");
    }

    @Test
    void theClientsListsAreSelectedByIndexAndReadBack() {
        // getListMic numbers entries from 1, so "setMic 2" below picks the second name, USB Mic.
        assertEquals("1: Built-in Mic\n2: USB Mic\n\n", console.apply("Alice getListMic"));
        assertEquals("[Speakers, Headphones, HDMI]\n", console.apply("code Alice getListSpeakers"));
        console.apply("Alice setMic 2");
        assertEquals("USB Mic\n", console.apply("Alice getCurrentMic"));
        console.apply("Alice setSpeaker 3");
        assertEquals("HDMI\n", console.apply("Alice getCurrentSpeaker"));
    }

    @Test
    void outOfRangeIndexesChangeNothingAndAnEmptyListGivesTheMessage() {
        // Index 1 selects the first speaker. Indexes 0 and 4 fall outside 1..3 and leave it
        // unchanged, so the read-back is still the first.
        console.apply("Alice setSpeaker 1");
        console.apply("Alice setSpeaker 0");
        console.apply("Alice setSpeaker 4");
        assertEquals("Speakers\n", console.apply("Alice getCurrentSpeaker"));
        // Bob's client is not simulated here, so no lists came from it
        assertEquals("No speakers found or error occurred\n", console.apply("Bob getListSpeakers"));
    }
}
