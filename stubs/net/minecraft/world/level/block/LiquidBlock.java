// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.LiquidBlock, with Forge's getFluid: a liquid's
// block, whose level property tells the fluid state it holds.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Looks the fluid up by id on each call; Forge's LiquidBlock instead holds a supplier given to its
 * constructor.
 */
public class LiquidBlock extends Block {
    public static final Property<Integer> LEVEL = Property.integer("level", 0, 15);

    private final ResourceLocation fluidId;

    public LiquidBlock(ResourceLocation fluidId) {
        super(LEVEL);
        this.fluidId = fluidId;
    }

    public FlowingFluid getFluid() {
        return (FlowingFluid) ForgeRegistries.FLUIDS.getValue(fluidId);
    }

    @Override
    public FluidState fluidState(BlockState state) {
        int level = state.m_61143_(LEVEL);
        return level == 0 ? getFluid().m_76068_(false) : getFluid().m_75953_(level >= 8 ? 8 : 8 - level, level >= 8);
    }
}
