package valnedor.voiceutils.packets;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Sent as one 8-byte double with no clamping. The empty constructor lets the receiver create the
 * message before fromBytes.
 */
public class PacketVoiceVolume implements IMessage
{
    private double volume;

    public PacketVoiceVolume()
    {}

    public PacketVoiceVolume(double volume)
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
