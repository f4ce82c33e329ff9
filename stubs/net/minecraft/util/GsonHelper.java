// Stand-in for Minecraft 1.20.1's net.minecraft.util.GsonHelper (SRG names): typed reads of JSON members.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    public static String m_13906_(JsonObject json, String name) {
        JsonElement element = member(json, name, "a string");
        if (!element.isJsonPrimitive()) {
            throw new JsonSyntaxException("Expected " + name + " to be a string, was " + element);
        }
        return element.getAsString();
    }

    public static JsonObject m_13930_(JsonObject json, String name) {
        JsonElement element = member(json, name, "a JsonObject");
        if (!element.isJsonObject()) {
            throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + element);
        }
        return element.getAsJsonObject();
    }

    public static JsonArray m_13933_(JsonObject json, String name) {
        JsonElement element = member(json, name, "a JsonArray");
        if (!element.isJsonArray()) {
            throw new JsonSyntaxException("Expected " + name + " to be a JsonArray, was " + element);
        }
        return element.getAsJsonArray();
    }

    public static boolean m_13855_(JsonObject json, String name, boolean defaultValue) {
        if (!json.has(name)) {
            return defaultValue;
        }
        JsonElement element = json.get(name);
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isBoolean()) {
            throw new JsonSyntaxException("Expected " + name + " to be a Boolean, was " + element);
        }
        return element.getAsBoolean();
    }

    public static int getAsInt(JsonObject json, String name, int defaultValue) {
        if (!json.has(name)) {
            return defaultValue;
        }
        JsonElement element = json.get(name);
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
            throw new JsonSyntaxException("Expected " + name + " to be a Int, was " + element);
        }
        return element.getAsInt();
    }

    private static JsonElement member(JsonObject json, String name, String expected) {
        if (!json.has(name)) {
            throw new JsonSyntaxException("Missing " + name + ", expected to find " + expected);
        }
        return json.get(name);
    }
}
