// Stand-in for Minecraft's EnumFacing: a block side (capabilities are asked with null, no side).
package net.minecraft.util;

public enum EnumFacing {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
