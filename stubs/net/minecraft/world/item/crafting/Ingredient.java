// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.Ingredient (SRG names): accepts a stack of any of
// its items; read from {"item": id} or an array of those.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    private final List<ItemStack> items;

    private Ingredient(List<ItemStack> items) {
        this.items = List.copyOf(items);
    }

    public List<ItemStack> getItems() {
        return items;
    }

    @Override
    public boolean test(ItemStack stack) {
        // An ingredient with no items accepts nothing here; Minecraft's empty ingredient accepts
        // an empty stack.
        return stack != null && items.stream().anyMatch(item -> item.m_41720_() == stack.m_41720_());
    }

    public static Ingredient m_43917_(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            throw new JsonSyntaxException("Item cannot be null");
        }
        List<ItemStack> items = new ArrayList<>();
        if (json.isJsonArray()) {
            if (json.getAsJsonArray().isEmpty()) {
                throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
            }
            json.getAsJsonArray().forEach(element -> items.add(itemFromJson(element)));
        } else {
            items.add(itemFromJson(json));
        }
        return new Ingredient(items);
    }

    private static ItemStack itemFromJson(JsonElement element) {
        if (!element.isJsonObject()) {
            throw new JsonSyntaxException("Expected item to be object or array of objects");
        }
        // This stub reads only "item"; Minecraft also accepts {"tag": id}, which matches every
        // item in that tag.
        String id = GsonHelper.m_13906_(element.getAsJsonObject(), "item");
        ResourceLocation location = ResourceLocation.m_135820_(id);
        if (location == null || !BuiltInRegistries.f_257033_.m_7804_(location)) {
            throw new JsonSyntaxException("Unknown item '" + id + "'");
        }
        // Here "minecraft:air" is accepted; Minecraft rejects it with "Empty ingredient not
        // allowed here".
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(location));
    }

    public JsonElement m_43942_() {
        JsonArray array = new JsonArray();
        for (ItemStack item : items) {
            JsonObject json = new JsonObject();
            json.addProperty("item", BuiltInRegistries.f_257033_.m_7981_(item.m_41720_()).toString());
            array.add(json);
        }
        return array.size() == 1 ? array.get(0) : array;
    }

    public static Ingredient m_43940_(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            items.add(buf.m_130267_());
        }
        return new Ingredient(items);
    }

    public void m_43923_(FriendlyByteBuf buf) {
        buf.m_130130_(items.size());
        items.forEach(buf::m_130055_);
    }

    @Override
    public String toString() {
        return items.stream().map(ItemStack::m_41720_).map(BuiltInRegistries.f_257033_::m_7981_).toList().toString();
    }
}
