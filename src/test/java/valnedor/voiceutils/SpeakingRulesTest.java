/*
 * Checks the rules behind the start and stop speaking events by calling VoiceChatPlugin and
 * CommonProxy directly and recording every such event posted on the Forge event bus. A microphone
 * packet becomes a start event only once updateSilence sees it; if the run is over first, nothing
 * is posted. A logout posts a stop only for a run that had a start.
 */
package valnedor.voiceutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valnedor.voiceutils.events.OnPlayerStartSpeak;
import valnedor.voiceutils.events.OnPlayerStopSpeak;
import valnedor.voiceutils.module.utils.plugin.VoiceChatPlugin;

/** The rules the speech triggers rest on, in VoiceChatPlugin and the logout handler. */
class SpeakingRulesTest {
    /**
     * Shared by all tests; player() clears it, so each test sees only the events it caused.
     */
    private static final List<String> EVENTS = new ArrayList<>();

    public static class Listener {
        @SubscribeEvent
        public void onStart(OnPlayerStartSpeak event) {
            EVENTS.add("start " + event.getPlayer().func_70005_c_());
        }

        @SubscribeEvent
        public void onStop(OnPlayerStopSpeak event) {
            EVENTS.add("stop " + event.getPlayer().func_70005_c_());
        }
    }

    @BeforeAll
    static void listen() {
        // One listener for the whole class. Registering another instance would record each event
        // once per instance.
        MinecraftForge.EVENT_BUS.register(new Listener());
    }

    private static EntityPlayerMP player(String name) {
        EVENTS.clear();
        // A fresh random UUID per call means no player here shares state with one from an earlier
        // test.
        return new EntityPlayerMP(name, UUID.randomUUID());
    }

    @Test
    void aRunThatTimesOutBeforeATickSawItPostsNothing() throws InterruptedException {
        EntityPlayerMP player = player("Quick");
        VoiceChatPlugin.onMicrophonePacket(player, 0.5);
        // Sleeps past the point where the run counts as over, so the first updateSilence finds
        // nothing to start.
        Thread.sleep(520);
        VoiceChatPlugin.updateSilence();
        assertEquals(new ArrayList<>(), EVENTS);
        assertFalse(VoiceChatPlugin.isPlayerSpeaking(player.func_110124_au()));
    }

    @Test
    void logoutStopsOnlyARunThatStarted() {
        CommonProxy proxy = new CommonProxy();
        EntityPlayerMP unseen = player("Unseen");
        VoiceChatPlugin.onMicrophonePacket(unseen, 0.5);
        // This player never had an updateSilence pass, so logging out posts no stop.
        proxy.onPlayerLogout(new PlayerEvent.PlayerLoggedOutEvent(unseen));
        assertEquals(new ArrayList<>(), EVENTS);

        EntityPlayerMP talker = player("Talker");
        VoiceChatPlugin.onMicrophonePacket(talker, 0.5);
        // This pass posts the start, and the logout then posts the matching stop.
        VoiceChatPlugin.updateSilence();
        proxy.onPlayerLogout(new PlayerEvent.PlayerLoggedOutEvent(talker));
        assertEquals(Arrays.asList("start Talker", "stop Talker"), EVENTS);
    }
}
