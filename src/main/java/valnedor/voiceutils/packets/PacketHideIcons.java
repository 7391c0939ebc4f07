package valnedor.voiceutils.packets;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Sent as a single boolean. The empty constructor lets the receiver create the message before
 * fromBytes fills it.
 */
public class PacketHideIcons implements IMessage
{
    private boolean hideIcons;

    public PacketHideIcons()
    {}

    public PacketHideIcons(boolean hideIcons)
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
