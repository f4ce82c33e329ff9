/*
 * Checks that loading the mod registers the recipe type, serializer and common config file, and
 * that values read from a config file are used or clamped to their bounds.
 */
package com.example.terraplateextension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.terraplateextension.config.ModConfig;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipeSerializer;
import com.example.terraplateextension.recipe.ModRecipeTypes;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModLoadingTest {
    static {
        // Calling into TestSupport runs its static block, which boots the host and loads the mod
        // before any test here reads a registry.
        TestSupport.serializer();
    }

    @Test
    void constructionRegistersTypeSerializerAndCommonConfig() {
        // The type and serializer share one id, so a single lookup checks both registries.
        ResourceLocation id = new ResourceLocation("terra_plate_extension", "terra_plate");
        assertSame(ModRecipeTypes.TERRA_PLATE.get(), ForgeRegistries.RECIPE_TYPES.getValue(id));
        assertInstanceOf(ExtendedTerraPlateRecipeSerializer.class, ForgeRegistries.RECIPE_SERIALIZERS.getValue(id));
        assertTrue(ModLoadingContext.get().configs.stream().anyMatch(config -> config.spec() == ModConfig.COMMON_SPEC
                && config.getFileName().equals("terra_plate_extension-common.toml")));
    }

    @Test
    void configFileValuesAreUsedAndOutOfRangeOnesAreCorrectedToTheNearestBound(@TempDir Path folder) throws Exception {
        // 99 is above the radius bound and 0 is below the interval bound; the assertions expect 64
        // and 1.
        Files.writeString(folder.resolve("terra_plate_extension-common.toml"),
                "[general]\nfeedbackEnabled = false\nfeedbackRadius = 99\nfeedbackIntervalTicks = 0\n");
        try {
            Host.loadConfigs(folder);
            assertFalse(ModConfig.FEEDBACK_ENABLED.get());
            assertEquals(64, ModConfig.FEEDBACK_RADIUS.get());
            assertEquals(1, ModConfig.FEEDBACK_INTERVAL_TICKS.get());
        } finally {
            // Points config loading at a subfolder that was never created, so the file written
            // above no longer supplies values afterwards.
            Host.loadConfigs(folder.resolve("absent"));
        }
    }
}
