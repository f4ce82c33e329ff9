// Stand-in for Botania 1.20.1's vazkii.botania.api.mana.spark.SparkAttachable: a block a spark sits on.
package vazkii.botania.api.mana.spark;

public interface SparkAttachable {
    ManaSpark getAttachedSpark();

    /** True when sparks should stop sending mana here. */
    boolean areIncomingTranfersDone();
}
