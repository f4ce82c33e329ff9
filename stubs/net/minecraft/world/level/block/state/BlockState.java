// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockState (SRG names): a block with a value
// for each of its properties; equal states are equal objects.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public Block m_60734_() {
        return block;
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        @SuppressWarnings("unchecked")
        T value = (T) values.get(property);
        return value;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property) || !property.m_6908_().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        // Builds a new object each time, so states compare by equals here; the game returns one
        // shared instance per combination of values.
        return new BlockState(block, changed);
    }

    /** Turns every horizontal direction property by the rotation. */
    public BlockState m_60717_(Rotation rotation) {
        // The game's rotate asks the block, whose default leaves the state unchanged; this stub
        // turns any Direction value itself.
        Map<Property<?>, Comparable<?>> turned = new LinkedHashMap<>(values);
        turned.replaceAll((property, value) -> value instanceof Direction d ? rotation.rotate(d) : value);
        return new BlockState(block, turned);
    }

    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    public FluidState getFluidState() {
        return block.fluidState(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return 31 * block.hashCode() + values.hashCode();
    }

    @Override
    public String toString() {
        String id = String.valueOf(BuiltInRegistries.f_256975_.m_7981_(block));
        return values.isEmpty() ? id : id + block.m_49965_().properties().stream()
                .map(p -> p.getName() + "=" + values.get(p)).collect(Collectors.joining(",", "[", "]"));
    }
}
