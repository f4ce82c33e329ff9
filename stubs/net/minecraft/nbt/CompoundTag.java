// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.CompoundTag (SRG names): named values (compounds, strings,
// numbers, lists) written as SNBT text by toString and read back by TagParser.
package net.minecraft.nbt;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class CompoundTag {
    final Map<String, Object> values = new TreeMap<>();

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /** The compound under the key, or a new empty one when there is none. */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public void m_128365_(String key, CompoundTag tag) {
        values.put(key, tag);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /**
     * Copies by writing the tag as SNBT and parsing it back, so the copy shares no nested
     * compounds or lists with this tag; the game copies each tag directly.
     */
    public CompoundTag copy() {
        return TagParser.parseTag(toString());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag tag && tag.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.entrySet().stream()
                .map(e -> (e.getKey().matches("[A-Za-z0-9._+-]+") ? e.getKey() : quote(e.getKey())) + ":" + write(e.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
    }

    static String write(Object value) {
        if (value instanceof String s) {
            return quote(s);
        }
        if (value instanceof List<?> list) {
            return list.stream().map(CompoundTag::write).collect(Collectors.joining(",", "[", "]"));
        }
        String suffix = value instanceof Byte ? "b" : value instanceof Short ? "s" : value instanceof Long ? "L"
                : value instanceof Float ? "f" : value instanceof Double ? "d" : "";
        return value + suffix;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
