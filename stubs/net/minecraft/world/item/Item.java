// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Item, with Forge's IForgeItem members hasCustomEntity and
// createEntity.
package net.minecraft.world.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final int maxStackSize;

    public Item(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public boolean hasCustomEntity(ItemStack stack) {
        return false;
    }

    /** The entity to add in place of the item entity; null keeps the item entity. */
    public Entity createEntity(Level level, Entity location, ItemStack stack) {
        return null;
    }
}
