/*
 * Presents a Botania TerrestrialAgglomerationRecipe as an ITerraPlateRecipeView. The id, inputs
 * and mana pass straight through, and the output is resolved once in the constructor. The view
 * reports itself as not custom, supplies a fixed 3x3 platform as the before layout, and has an
 * empty after layout. Because the after layout is empty, the category draws no platform arrow and
 * no after-grid slots for it.
 */
package com.example.terraplateextension.client.jei;

import com.example.terraplateextension.recipe.BlockLayoutEntry;
import com.example.terraplateextension.recipe.BlockMatch;
import com.example.terraplateextension.recipe.PlatePosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Blocks;

import vazkii.botania.api.recipe.TerrestrialAgglomerationRecipe;
import vazkii.botania.common.block.BotaniaBlocks;

public class VanillaRecipeView implements ITerraPlateRecipeView {

    private final TerrestrialAgglomerationRecipe recipe;
    private final ItemStack output;
    private final List<BlockLayoutEntry> before;

    public VanillaRecipeView(TerrestrialAgglomerationRecipe recipe, RegistryAccess registryAccess) {
        this.recipe = recipe;
        // Resolved once here with the given registry access, so getOutput returns the same stack
        // every time.
        this.output = recipe.m_8043_(registryAccess);
        this.before = createDefaultPlatform();
    }

    @Override
    public ResourceLocation getId() {
        return recipe.m_6423_();
    }

    @Override
    public List<Ingredient> getInputs() {
        return recipe.m_7527_();
    }

    @Override
    public ItemStack getOutput() {
        return output;
    }

    @Override
    public int getMana() {
        return recipe.getMana();
    }

    @Override
    public boolean isCustom() {
        return false;
    }

    @Override
    public List<BlockLayoutEntry> getBeforeLayout() {
        return before;
    }

    /**
     * Builds rows z = -1..1, each with x = -1..1, all at PlatePosition.DEFAULT_Y. edge is true
     * only when exactly one coordinate is zero, so the four side centres get Blocks.f_50060_, and
     * the centre and four corners get livingrock. Each view builds its own unmodifiable copy.
     */
    private static List<BlockLayoutEntry> createDefaultPlatform() {
        List<BlockLayoutEntry> entries = new ArrayList<>();
        BlockMatch livingrock = new BlockMatch(BotaniaBlocks.livingrock, Map.of());
        BlockMatch lapis = new BlockMatch(Blocks.f_50060_, Map.of());
        for (int z = -1; z <= 1; z++) {
            for (int x = -1; x <= 1; x++) {
                boolean edge = (x == 0) != (z == 0);
                BlockMatch block = edge ? lapis : livingrock;
                entries.add(new BlockLayoutEntry(new PlatePosition(x, PlatePosition.DEFAULT_Y, z), block));
            }
        }
        return List.copyOf(entries);
    }

    @Override
    public List<BlockLayoutEntry> getAfterLayout() {
        return List.of();
    }
}
