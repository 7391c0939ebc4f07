package valnedor.voiceutils.packets;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Sent as a single boolean. The empty constructor is needed so the receiver can create the message
 * before fromBytes.
 */
public class PacketMute implements IMessage
{
    private boolean mute;

    public PacketMute()
    {}

    public PacketMute(boolean mute)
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
