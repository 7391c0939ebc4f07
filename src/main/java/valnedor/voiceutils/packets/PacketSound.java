package valnedor.voiceutils.packets;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Sent as a single boolean; true means voice chat gets disabled on the client. The empty
 * constructor is needed for decoding.
 */
public class PacketSound implements IMessage
{
    private boolean sound;

    public PacketSound()
    {}

    public PacketSound(boolean sound)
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
