// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.StateDefinition (SRG names): a block's
// properties.
package net.minecraft.world.level.block.state;

import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public record StateDefinition(List<Property<?>> properties) {
    public Property<?> m_61081_(String name) {
        return properties.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }
}
