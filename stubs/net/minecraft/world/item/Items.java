// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Items (SRG names): the vanilla items that runs and tests
// use; block items register with their blocks.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item f_41852_ = register("air", 64);

    static {
        register("diamond", 64);
        register("iron_ingot", 64);
        register("gold_ingot", 64);
        register("ender_pearl", 16);
        register("water_bucket", 1);
        register("lava_bucket", 1);
    }

    private Items() {
    }

    public static void bootstrap() {
    }

    private static Item register(String name, int maxStackSize) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(name), new Item(maxStackSize));
    }
}
