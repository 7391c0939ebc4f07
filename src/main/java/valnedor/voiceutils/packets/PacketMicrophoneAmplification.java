package valnedor.voiceutils.packets;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Sent as one 8-byte double with no clamping. The empty constructor lets the receiver create the
 * message before fromBytes fills it.
 */
public class PacketMicrophoneAmplification implements IMessage
{
    private double amplification;

    public PacketMicrophoneAmplification()
    {}

    public PacketMicrophoneAmplification(double amplification)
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
