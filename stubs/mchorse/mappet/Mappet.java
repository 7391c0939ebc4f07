// Stand-in for the Mappet mod class: its server settings (set while a server runs) and its event bus.
package mchorse.mappet;

import mchorse.mappet.api.misc.ServerSettings;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class Mappet {
    public static ServerSettings settings;
    public static final EventBus EVENT_BUS = new EventBus();
}
