// Stand-in for Botania 1.20.1's vazkii.botania.api.recipe.TerrestrialAgglomerationRecipe: a terra plate recipe.
package vazkii.botania.api.recipe;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public interface TerrestrialAgglomerationRecipe extends Recipe<Container> {
    int getMana();

    /** Whether the stacks on the plate are exactly the recipe's inputs. */
    boolean matches(List<ItemStack> items);
}
