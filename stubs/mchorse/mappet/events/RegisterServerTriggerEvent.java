// Stand-in for Mappet's RegisterServerTriggerEvent: posted on Mappet's bus once server triggers are registered.
package mchorse.mappet.events;

import mchorse.mappet.api.misc.ServerSettings;

import net.minecraftforge.fml.common.eventhandler.Event;

public class RegisterServerTriggerEvent extends Event {
    public final ServerSettings settings;

    public RegisterServerTriggerEvent(ServerSettings settings) {
        this.settings = settings;
    }
}
