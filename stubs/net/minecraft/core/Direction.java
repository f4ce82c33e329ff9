// Stand-in for Minecraft 1.20.1's net.minecraft.core.Direction: the four horizontal directions, clockwise from north.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    NORTH, EAST, SOUTH, WEST;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
