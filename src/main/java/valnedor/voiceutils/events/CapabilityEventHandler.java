/*
 * Forge event listener that attaches a voice profile capability to every player entity, copies it
 * when the player object is recreated, and syncs it at login. It also turns the speak events into
 * profile updates and Mappet triggers. The start and stop handlers set the profile's talking flag.
 * If Mappet's settings implement TriggerAccessor and hold a non-empty trigger, the handlers then
 * fire it with a DataContext built around the player and filled with the values from
 * addVoiceSettings. The continuous-speech handler shares one throttle timestamp across all
 * players.
 */
package valnedor.voiceutils.events;

import valnedor.voiceutils.module.scripting.VoiceUtilsAPI;
import valnedor.voiceutils.module.utils.TriggerAccessor;
import valnedor.voiceutils.module.utils.capability.IVoiceProfile;
import valnedor.voiceutils.module.utils.capability.VoiceProfileProvider;

import mchorse.mappet.Mappet;
import mchorse.mappet.api.triggers.Trigger;
import mchorse.mappet.api.utils.DataContext;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class CapabilityEventHandler {

    /**
     * One timestamp for the whole handler, not one per player, so a speak event from any player
     * within SPEAK_THROTTLE of the last accepted one is dropped.
     */
    private long lastSpeakTriggerTime = 0;
    private static final long SPEAK_THROTTLE = 100; // 100ms throttle

    @SubscribeEvent
    public void onAttachCapability(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof EntityPlayer) {
            event.addCapability(
                    VoiceProfileProvider.KEY,
                    new VoiceProfileProvider((EntityPlayer) event.getObject())
            );
        }
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Copy voice profile from old player to new player
        IVoiceProfile oldProfile = VoiceProfileProvider.get(event.getOriginal());
        IVoiceProfile newProfile = VoiceProfileProvider.get(event.getEntityPlayer());

        if (oldProfile != null && newProfile != null) {
            // Copies by round-tripping through NBT, so every field the profile serialises carries
            // over to the new entity. Nothing is copied if either profile is missing.
            newProfile.deserializeNBT(oldProfile.serializeNBT());
        }
    }

    @SubscribeEvent
    public void onPlayerLogin(net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent event) {
        // Only EntityPlayerMP instances are synced, since sync takes that type.
        if (event.player instanceof EntityPlayerMP) {
            // Sync profile to client
            IVoiceProfile profile = VoiceProfileProvider.get(event.player);
            if (profile != null) {
                profile.sync((EntityPlayerMP) event.player);
            }
        }
    }

    /**
     * Fires when player starts speaking
     */
    @SubscribeEvent
    public void onStartSpeak(OnPlayerStartSpeak event) {
        // Update voice profile - set talking to true
        IVoiceProfile profile = VoiceProfileProvider.get(event.getPlayer());
        if (profile != null) {
            // The talking flag is set even when no Mappet trigger is configured.
            profile.setTalking(true);
        }

        // Trigger Mappet script if configured
        if (Mappet.settings != null && Mappet.settings instanceof TriggerAccessor) {
            TriggerAccessor accessor = (TriggerAccessor) Mappet.settings;
            Trigger trigger = accessor.getPlayerStartSpeak();

            if (trigger != null && !trigger.isEmpty()) {
                DataContext context = new DataContext(event.getPlayer());
                // Voice settings are added before triggering so the script finds them in its
                // context.
                addVoiceSettings(context, event.getPlayer());
                trigger.trigger(context);
            }
        }
    }

    /**
     * Fires when player stops speaking
     */
    @SubscribeEvent
    public void onStopSpeak(OnPlayerStopSpeak event) {
        // Update voice profile - set talking to false
        IVoiceProfile profile = VoiceProfileProvider.get(event.getPlayer());
        if (profile != null) {
            // Cleared regardless of whether a stop trigger exists.
            profile.setTalking(false);
        }

        // Trigger Mappet script if configured
        if (Mappet.settings != null && Mappet.settings instanceof TriggerAccessor) {
            TriggerAccessor accessor = (TriggerAccessor) Mappet.settings;
            Trigger trigger = accessor.getPlayerStopSpeak();

            if (trigger != null && !trigger.isEmpty()) {
                DataContext context = new DataContext(event.getPlayer());
                addVoiceSettings(context, event.getPlayer());
                trigger.trigger(context);
            }
        }
    }

    /**
     * Fires continuously while player is speaking (throttled)
     */
    @SubscribeEvent
    public void onPlayerSpeak(OnPlayerSpeak event) {
        // Throttle to prevent spam
        long now = System.currentTimeMillis();
        // Example: if the last accepted event was at 1000 ms, an event at 1060 ms gives 60 < 100
        // and is skipped. One at 1100 ms gives 100, passes, and moves the mark to 1100.
        if (now - lastSpeakTriggerTime < SPEAK_THROTTLE) {
            return;
        }
        // The mark moves whenever an event passes the throttle, even if no trigger is configured.
        lastSpeakTriggerTime = now;

        // Trigger Mappet script if configured
        if (Mappet.settings != null && Mappet.settings instanceof TriggerAccessor) {
            TriggerAccessor accessor = (TriggerAccessor) Mappet.settings;
            Trigger trigger = accessor.getPlayerSpeaking();

            if (trigger != null && !trigger.isEmpty()) {
                DataContext context = new DataContext(event.getPlayer());
                addVoiceSettings(context, event.getPlayer());
                // Only this trigger also receives the event's timestamp.
                context.set("timestamp", event.getTimestamp());
                trigger.trigger(context);
            }
        }
    }

    /**
     * Adds voice settings to script context
     */
    private void addVoiceSettings(DataContext context, EntityPlayerMP player) {
        if (player == null) {
            // With no player or no profile, the context is left without any voice keys.
            return;
        }

        IVoiceProfile profile = VoiceProfileProvider.get(player);
        if (profile == null) {
            return;
        }

        // Booleans are stored as 1.0 or 0.0 doubles.
        context.set("mute", profile.isMuted() ? 1.0 : 0.0);
        context.set("sound", profile.isSound() ? 1.0 : 0.0);
        context.set("hideicons", profile.isHideIcons() ? 1.0 : 0.0);

        // Get additional values if extended profile
        context.set("micamc", profile instanceof VoiceUtilsAPI.ExtendedVoiceProfile ?
                profile.getMicGain() : 1.0);
        // Profiles that are not ExtendedVoiceProfile get a default of 1.0 for both values. The
        // gain goes under the key micamc.
        context.set("volume", profile instanceof VoiceUtilsAPI.ExtendedVoiceProfile ?
                profile.getVoiceVolume() : 1.0);
    }
}
