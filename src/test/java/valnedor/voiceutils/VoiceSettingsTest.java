/*
 * Checks that voice settings on a player's profile are pushed into the client's Simple Voice Chat
 * config and player state, which the console command client prints as "name = value" lines. It
 * also checks that the profile survives rejoin and respawn, that saved NBT lacking newer keys
 * loads defaults, and that recording commands reach the client recorder. One session with Alice
 * logged in is shared by all tests and set up once. Client snapshots from before and after her
 * login are kept for the first test.
 */
package valnedor.voiceutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Function;

import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valnedor.voiceutils.module.utils.capability.VoiceProfile;

/** Voice settings set by scripts reach the client's Simple Voice Chat, through the stand-in host. */
class VoiceSettingsTest {
    private static Function<String, String> console;
    private static String beforeLogin;
    private static String afterLogin;

    @BeforeAll
    static void start() throws Exception {
        console = Launch.launch();
        // Taken before any login, so the config defaults can be compared with what the login
        // pushes.
        beforeLogin = console.apply("client");
        console.apply("login Alice");
        afterLogin = console.apply("client");
    }

    private static void assertClient(String... entries) {
        assertContains(console.apply("client"), entries);
    }

    /**
     * The added newline stops an entry matching a longer value, e.g. "microphoneAmplification =
     * 2.0" against a line reading "microphoneAmplification = 2.05".
     */
    private static void assertContains(String client, String... entries) {
        for (String entry : entries) {
            assertTrue(client.contains(entry + "\n"), entry + " in\n" + client);
        }
    }

    @Test
    void settingsReachTheClientConfig() {
        // the profile is sent whole at login: the profile's noise suppression turns the denoiser on
        assertContains(beforeLogin, "denoiser = false");
        // PTT is also the config's initial value, so this line alone can't tell whether the login
        // wrote it.
        assertContains(afterLogin, "denoiser = true", "microphoneActivationType = PTT");

        for (String line : new String[] {"setMute true", "setSound true", "setHideIcons true", "setMicGain 2.0",
                "setVoiceVolume 0.4", "setNoise false", "setActivationType VOICE"}) {
            assertEquals("ok\n", console.apply("Alice " + line));
        }
        // setSound true appears as disabled = true, and setHideIcons true also turns off both
        // nametag and HUD icons; mute and sound reach the client player state as well as the
        // config.
        assertClient("muted = true", "disabled = true", "hideIcons = true", "showNametagIcons = false",
                "showHudIcons = false", "microphoneAmplification = 2.0", "voiceChatVolume = 0.4", "denoiser = false",
                "microphoneActivationType = VOICE", "player state: muted = true, disabled = true");
        assertEquals("false\n", console.apply("Alice isNoise"));

        // an unknown activation type changes nothing on the client
        console.apply("Alice setActivationType LOUD");
        assertClient("microphoneActivationType = VOICE");
    }

    @Test
    void theProfileSurvivesRejoinAndRespawn() {
        // Dana is logged in only for this test, so the values read back can come only from her own
        // profile.
        console.apply("login Dana");
        console.apply("Dana setVoiceVolume 0.7");
        console.apply("Dana setHideIcons true");
        assertEquals("Dana logged out\nDana logged in\n", console.apply("rejoin Dana"));
        assertEquals("0.7\n", console.apply("Dana getVoiceVolume"));
        assertEquals("Dana respawned\n", console.apply("respawn Dana"));
        assertEquals("true\n", console.apply("Dana isHideIcons"));
    }

    @Test
    void dataSavedBeforeMicGainAndVolumeLoadsTheirDefaults() {
        NBTTagCompound saved = new NBTTagCompound();
        // The compound holds only muted, with no mic gain or volume keys.
        saved.func_74757_a("muted", true);
        VoiceProfile profile = new VoiceProfile();
        profile.deserializeNBT(saved);
        // Both missing keys must load as 1.0, not 0.0.
        assertEquals(1.0, profile.getMicGain());
        assertEquals(1.0, profile.getVoiceVolume());
    }

    @Test
    void recordingControlReachesTheRecorder() {
        // The client recorder only has a toggle, so each command must flip it the right number of
        // times: restart leaves it on, and stop turns it off.
        console.apply("Alice startRecording");
        assertClient("recording = true");
        console.apply("Alice restartRecording");
        assertClient("recording = true");
        console.apply("Alice stopRecording");
        assertClient("recording = false");
    }
}
