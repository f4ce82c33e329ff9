// Stand-in for Minecraft 1.20.1's net.minecraft.world.Container: the inventory a recipe is matched against.
package net.minecraft.world;

public interface Container {
}
