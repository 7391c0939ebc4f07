/*
 * Defines the mod's Forge network messages, each holding one or two values that toBytes writes and
 * fromBytes reads back in the same order. Booleans and doubles go straight into the Netty buffer,
 * while strings and string lists go through the private helpers at the end, which put a length
 * before the data. No field tags are written, so each reader depends only on byte order. Changing
 * a field's order or type on one side alone shifts every later read.
 */
package valnedor.voiceutils.packets;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * The mod's network messages. Each one has an empty constructor so the receiver can create it
 * before fromBytes fills it.
 */
public class Packets
{
    /**
     * One boolean on the wire, which Netty's writeBoolean stores as a single byte.
     */
    public static class Mute implements IMessage
    {
        private boolean mute;

        public Mute()
        {}

        public Mute(boolean mute)
        {
            this.mute = mute;
        }

        public boolean getMute()
        {
            return this.mute;
        }

        public void fromBytes(ByteBuf buf)
        {
            this.mute = buf.readBoolean();
        }

        public void toBytes(ByteBuf buf)
        {
            buf.writeBoolean(this.mute);
        }
    }

    public static class Sound implements IMessage
    {
        private boolean sound;

        public Sound()
        {}

        public Sound(boolean sound)
        {
            this.sound = sound;
        }

        public boolean getSound()
        {
            return this.sound;
        }

        public void fromBytes(ByteBuf buf)
        {
            this.sound = buf.readBoolean();
        }

        public void toBytes(ByteBuf buf)
        {
            buf.writeBoolean(this.sound);
        }
    }

    public static class HideIcons implements IMessage
    {
        private boolean hideIcons;

        public HideIcons()
        {}

        public HideIcons(boolean hideIcons)
        {
            this.hideIcons = hideIcons;
        }

        public boolean getHideIcons()
        {
            return this.hideIcons;
        }

        public void fromBytes(ByteBuf buf)
        {
            this.hideIcons = buf.readBoolean();
        }

        public void toBytes(ByteBuf buf)
        {
            buf.writeBoolean(this.hideIcons);
        }
    }

    /**
     * Written as an 8-byte double with no range check on either side, so any value the sender sets
     * arrives unchanged, including negative numbers and NaN.
     */
    public static class MicrophoneAmplification implements IMessage
    {
        private double amplification;

        public MicrophoneAmplification()
        {}

        public MicrophoneAmplification(double amplification)
        {
            this.amplification = amplification;
        }

        public double getAmplification()
        {
            return this.amplification;
        }

        public void fromBytes(ByteBuf buf)
        {
            this.amplification = buf.readDouble();
        }

        public void toBytes(ByteBuf buf)
        {
            buf.writeDouble(this.amplification);
        }
    }

    public static class VoiceVolume implements IMessage
    {
        private double volume;

        public VoiceVolume()
        {}

        public VoiceVolume(double volume)
        {
            this.volume = volume;
        }

        public double getVolume()
        {
            return this.volume;
        }

        public void fromBytes(ByteBuf buf)
        {
            this.volume = buf.readDouble();
        }

        public void toBytes(ByteBuf buf)
        {
            buf.writeDouble(this.volume);
        }
    }

    /**
     * Carries one Action as a single byte holding its ordinal, so the receiver learns which
     * recorder command to run.
     */
    public static class RecordingControl implements IMessage
    {
        public enum Action
        {
            START, STOP, RESTART
        }

        private Action action;

        public RecordingControl()
        {
        }

        public RecordingControl(Action action)
        {
            this.action = action;
        }

        public Action getAction()
        {
            return action;
        }

        @Override
        public void fromBytes(ByteBuf buf)
        {
            // The byte indexes Action.values(), so 0 is START, 1 is STOP and 2 is RESTART.
            // Reordering or inserting constants changes what a sent byte means. A byte outside
            // 0..2 throws ArrayIndexOutOfBoundsException, and readByte is signed, so 200 arrives
            // as -56.
            this.action = Action.values()[buf.readByte()];
        }

        @Override
        public void toBytes(ByteBuf buf)
        {
            // writeByte keeps only the low 8 bits of the ordinal, which is enough for three
            // constants. A null action throws NullPointerException here, so an instance made with
            // the empty constructor can only be sent after its action is set.
            buf.writeByte(this.action.ordinal());
        }
    }

    /**
     * Sent as a single boolean: noise suppression on or off.
     */
    public static class NoiseSuppression implements IMessage
    {
        private boolean enabled;

        public NoiseSuppression()
        {}

        public NoiseSuppression(boolean enabled)
        {
            this.enabled = enabled;
        }

        public boolean getEnabled()
        {
            return this.enabled;
        }

        public void fromBytes(ByteBuf buf)
        {
            this.enabled = buf.readBoolean();
        }

        public void toBytes(ByteBuf buf)
        {
            buf.writeBoolean(this.enabled);
        }
    }

    /**
     * Sent as one string: the name of the microphone activation type.
     */
    public static class ActivationType implements IMessage
    {
        private String type;

        public ActivationType()
        {}

        public ActivationType(String type)
        {
            this.type = type;
        }

        public String getType()
        {
            return this.type;
        }

        public void fromBytes(ByteBuf buf)
        {
            this.type = readString(buf);
        }

        public void toBytes(ByteBuf buf)
        {
            writeString(buf, this.type);
        }
    }

    /**
     * Sent as a boolean (true for a microphone, false for a speaker) and the device name.
     */
    public static class DeviceSelection implements IMessage
    {
        private boolean microphone;
        private String deviceName;

        public DeviceSelection()
        {}

        public DeviceSelection(boolean microphone, String deviceName)
        {
            this.microphone = microphone;
            this.deviceName = deviceName;
        }

        public boolean isMicrophone()
        {
            return this.microphone;
        }

        public String getDeviceName()
        {
            return this.deviceName;
        }

        public void fromBytes(ByteBuf buf)
        {
            // The boolean is read first because toBytes writes it before the name. Swapping these
            // two lines would read a byte of the length prefix as the flag.
            this.microphone = buf.readBoolean();
            this.deviceName = readString(buf);
        }

        public void toBytes(ByteBuf buf)
        {
            buf.writeBoolean(this.microphone);
            writeString(buf, this.deviceName);
        }
    }

    /**
     * Sent by the client: its microphone names, then its speaker names, each list as a count and
     * the names.
     */
    public static class DeviceLists implements IMessage
    {
        private List<String> microphones;
        private List<String> speakers;

        public DeviceLists()
        {}

        public DeviceLists(List<String> microphones, List<String> speakers)
        {
            this.microphones = microphones;
            this.speakers = speakers;
        }

        public List<String> getMicrophones()
        {
            return this.microphones;
        }

        public List<String> getSpeakers()
        {
            return this.speakers;
        }

        public void fromBytes(ByteBuf buf)
        {
            // Microphones come before speakers, mirroring toBytes. Each readList call consumes its
            // own count and strings, so the second call starts right where the first stopped.
            this.microphones = readList(buf);
            this.speakers = readList(buf);
        }

        public void toBytes(ByteBuf buf)
        {
            writeList(buf, this.microphones);
            writeList(buf, this.speakers);
        }
    }

    /**
     * Writes the UTF-8 byte length, not the character count, as a 4-byte int, then the bytes. For
     * example, "Mic é" has 5 characters but 6 bytes, so the int 6 is written and the string takes
     * 10 bytes in all. A null value throws NullPointerException at getBytes.
     */
    private static void writeString(ByteBuf buf, String value)
    {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    private static String readString(ByteBuf buf)
    {
        // Allocates exactly the announced number of bytes. A negative length throws
        // NegativeArraySizeException. If fewer bytes remain in the buffer, readBytes throws
        // IndexOutOfBoundsException.
        byte[] bytes = new byte[buf.readInt()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Writes the entry count as a 4-byte int, then each entry through writeString. An empty list
     * writes only the int 0. For example, ["A", "BC"] takes 4 + (4 + 1) + (4 + 2) = 15 bytes.
     */
    private static void writeList(ByteBuf buf, List<String> values)
    {
        buf.writeInt(values.size());
        for (String value : values)
        {
            writeString(buf, value);
        }
    }

    private static List<String> readList(ByteBuf buf)
    {
        int size = buf.readInt();
        // The count is used as the initial capacity. A count of zero gives an empty list. A
        // negative count makes the ArrayList constructor throw IllegalArgumentException before any
        // string is read.
        List<String> values = new ArrayList<>(size);
        for (int i = 0; i < size; i++)
        {
            values.add(readString(buf));
        }
        return values;
    }
}
