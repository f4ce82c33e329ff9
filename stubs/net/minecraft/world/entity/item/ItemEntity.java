// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.item.ItemEntity (SRG names): a stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;
    private Entity owner;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        // No motion is set here; Minecraft's constructor also gives the entity a small random
        // velocity.
        super(level, x, y, z);
        this.item = item;
    }

    public ItemStack m_32055_() {
        return item;
    }

    public void m_32045_(ItemStack item) {
        this.item = item;
    }

    /** The entity that threw the stack, if known. */
    public Entity getOwner() {
        return owner;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    @Override
    public void m_20361_(Entity other) {
        super.m_20361_(other);
        if (other instanceof ItemEntity itemEntity) {
            item = itemEntity.item.m_41777_();
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + item + "]";
    }
}
