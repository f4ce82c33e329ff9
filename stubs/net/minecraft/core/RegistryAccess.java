// Stand-in for Minecraft 1.20.1's net.minecraft.core.RegistryAccess: the game's registries, here the built-in ones.
package net.minecraft.core;

public final class RegistryAccess {
    public static final RegistryAccess BUILT_IN = new RegistryAccess();

    private RegistryAccess() {
    }
}
