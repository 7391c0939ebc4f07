/*
 * Round-trips messages through a Netty buffer: toBytes on one instance, then fromBytes into a new
 * empty one. The decoded values must equal the sent ones.
 */
package valnedor.voiceutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;
import java.util.Collections;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

import org.junit.jupiter.api.Test;

import valnedor.voiceutils.packets.Packets;

class PacketsTest {

    /**
     * Zero readable bytes afterwards shows that fromBytes consumed exactly what toBytes wrote. A
     * field added to only one of the two methods fails here.
     */
    private static <T extends IMessage> T roundTrip(IMessage sent, T received) {
        ByteBuf buf = Unpooled.buffer();
        sent.toBytes(buf);
        received.fromBytes(buf);
        assertEquals(0, buf.readableBytes());
        return received;
    }

    @Test
    void messagesComeBackAsSent() {
        assertEquals(Packets.RecordingControl.Action.RESTART, roundTrip(
                new Packets.RecordingControl(Packets.RecordingControl.Action.RESTART), new Packets.RecordingControl()).getAction());

        // The non-ASCII name checks that strings travel as UTF-8 with a byte count in front. A
        // character count would leave bytes over and fail the buffer check.
        Packets.DeviceSelection selection = roundTrip(new Packets.DeviceSelection(false, "Kopfhörer (USB)"), new Packets.DeviceSelection());
        assertFalse(selection.isMicrophone());
        assertEquals("Kopfhörer (USB)", selection.getDeviceName());

        // The empty speaker list still writes its zero count and decodes as an empty list.
        Packets.DeviceLists lists = roundTrip(new Packets.DeviceLists(Arrays.asList("Mic A", "Mic B"), Collections.emptyList()),
                new Packets.DeviceLists());
        assertEquals(Arrays.asList("Mic A", "Mic B"), lists.getMicrophones());
        assertEquals(Collections.emptyList(), lists.getSpeakers());
    }
}
