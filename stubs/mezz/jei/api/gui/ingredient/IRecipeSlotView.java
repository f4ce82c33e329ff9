// Stand-in for JEI 15's mezz.jei.api.gui.ingredient.IRecipeSlotView: one laid-out slot.
package mezz.jei.api.gui.ingredient;

import java.util.List;

public interface IRecipeSlotView {
    /** What the slot shows, one text each. */
    List<String> getDisplayed();
}
