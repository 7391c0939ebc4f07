/*
 * Gives the script server object voice-chat group methods for creating, fetching and deleting
 * groups and for asking who is in one. Each method forwards straight to VoiceUtilsAPI by group
 * name, password or username. None of them uses the shadowed server.
 */
package valnedor.voiceutils.mixins;

import valnedor.voiceutils.api.VoiceUtilsAPI;
import valnedor.voiceutils.mixins.utils.MixinTargetName;

import mchorse.mappet.api.scripts.code.ScriptServer;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = ScriptServer.class, remap = false)
@MixinTargetName("mchorse.mappet.api.scripts.user.IScriptServer")
public abstract class MixinScriptServer {
    
    @Shadow
    public abstract MinecraftServer getMinecraftServer();
    
    public boolean createGroup(String groupName, String password) {
        return VoiceUtilsAPI.createGroup(groupName, password);
    }
    
    /**
     * Declared as Object, so scripts get the API's group value without a type.
     */
    public Object getGroup(String groupName) {
        return VoiceUtilsAPI.getGroup(groupName);
    }
    
    public boolean deleteGroup(String groupName) {
        return VoiceUtilsAPI.deleteGroup(groupName);
    }
    
    /**
     * Takes a username string rather than a player entity, so any name can be queried.
     */
    public String playerGroup(String username) {
        return VoiceUtilsAPI.playerGroup(username);
    }
    
    public boolean playerInGroup(String username, String groupName) {
        return VoiceUtilsAPI.playerInGroup(username, groupName);
    }
}
