// Stand-in for FML's FMLPostInitializationEvent: the lifecycle event FML passes to the mod's handler.
package net.minecraftforge.fml.common.event;

public class FMLPostInitializationEvent {
}
