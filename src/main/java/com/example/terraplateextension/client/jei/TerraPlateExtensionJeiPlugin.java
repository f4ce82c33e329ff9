/*
 * Registers the extended category with JEI and fills it on the client from the level's recipe
 * manager. It loads this mod's TERRA_PLATE recipes and Botania's terra plate recipes, wraps each
 * in a view, and passes each through addRecipePages for splitting. The terra plate item is
 * registered as the catalyst. Once the runtime is available, Botania's own terra plate category is
 * hidden, so these recipes are browsed only through this category.
 */
package com.example.terraplateextension.client.jei;

import com.example.terraplateextension.TerraPlateExtension;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;
import com.example.terraplateextension.recipe.ModRecipeTypes;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import vazkii.botania.api.recipe.TerrestrialAgglomerationRecipe;
import vazkii.botania.client.integration.jei.TerrestrialAgglomerationRecipeCategory;
import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.crafting.BotaniaRecipeTypes;

@JeiPlugin
public class TerraPlateExtensionJeiPlugin implements IModPlugin {

    /**
     * Shared by the category's getRecipeType and every registration call. Its namespace is
     * "botania" and its path is terra_plate_extension.
     */
    public static final RecipeType<ITerraPlateRecipeView> RECIPE_TYPE = RecipeType.create(
            "botania", "terra_plate_extension", ITerraPlateRecipeView.class);

    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation(TerraPlateExtension.MOD_ID, "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new ExtendedTerraPlateRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Without a client level there is no recipe manager to read, so the category is left with
        // no recipes.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return;
        }
        List<ITerraPlateRecipeView> recipes = new ArrayList<>();
        // Custom recipes are added before Botania's, and JEI receives them in this order.
        for (ExtendedTerraPlateRecipe recipe : level.m_7465_()
                .m_44013_(ModRecipeTypes.TERRA_PLATE.get())) {
            ExtendedTerraPlateRecipeCategory.addRecipePages(recipes, new ExtendedRecipeView(recipe));
        }
        for (TerrestrialAgglomerationRecipe recipe : level.m_7465_()
                .m_44013_(BotaniaRecipeTypes.TERRA_PLATE_TYPE)) {
            // The registry access is needed to resolve the Botania recipe's output.
            ExtendedTerraPlateRecipeCategory.addRecipePages(recipes, new VanillaRecipeView(recipe, level.m_9598_()));
        }
        registration.addRecipes(RECIPE_TYPE, recipes);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(new ItemStack(BotaniaBlocks.terraPlate), RECIPE_TYPE);
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        jeiRuntime.getRecipeManager().hideRecipeCategory(TerrestrialAgglomerationRecipeCategory.TYPE);
    }
}
