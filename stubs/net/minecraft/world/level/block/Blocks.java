// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks (SRG names): the vanilla blocks that runs and
// tests use, registered with their items (air and the liquids have none).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.Property;

public final class Blocks {
    public static final Block f_50016_ = register("air", new Block());
    public static final Block f_50060_ = register("lapis_block", new Block()).withItem();

    static {
        register("stone", new Block()).withItem();
        register("glass", new Block()).withItem();
        register("gold_block", new Block()).withItem();
        register("furnace", new Block(Property.enumeration("facing", Direction.class), Property.bool("lit"))).withItem();
        register("water", new LiquidBlock(new ResourceLocation("water")));
        register("lava", new LiquidBlock(new ResourceLocation("lava")));
    }

    private Blocks() {
    }

    public static void bootstrap() {
    }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation(name), block);
    }
}
