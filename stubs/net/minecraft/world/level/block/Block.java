// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Block (SRG names): a block type with its properties
// and its item, when it has one.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class Block implements ItemLike {
    private final StateDefinition definition;
    private final BlockState defaultState;
    private Item item;

    /** The default state takes each property's first value. */
    public Block(Property<?>... properties) {
        this.definition = new StateDefinition(List.of(properties));
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.m_6908_().iterator().next());
        }
        this.defaultState = new BlockState(this, values);
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public StateDefinition m_49965_() {
        return definition;
    }

    @Override
    public Item m_5456_() {
        return item == null ? Items.f_41852_ : item;
    }

    /** Registers the block's item under the block's id. */
    public Block withItem() {
        item = BuiltInRegistries.f_257033_.register(BuiltInRegistries.f_256975_.m_7981_(this), new Item(64));
        return this;
    }

    public MutableComponent m_49954_() {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(this);
        return Component.m_237115_("block." + id.m_135827_() + "." + id.m_135815_());
    }

    /** The fluid a state of this block holds: none, but for liquids. */
    public FluidState fluidState(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.f_256975_.m_7981_(this) + "}";
    }
}
