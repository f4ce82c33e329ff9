// Stand-in for Botania 1.20.1's vazkii.botania.common.block.BotaniaBlocks: the blocks the mod uses, registered with
// their items.
package vazkii.botania.common.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BotaniaBlocks {
    public static final Block livingrock = register("livingrock");
    public static final Block terraPlate = register("terra_plate");

    private BotaniaBlocks() {
    }

    private static Block register(String name) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation("botania", name), new Block()).withItem();
    }
}
