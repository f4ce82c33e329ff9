// Stand-in for Botania 1.20.1's mana pool block entity: holds up to a million mana.
package vazkii.botania.common.block.block_entity.mana;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import vazkii.botania.api.mana.ManaPool;

public class ManaPoolBlockEntity extends BlockEntity implements ManaPool {
    /**
     * Every pool here holds up to a million mana, while in Botania the cap depends on the pool,
     * and a diluted pool holds far less.
     */
    public static final int MAX_MANA = 1_000_000;

    private int mana;

    public ManaPoolBlockEntity(BlockPos pos, BlockState state, int mana) {
        super(pos, state);
        this.mana = mana;
    }

    @Override
    public int getCurrentMana() {
        return mana;
    }

    @Override
    public boolean isFull() {
        return mana >= MAX_MANA;
    }

    @Override
    public void receiveMana(int mana) {
        this.mana = Math.max(0, Math.min(MAX_MANA, this.mana + mana));
    }

    @Override
    public int getAvailableSpaceForMana() {
        return MAX_MANA - mana;
    }
}
