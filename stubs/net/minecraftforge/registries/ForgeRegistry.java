// Stand-in for Forge 47's net.minecraftforge.registries.IForgeRegistry: a registry under Forge's member names.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> extends Registry<T> {
    public ForgeRegistry(ResourceLocation defaultId) {
        super(defaultId);
    }

    public T getValue(ResourceLocation id) {
        return m_7745_(id);
    }

    public boolean containsKey(ResourceLocation id) {
        return m_7804_(id);
    }
}
