/*
 * Gives access to three Mappet triggers named for speaking events.
 */
package valnedor.voiceutils.module.utils;

import mchorse.mappet.api.triggers.Trigger;

public interface TriggerAccessor {
    Trigger getPlayerStartSpeak();
    Trigger getPlayerStopSpeak();
    Trigger getPlayerSpeaking();
}
