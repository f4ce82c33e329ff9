// Stand-in for Botania 1.20.1's vazkii.botania.api.internal.VanillaPacketDispatcher: a block entity's update sent to
// nearby players, recorded with the other packets.
package vazkii.botania.api.internal;

import net.minecraft.world.level.block.entity.BlockEntity;

import vazkii.botania.xplat.XplatAbstractions;

public final class VanillaPacketDispatcher {
    private VanillaPacketDispatcher() {
    }

    public static void dispatchTEToNearbyPlayers(BlockEntity blockEntity) {
        XplatAbstractions.INSTANCE.sent.add("block entity update near " + blockEntity.m_58899_());
    }
}
