// Stand-in for Botania 1.20.1's vazkii.botania.network.EffectType: the client effects the mod sends.
package vazkii.botania.network;

public enum EffectType {
    TERRA_PLATE
}
