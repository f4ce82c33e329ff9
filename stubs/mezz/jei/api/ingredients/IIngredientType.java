// Stand-in for JEI 15's mezz.jei.api.ingredients.IIngredientType: a kind of ingredient.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
