// Stand-in for JEI 15's mezz.jei.api.gui.ingredient.IRecipeSlotsView: the slots of a laid-out recipe.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
