/*
 * Registers the serializer that reads and writes extended recipes under the same path as the
 * recipe type, so datapack JSON picks it by that id.
 */
package com.example.terraplateextension.recipe;

import com.example.terraplateextension.TerraPlateExtension;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 配方序列化器注册：与配方类型同名，数据包 JSON 的 type 写 terra_plate_extension:terra_plate。
 */
public final class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, TerraPlateExtension.MOD_ID);

    /**
     * The supplier runs when Forge fills the serializer registry, and get() is only valid after
     * that.
     */
    public static final RegistryObject<ExtendedTerraPlateRecipeSerializer> TERRA_PLATE =
            RECIPE_SERIALIZERS.register("terra_plate", ExtendedTerraPlateRecipeSerializer::new);

    private ModRecipeSerializers() {
    }
}
