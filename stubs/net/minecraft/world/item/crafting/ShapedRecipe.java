// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.ShapedRecipe (SRG names): only its output reader,
// with Forge's "nbt" (SNBT text or a JSON object).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ShapedRecipe {
    private ShapedRecipe() {
    }

    public static ItemStack m_151274_(JsonObject json) {
        String id = GsonHelper.m_13906_(json, "item");
        // This stub reports an id that is not a valid location as an unknown item; in Minecraft,
        // new ResourceLocation throws for it instead.
        ResourceLocation location = ResourceLocation.m_135820_(id);
        if (location == null || !BuiltInRegistries.f_257033_.m_7804_(location)) {
            throw new JsonSyntaxException("Unknown item '" + id + "'");
        }
        Item item = BuiltInRegistries.f_257033_.m_7745_(location);
        if (item == Items.f_41852_) {
            throw new JsonSyntaxException("Empty ingredient not allowed here");
        }
        int count = GsonHelper.getAsInt(json, "count", 1);
        if (count < 1) {
            throw new JsonSyntaxException("Invalid output count: " + count);
        }
        ItemStack stack = new ItemStack(item, count);
        if (json.has("nbt")) {
            JsonElement nbt = json.get("nbt");
            try {
                stack.setTag(TagParser.parseTag(nbt.isJsonPrimitive() ? nbt.getAsString() : nbt.toString()));
            } catch (IllegalArgumentException e) {
                throw new JsonSyntaxException("Invalid NBT Entry: " + e.getMessage());
            }
        }
        return stack;
    }
}
