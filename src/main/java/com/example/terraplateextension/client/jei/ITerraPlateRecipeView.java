/*
 * Gives the JEI category one shape for both recipe sources: inputs, output, mana cost, the id, a
 * flag for the source, and the block grids before and after crafting.
 */
package com.example.terraplateextension.client.jei;

import com.example.terraplateextension.recipe.BlockLayoutEntry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * JEI 分类显示的配方视图：扩展配方与 Botania 原版配方共用。
 */
public interface ITerraPlateRecipeView {
    ResourceLocation getId();

    List<Ingredient> getInputs();

    ItemStack getOutput();

    int getMana();

    boolean isCustom();

    /** 合成前平台需要的方块。 */
    List<BlockLayoutEntry> getBeforeLayout();

    /** 合成后平台被写入的方块；空表示不转换。 */
    List<BlockLayoutEntry> getAfterLayout();
}
