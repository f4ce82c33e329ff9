// Stand-in for Botania 1.20.1's vazkii.botania.api.mana.spark.ManaSpark: a spark on a mana receiver, sending mana to
// the sparks registered as its transfers.
package vazkii.botania.api.mana.spark;

import net.minecraft.world.item.DyeColor;

import vazkii.botania.api.mana.ManaReceiver;

public interface ManaSpark {
    DyeColor getNetwork();

    ManaReceiver getAttachedManaReceiver();

    void registerTransfer(ManaSpark target);
}
