// Stand-in for Botania 1.20.1's terra plate recipe class and its serializer (botania:terra_plate): inputs, mana and a
// result, read from {"mana", "ingredients", "result"}.
package vazkii.botania.common.crafting;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

import vazkii.botania.api.recipe.TerrestrialAgglomerationRecipe;

public class TerraPlateRecipe implements TerrestrialAgglomerationRecipe {
    public static final RecipeSerializer<TerraPlateRecipe> SERIALIZER = new RecipeSerializer<>() {
        @Override
        public TerraPlateRecipe m_6729_(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> inputs = NonNullList.m_122779_();
            GsonHelper.m_13933_(json, "ingredients").forEach(element -> inputs.add(Ingredient.m_43917_(element)));
            return new TerraPlateRecipe(id, GsonHelper.getAsInt(json, "mana", 0), inputs,
                    ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result")));
        }

        @Override
        public TerraPlateRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            NonNullList<Ingredient> inputs = NonNullList.m_122779_();
            for (int i = buf.m_130242_(); i > 0; i--) {
                inputs.add(Ingredient.m_43940_(buf));
            }
            return new TerraPlateRecipe(id, buf.m_130242_(), inputs, buf.m_130267_());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, TerraPlateRecipe recipe) {
            buf.m_130130_(recipe.inputs.size());
            recipe.inputs.forEach(input -> input.m_43923_(buf));
            buf.m_130130_(recipe.mana);
            buf.m_130055_(recipe.output);
        }
    };

    private final ResourceLocation id;
    private final int mana;
    private final NonNullList<Ingredient> inputs;
    private final ItemStack output;

    public TerraPlateRecipe(ResourceLocation id, int mana, NonNullList<Ingredient> inputs, ItemStack output) {
        this.id = id;
        this.mana = mana;
        this.inputs = inputs;
        this.output = output;
    }

    @Override
    public int getMana() {
        return mana;
    }

    /** Each input takes one item of the first stack that it accepts and that has one left. */
    @Override
    public boolean matches(List<ItemStack> items) {
        List<Integer> left = new ArrayList<>(items.stream().map(ItemStack::m_41613_).toList());
        if (left.stream().mapToInt(Integer::intValue).sum() != inputs.size()) {
            return false;
        }
        for (Ingredient input : inputs) {
            int found = -1;
            for (int i = 0; i < items.size() && found < 0; i++) {
                if (left.get(i) > 0 && input.test(items.get(i))) {
                    found = i;
                }
            }
            if (found < 0) {
                return false;
            }
            left.set(found, left.get(found) - 1);
        }
        return true;
    }

    /** The plate matches its items through {@link #matches(List)}, not through a container. */
    @Override
    public boolean m_5818_(Container container, Level level) {
        // Always false in this stub, while Botania's terra plate recipe does match the stacks of
        // the given container, which is how the plate finds it there.
        return false;
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        return output.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return false;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return output;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return inputs;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return BotaniaRecipeTypes.TERRA_PLATE_TYPE;
    }

    @Override
    public String toString() {
        return "TerraPlateRecipe[" + id + ", mana=" + mana + ", output=" + output + "]";
    }
}
