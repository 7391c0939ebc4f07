/*
 * Adds server-level voice-group methods to ScriptServer through a mixin. Each method forwards its
 * arguments to VoiceUtilsAPI, and groups and players are addressed only by name strings. getGroup
 * returns the API's result as an untyped Object.
 */
package valnedor.voiceutils.module.scripting.mixins;

import valnedor.voiceutils.module.scripting.VoiceUtilsAPI;
import valnedor.voiceutils.module.utils.mixins.MixinTargetName;

import mchorse.mappet.api.scripts.code.ScriptServer;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = ScriptServer.class, remap = false)
@MixinTargetName("mchorse.mappet.api.scripts.user.IScriptServer")
public abstract class MixinScriptServer
{
    @Shadow
    public abstract MinecraftServer getMinecraftServer();

    public boolean createGroup(String groupName, String password)
    {
        return VoiceUtilsAPI.createGroup(groupName, password);
    }

    public Object getGroup(String groupName)
    {
        return VoiceUtilsAPI.getGroup(groupName);
    }

    public boolean deleteGroup(String groupName)
    {
        return VoiceUtilsAPI.deleteGroup(groupName);
    }

    /**
     * Takes a username rather than a player entity, so scripts can query a player's group by name
     * alone.
     */
    public String playerGroup(String username)
    {
        return VoiceUtilsAPI.playerGroup(username);
    }

    public boolean playerInGroup(String username, String groupName)
    {
        return VoiceUtilsAPI.playerInGroup(username, groupName);
    }

}
