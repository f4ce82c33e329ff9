// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.DyeColor: the colours that name spark networks here.
package net.minecraft.world.item;

public enum DyeColor {
    WHITE
}
