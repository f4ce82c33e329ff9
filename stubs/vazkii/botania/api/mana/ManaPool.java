// Stand-in for Botania 1.20.1's vazkii.botania.api.mana.ManaPool: a mana store that sparks draw from.
package vazkii.botania.api.mana;

public interface ManaPool extends ManaReceiver {
}
