package valnedor.voiceutils.module.utils.voicechat;

import valnedor.voiceutils.VoiceUtils;

import de.maxhenkel.voicechat.voice.client.ClientManager;
import de.maxhenkel.voicechat.voice.client.ClientVoicechat;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Knows which Simple Voice Chat version is installed. Settings that differ between the old (2.4.x)
 * and new (2.5.0+) versions are applied on the client; the server side only logs what it sent.
 */
public class VoiceVersionCheck {

    /**
     * The version FML lists for mod id "voicechat", such as "1.12.2-2.5.0"; "" when it is absent.
     */
    public static String getVoiceChatVersion() {
        ModContainer voicechat = Loader.instance().getIndexedModList().get("voicechat");
        return voicechat != null ? voicechat.getVersion() : "";
    }

    /**
     * True when the part after the Minecraft prefix ("1.12.2-2.5.0" gives "2.5.0") is 2.5.0 or later.
     */
    public static boolean isNewVersion() {
        String version = getVoiceChatVersion();
        String[] parts = version.substring(version.indexOf('-') + 1).split("\\.");
        int[] required = {2, 5, 0};
        try {
            for (int i = 0; i < required.length; i++) {
                int part = i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
                if (part != required[i]) {
                    return part > required[i];
                }
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void setMute(EntityPlayerMP player, boolean mute) {
        logSent(player, "mute", mute);
    }

    public static void setDisabled(EntityPlayerMP player, boolean disabled) {
        logSent(player, "disabled", disabled);
    }

    public static void setHideIcons(EntityPlayerMP player, boolean hide) {
        logSent(player, "hide icons", hide);
    }

    private static void logSent(EntityPlayerMP player, String setting, boolean value) {
        VoiceUtils.logger.info("Sent " + setting + " = " + value + " to " + player.func_70005_c_()
                + " for Voice Chat " + getVoiceChatVersion() + (isNewVersion() ? " (2.5.0+)" : " (2.4.x)"));
    }

    /**
     * Starts or stops Simple Voice Chat's recorder; nothing happens when it already is in that state.
     */
    @SideOnly(Side.CLIENT)
    public static void setRecording(boolean recording) {
        ClientVoicechat client = ClientManager.getClient();
        if (client == null) {
            VoiceUtils.logger.warn("CLIENT: No voice chat client, recording not changed");
            return;
        }
        if (client.isRecording() != recording) {
            client.toggleRecording();
        }
        VoiceUtils.logger.info("CLIENT: Recording " + (recording ? "started" : "stopped"));
    }

    @SideOnly(Side.CLIENT)
    public static void restartRecording() {
        setRecording(false);
        setRecording(true);
    }
}
