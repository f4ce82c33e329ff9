/*
 * Registers the extended recipe type under the mod's namespace. The type is an empty anonymous
 * implementation whose only override is toString.
 */
package com.example.terraplateextension.recipe;

import com.example.terraplateextension.TerraPlateExtension;

import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 配方类型注册：terra_plate_extension:terra_plate。
 */
public final class ModRecipeTypes {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, TerraPlateExtension.MOD_ID);

    public static final RegistryObject<RecipeType<ExtendedTerraPlateRecipe>> TERRA_PLATE =
            RECIPE_TYPES.register("terra_plate", () -> new RecipeType<>() {
                @Override
                public String toString() {
                    // Printing the type yields its full registry id instead of the default object
                    // text.
                    return TerraPlateExtension.MOD_ID + ":terra_plate";
                }
            });

    private ModRecipeTypes() {
    }
}
