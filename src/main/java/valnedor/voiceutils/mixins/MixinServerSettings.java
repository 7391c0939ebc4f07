/*
 * Adds three speech triggers to the script server settings and exposes them through
 * TriggerAccessor. After the settings constructor finishes, each trigger is registered under its
 * key. Only after all three are registered is RegisterServerTriggerEvent posted, so listeners find
 * them already in place.
 */
package valnedor.voiceutils.mixins;

import valnedor.voiceutils.api.mappet.TriggerAccessor;

import java.io.File;

import mchorse.mappet.Mappet;
import mchorse.mappet.api.misc.ServerSettings;
import mchorse.mappet.api.triggers.Trigger;
import mchorse.mappet.events.RegisterServerTriggerEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ServerSettings.class, remap = false)
public abstract class MixinServerSettings implements TriggerAccessor {
    
    /**
     * Null until the constructor injection runs; the getters return the fields as they stand.
     */
    public Trigger playerStartSpeak;
    public Trigger playerStopSpeak;
    public Trigger playerSpeaking;
    
    @Shadow
    public abstract Trigger register(String key, String name, Trigger trigger);
    
    @Override
    public Trigger getPlayerStartSpeak() {
        return playerStartSpeak;
    }
    
    @Override
    public Trigger getPlayerStopSpeak() {
        return playerStopSpeak;
    }
    
    @Override
    public Trigger getPlayerSpeaking() {
        return playerSpeaking;
    }
    
    /**
     * TAIL runs after the original constructor body, so register works on fully built settings.
     */
    @Inject(method = "<init>", at = @At("TAIL"), remap = false)
    public void constructor(File folder, CallbackInfo ci) {
        // Each field keeps the Trigger that register returns, not the new one passed in.
        this.playerStartSpeak = this.register("player_start_speak", "player_start_speak", new Trigger());
        this.playerStopSpeak = this.register("player_stop_speak", "player_stop_speak", new Trigger());
        this.playerSpeaking = this.register("player_speaking", "player_speaking", new Trigger());
        // The double cast lets the mixin class pass itself as the target ServerSettings type.
        Mappet.EVENT_BUS.post(new RegisterServerTriggerEvent((ServerSettings) (Object) this));
    }
}
