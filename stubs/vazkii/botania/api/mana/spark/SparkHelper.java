// Stand-in for Botania 1.20.1's vazkii.botania.api.mana.spark.SparkHelper: finds the sparks of a network in range.
package vazkii.botania.api.mana.spark;

import java.util.List;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

public final class SparkHelper {
    public static final int SPARK_SCAN_RANGE = 12;

    private SparkHelper() {
    }

    public static List<ManaSpark> getSparksAround(Level level, double x, double y, double z, DyeColor network) {
        // Scans a sphere of radius 12 here, where Botania scans a box reaching 12 blocks each way.
        return level.entities().stream()
                .filter(entity -> entity instanceof ManaSpark spark && spark.getNetwork() == network
                        && !entity.m_213877_() && entity.m_20275_(x, y, z) <= SPARK_SCAN_RANGE * SPARK_SCAN_RANGE)
                .map(ManaSpark.class::cast)
                .toList();
    }
}
