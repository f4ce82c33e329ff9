// Stand-in for JEI 15's mezz.jei.api.gui.ingredient.IRecipeSlotView: one laid-out slot.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotView {
}
