/*
 * Boots the host once when the class is first loaded. It also gives tests quick ways to get the
 * mod's serializer, parse or write recipe JSON, and look up blocks and items by id.
 */
package com.example.terraplateextension;

import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipeSerializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.Host;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** The mod loaded by the stand-in host, and recipes read through the serializer it registered. */
public final class TestSupport {
    static {
        // Runs on first use of any member, so the serializer lookup below always finds a booted
        // registry.
        Host.boot();
    }

    private TestSupport() {
    }

    public static ExtendedTerraPlateRecipeSerializer serializer() {
        return (ExtendedTerraPlateRecipeSerializer) ForgeRegistries.RECIPE_SERIALIZERS.getValue(
                new ResourceLocation(TerraPlateExtension.MOD_ID, "terra_plate"));
    }

    /** Reads recipe JSON written with ' for ". */
    public static ExtendedTerraPlateRecipe recipe(String id, String json) {
        // Swaps every ' for ", including any inside values, then reads the object with the given
        // id under the test namespace.
        return serializer().m_6729_(new ResourceLocation("test", id), JsonParser.parseString(json.replace('\'', '"')).getAsJsonObject());
    }

    /**
     * Writes into a fresh object, so the result holds only what the serializer wrote.
     */
    public static JsonObject toJson(ExtendedTerraPlateRecipe recipe) {
        JsonObject json = new JsonObject();
        serializer().toJson(json, recipe);
        return json;
    }

    public static Block block(String id) {
        return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(id));
    }

    /**
     * A bare id such as "diamond" falls in the minecraft namespace, so stack("diamond", 1) is one
     * diamond.
     */
    public static ItemStack stack(String id, int count) {
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id)), count);
    }
}
