// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.FluidState (SRG names): a fluid with its amount
// (1..8) and whether it falls.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public record FluidState(Fluid type, int amount, boolean falling) {
    public Fluid m_76152_() {
        return type;
    }

    public boolean m_76170_() {
        return type.isSource();
    }

    public boolean m_76178_() {
        return type == Fluids.f_76191_;
    }

    public BlockState m_76188_() {
        return type.legacyBlock(this);
    }
}
