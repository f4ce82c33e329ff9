// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.RecipeManager (SRG names): loads datapack recipe
// JSON through the serializer registered under its "type", logging and skipping a recipe that fails, and lists
// recipes by type in id order.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.mojang.logging.LogUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Entries are ordered by ResourceLocation.compareTo, path before namespace, so lists by type
     * come out in that order, which Minecraft's recipe maps do not promise.
     */
    private final Map<ResourceLocation, Recipe<?>> recipes = new TreeMap<>();

    public void load(Map<ResourceLocation, JsonObject> jsons) {
        recipes.clear();
        jsons.forEach((id, json) -> {
            try {
                // A Forge "conditions" array is ignored here, while Forge skips a recipe whose
                // conditions fail before its type is read.
                ResourceLocation type = new ResourceLocation(GsonHelper.m_13906_(json, "type"));
                RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
                if (serializer == null) {
                    throw new JsonSyntaxException("Invalid or unsupported recipe type '" + type + "'");
                }
                recipes.put(id, serializer.m_6729_(id, json));
            } catch (IllegalArgumentException | JsonParseException e) {
                LOGGER.error("Parsing error loading recipe {}: {}", id, e.getMessage());
            }
        });
        LOGGER.info("Loaded {} recipes", recipes.size());
    }

    public void replaceRecipes(Collection<Recipe<?>> replacement) {
        recipes.clear();
        replacement.forEach(recipe -> recipes.put(recipe.m_6423_(), recipe));
    }

    public Collection<Recipe<?>> getRecipes() {
        return List.copyOf(recipes.values());
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        return recipes.values().stream().filter(recipe -> recipe.m_6671_() == type).map(recipe -> (T) recipe).toList();
    }
}
