// Stand-in for Minecraft 1.20.1's net.minecraft.util.GsonHelper (SRG names): typed reads of JSON members.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.function.Predicate;

public final class GsonHelper {
    private GsonHelper() {
    }

    public static String m_13906_(JsonObject json, String name) {
        return member(json, name, "a string", JsonElement::isJsonPrimitive).getAsString();
    }

    public static JsonObject m_13930_(JsonObject json, String name) {
        return member(json, name, "a JsonObject", JsonElement::isJsonObject).getAsJsonObject();
    }

    public static JsonArray m_13933_(JsonObject json, String name) {
        return member(json, name, "a JsonArray", JsonElement::isJsonArray).getAsJsonArray();
    }

    public static boolean m_13855_(JsonObject json, String name, boolean defaultValue) {
        // This stub requires a JSON boolean; Minecraft's version accepts any primitive, so the
        // string "true" is read in the game but throws here.
        return json.has(name) ? member(json, name, "a Boolean",
                element -> element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean()).getAsBoolean() : defaultValue;
    }

    public static int getAsInt(JsonObject json, String name, int defaultValue) {
        return json.has(name) ? member(json, name, "an Int",
                element -> element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()).getAsInt() : defaultValue;
    }

    private static JsonElement member(JsonObject json, String name, String expected, Predicate<JsonElement> fits) {
        if (!json.has(name)) {
            throw new JsonSyntaxException("Missing " + name + ", expected to find " + expected);
        }
        JsonElement element = json.get(name);
        if (!fits.test(element)) {
            throw new JsonSyntaxException("Expected " + name + " to be " + expected + ", was " + element);
        }
        return element;
    }
}
