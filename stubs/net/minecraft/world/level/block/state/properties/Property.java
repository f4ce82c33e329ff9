// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.Property (SRG names): a named
// block state property with its possible values, each named by its toString.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    private Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public static Property<Integer> integer(String name, int min, int max) {
        // No bound check here; the game's IntegerProperty rejects a negative min or a max not
        // above min.
        return new Property<>(name, IntStream.rangeClosed(min, max).boxed().toList());
    }

    public static Property<Boolean> bool(String name) {
        return new Property<>(name, List.of(false, true));
    }

    public static <E extends Enum<E>> Property<E> enumeration(String name, Class<E> type) {
        return new Property<>(name, Arrays.asList(type.getEnumConstants()));
    }

    public String getName() {
        return name;
    }

    public Optional<T> m_6215_(String text) {
        return values.stream().filter(v -> v.toString().equals(text)).findFirst();
    }

    public Collection<T> m_6908_() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
