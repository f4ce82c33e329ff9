// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.FlowingFluid (SRG names): the source or the
// flowing form of a liquid (water, lava); both forms are the same fluid and share a block and a bucket.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class FlowingFluid extends Fluid {
    private final String name;
    private final boolean source;

    public FlowingFluid(String name, boolean source) {
        this.name = name;
        this.source = source;
    }

    @Override
    public boolean m_6212_(Fluid other) {
        return other instanceof FlowingFluid fluid && fluid.name.equals(name);
    }

    @Override
    public Item m_6859_() {
        return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(name + "_bucket"));
    }

    @Override
    public FluidState m_76145_() {
        return source ? m_76068_(false) : m_75953_(8, false);
    }

    public FluidState m_76068_(boolean falling) {
        return new FluidState(ForgeRegistries.FLUIDS.getValue(new ResourceLocation(name)), 8, falling);
    }

    public FluidState m_75953_(int amount, boolean falling) {
        return new FluidState(ForgeRegistries.FLUIDS.getValue(new ResourceLocation("flowing_" + name)), amount, falling);
    }

    @Override
    boolean isSource() {
        return source;
    }

    /** The liquid block's level: 0 for a source, 8 - amount when flowing, 8 and up when falling. */
    @Override
    BlockState legacyBlock(FluidState state) {
        LiquidBlock block = (LiquidBlock) BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(name));
        int level = source ? 0 : state.falling() ? 8 : 8 - state.amount();
        return block.m_49966_().m_61124_(LiquidBlock.LEVEL, level);
    }
}
