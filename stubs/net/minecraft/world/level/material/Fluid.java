// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.Fluid (SRG names); as itself, the empty fluid.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Concrete here, unlike the game's abstract Fluid with its EmptyFluid subclass.
 */
public class Fluid {
    public boolean m_6212_(Fluid other) {
        return other == this;
    }

    public Item m_6859_() {
        return Items.f_41852_;
    }

    public FluidState m_76145_() {
        return new FluidState(this, 0, false);
    }

    boolean isSource() {
        return false;
    }

    BlockState legacyBlock(FluidState state) {
        return Blocks.f_50016_.m_49966_();
    }
}
