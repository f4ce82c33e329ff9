// Stand-in for Minecraft 1.20.1's net.minecraft.core.registries.BuiltInRegistries (SRG names).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<Block> f_256975_ = new Registry<>(new ResourceLocation("air"));
    public static final Registry<Item> f_257033_ = new Registry<>(new ResourceLocation("air"));

    static {
        // The vanilla entries register themselves when their holders load.
        Items.bootstrap();
        Blocks.bootstrap();
    }

    private BuiltInRegistries() {
    }
}
