/*
 * Builds a JEI recipe view from an extended recipe, computing both block layouts once, in the
 * constructor, from the recipe's resolved requirements, explicit transforms and transform_all
 * target. The other getters pass calls straight through to the wrapped recipe.
 */
package com.example.terraplateextension.client.jei;

import com.example.terraplateextension.recipe.BlockLayoutEntry;
import com.example.terraplateextension.recipe.BlockTransform;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;
import com.example.terraplateextension.recipe.PlateCondition;
import com.example.terraplateextension.recipe.PlatePosition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Adapts an extended recipe to the view. The before layout is the recipe's resolved requirements;
 * the after layout is what applyTransforms writes at rotation 0.
 */
public class ExtendedRecipeView implements ITerraPlateRecipeView {

    /**
     * The wrapped recipe; inputs, output, mana and the id are read from it on every call, not
     * cached.
     */
    private final ExtendedTerraPlateRecipe recipe;
    /**
     * One entry per resolved requirement, in the order getResolvedRequirements returns them.
     */
    private final List<BlockLayoutEntry> before = new ArrayList<>();
    /**
     * Explicit transforms come first, then transform_all cells. The list stays empty when the
     * recipe has neither.
     */
    private final List<BlockLayoutEntry> after = new ArrayList<>();

    public ExtendedRecipeView(ExtendedTerraPlateRecipe recipe) {
        this.recipe = recipe;
        for (PlateCondition.PositionRequirement requirement : recipe.getResolvedRequirements()) {
            before.add(new BlockLayoutEntry(requirement.position(), requirement.block()));
        }
        // Same order and precedence as applyTransforms: explicit transforms first, then
        // transform_all on every resolved position that no explicit transform covers.
        Set<PlatePosition> explicit = new HashSet<>();
        // Each explicit transform becomes its own entry. Two transforms on the same position both
        // stay in the list, because the set only filters the transform_all pass.
        for (BlockTransform transform : recipe.getTransforms()) {
            after.add(new BlockLayoutEntry(transform.position(), transform.target()));
            explicit.add(transform.position());
        }
        // transform_all only reaches positions that are resolved requirements. A transform aimed
        // at a position with no requirement appears only through the loop above.
        if (recipe.getTransformAll() != null) {
            for (PlateCondition.PositionRequirement requirement : recipe.getResolvedRequirements()) {
                // Example: a ring layout gives 8 required cells. With an explicit furnace at (1,0)
                // and glass as transform_all, the list holds the furnace once and glass on the
                // other 7 cells, 8 entries in all.
                if (!explicit.contains(requirement.position())) {
                    after.add(new BlockLayoutEntry(requirement.position(), recipe.getTransformAll()));
                }
            }
        }
    }

    @Override
    public ResourceLocation getId() {
        return recipe.m_6423_();
    }

    @Override
    public List<Ingredient> getInputs() {
        return recipe.getInputs();
    }

    @Override
    public ItemStack getOutput() {
        return recipe.getOutput();
    }

    @Override
    public int getMana() {
        return recipe.getMana();
    }

    @Override
    public boolean isCustom() {
        // Always true here, which marks views built from this mod's recipes and sets them apart
        // from views of Botania's own recipes.
        return true;
    }

    @Override
    public List<BlockLayoutEntry> getBeforeLayout() {
        // Returns the list this view owns, not a copy, so a caller that changes it changes what
        // later callers see.
        return before;
    }

    @Override
    public List<BlockLayoutEntry> getAfterLayout() {
        return after;
    }
}
