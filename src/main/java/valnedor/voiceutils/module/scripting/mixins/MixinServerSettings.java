/*
 * Adds three speech triggers to ServerSettings and exposes them through TriggerAccessor. When a
 * ServerSettings object is built, the injected code registers each trigger under its id and stores
 * the returned instance in a field. It then posts RegisterServerTriggerEvent with the finished
 * settings object on Mappet's event bus.
 */
package valnedor.voiceutils.module.scripting.mixins;

import valnedor.voiceutils.module.utils.TriggerAccessor;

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
public abstract class MixinServerSettings implements TriggerAccessor
{
    /**
     * These fields are null until the constructor injection runs. After that, each holds the
     * Trigger returned by register, which the getters hand out.
     */
    public Trigger playerStartSpeak;
    public Trigger playerStopSpeak;
    public Trigger playerSpeaking;

    @Shadow
    public abstract Trigger register(String id, String key, Trigger trigger);

    @Override
    public Trigger getPlayerStartSpeak()
    {
        return this.playerStartSpeak;
    }

    @Override
    public Trigger getPlayerStopSpeak()
    {
        return this.playerStopSpeak;
    }

    @Override
    public Trigger getPlayerSpeaking()
    {
        return this.playerSpeaking;
    }

    /**
     * TAIL runs after the original constructor body has finished. The File parameter mirrors the
     * target constructor's signature, followed by the CallbackInfo that Inject requires.
     */
    @Inject(method = "<init>", at = {@At("TAIL")}, remap = false)
    public void constructor(File file, CallbackInfo ci)
    {
        // Each field keeps register's return value rather than the new Trigger passed in, so it
        // holds whatever instance register hands back.
        this.playerStartSpeak = this.register("player_start_speak", "player_start_speak", new Trigger());
        this.playerStopSpeak = this.register("player_stop_speak", "player_stop_speak", new Trigger());
        this.playerSpeaking = this.register("player_speaking", "player_speaking", new Trigger());
        /* The mixin is merged into ServerSettings at runtime, so this cast is valid */
        Mappet.EVENT_BUS.post(new RegisterServerTriggerEvent((ServerSettings) (Object) this));
    }
}
