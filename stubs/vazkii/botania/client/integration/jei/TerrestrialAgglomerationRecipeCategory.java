// Stand-in for Botania 1.20.1's JEI category of terra plate recipes: only its recipe type.
package vazkii.botania.client.integration.jei;

import mezz.jei.api.recipe.RecipeType;

import vazkii.botania.api.recipe.TerrestrialAgglomerationRecipe;

public final class TerrestrialAgglomerationRecipeCategory {
    public static final RecipeType<TerrestrialAgglomerationRecipe> TYPE =
            RecipeType.create("botania", "terra_plate", TerrestrialAgglomerationRecipe.class);

    private TerrestrialAgglomerationRecipeCategory() {
    }
}
