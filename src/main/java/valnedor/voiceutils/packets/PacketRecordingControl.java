package valnedor.voiceutils.packets;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class PacketRecordingControl implements IMessage
{
    public enum RecordingAction
    {
        /**
         * The wire value is the ordinal, so reordering or inserting constants changes what
         * existing senders mean.
         */
        START, STOP, RESTART
    }

    private RecordingAction action;

    public PacketRecordingControl()
    {
    }

    public PacketRecordingControl(RecordingAction action)
    {
        this.action = action;
    }

    public RecordingAction getAction()
    {
        return action;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // A byte outside 0..2 throws an index exception here. A null action fails in toBytes
        // instead.
        this.action = RecordingAction.values()[buf.readByte()];
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeByte(this.action.ordinal());
    }
}
