// Stand-in for FML's FMLPreInitializationEvent: the lifecycle event FML passes to the mod's handler.
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent {
}
