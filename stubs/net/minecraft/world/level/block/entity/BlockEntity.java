// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.BlockEntity (SRG names).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos worldPosition;
    private final BlockState blockState;
    private Level level;
    private boolean removed;

    /**
     * Takes no BlockEntityType, unlike the game's constructor, which takes the type first.
     */
    public BlockEntity(BlockPos worldPosition, BlockState blockState) {
        this.worldPosition = worldPosition;
        this.blockState = blockState;
    }

    public BlockPos m_58899_() {
        return worldPosition;
    }

    public Level m_58904_() {
        return level;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public boolean m_58901_() {
        return removed;
    }

    public void setRemoved() {
        removed = true;
    }

    /** One server tick, run by the level as the block's ticker does. */
    public void tick() {
    }
}
