/*
 * Gives access to three Mappet Trigger objects, named for speaking events.
 */
package valnedor.voiceutils.api.mappet;

import mchorse.mappet.api.triggers.Trigger;

public interface TriggerAccessor {
    Trigger getPlayerStartSpeak();
    Trigger getPlayerStopSpeak();
    Trigger getPlayerSpeaking();
}
