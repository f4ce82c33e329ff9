// Stand-in for Botania 1.20.1's vazkii.botania.common.crafting.BotaniaRecipeTypes: the terra plate recipe type, which
// registers itself and its serializer as botania:terra_plate.
package vazkii.botania.common.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.ForgeRegistries;

import vazkii.botania.api.recipe.TerrestrialAgglomerationRecipe;

public final class BotaniaRecipeTypes {
    public static final RecipeType<TerrestrialAgglomerationRecipe> TERRA_PLATE_TYPE = new RecipeType<>() {
        @Override
        public String toString() {
            return "botania:terra_plate";
        }
    };

    static {
        ResourceLocation id = new ResourceLocation("botania", "terra_plate");
        ForgeRegistries.RECIPE_TYPES.register(id, TERRA_PLATE_TYPE);
        ForgeRegistries.RECIPE_SERIALIZERS.register(id, TerraPlateRecipe.SERIALIZER);
    }

    private BotaniaRecipeTypes() {
    }

    public static void init() {
    }
}
