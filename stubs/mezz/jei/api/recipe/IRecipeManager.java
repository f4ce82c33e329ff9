// Stand-in for JEI 15's mezz.jei.api.recipe.IRecipeManager: only hiding a category.
package mezz.jei.api.recipe;

public interface IRecipeManager {
    void hideRecipeCategory(RecipeType<?> recipeType);
}
