// Stand-in for Botania 1.20.1's vazkii.botania.network.clientbound.BotaniaEffectPacket: an effect at a point, with
// its int arguments.
package vazkii.botania.network.clientbound;

import java.util.Arrays;

import vazkii.botania.network.EffectType;

public record BotaniaEffectPacket(EffectType type, double x, double y, double z, int... args) {
    @Override
    public String toString() {
        return "BotaniaEffectPacket[" + type + " at " + x + ", " + y + ", " + z + ", args " + Arrays.toString(args) + "]";
    }
}
