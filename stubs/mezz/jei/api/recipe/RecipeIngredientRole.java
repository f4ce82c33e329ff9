// Stand-in for JEI 15's mezz.jei.api.recipe.RecipeIngredientRole: what a slot shows.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT, RENDER_ONLY
}
