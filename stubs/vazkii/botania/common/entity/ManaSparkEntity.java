// Stand-in for Botania 1.20.1's spark entity: sits on a mana receiver's block and, each tick, sends up to 1000 mana to
// every registered target whose receiver is not full and still wants mana, dropping the others.
package vazkii.botania.common.entity;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import vazkii.botania.api.mana.ManaReceiver;
import vazkii.botania.api.mana.spark.ManaSpark;
import vazkii.botania.api.mana.spark.SparkAttachable;

public class ManaSparkEntity extends Entity implements ManaSpark {
    private static final int TRANSFER_RATE = 1000;

    private final ManaReceiver receiver;
    private final Set<ManaSpark> transfers = new LinkedHashSet<>();

    public <T extends BlockEntity & ManaReceiver> ManaSparkEntity(Level level, T receiver) {
        super(level, receiver.m_58899_().m_123341_() + 0.5, receiver.m_58899_().m_123342_() + 1.25,
                receiver.m_58899_().m_123343_() + 0.5);
        this.receiver = receiver;
    }

    @Override
    public DyeColor getNetwork() {
        // Always white in this stub, while Botania sparks carry a network colour that a player can
        // change with dye.
        return DyeColor.WHITE;
    }

    @Override
    public ManaReceiver getAttachedManaReceiver() {
        return receiver;
    }

    @Override
    public void registerTransfer(ManaSpark target) {
        transfers.add(target);
    }

    @Override
    public void tick() {
        transfers.removeIf(target -> {
            ManaReceiver destination = target.getAttachedManaReceiver();
            if (destination.isFull() || destination instanceof SparkAttachable attachable && attachable.areIncomingTranfersDone()) {
                return true;
            }
            int amount = Math.min(TRANSFER_RATE, Math.min(receiver.getCurrentMana(), destination.getAvailableSpaceForMana()));
            receiver.receiveMana(-amount);
            destination.receiveMana(amount);
            return false;
        });
    }
}
