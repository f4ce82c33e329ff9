// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity (SRG names), with Forge's isAddedToWorld.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private double x;
    private double y;
    private double z;
    private boolean removed;
    private boolean addedToWorld;

    /**
     * This stub takes the level and a position; Minecraft's constructor takes an entity type and
     * the level, and the position is set afterwards.
     */
    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public double m_20275_(double toX, double toY, double toZ) {
        return (x - toX) * (x - toX) + (y - toY) * (y - toY) + (z - toZ) * (z - toZ);
    }

    /** Copies the other entity's saved data: here its position. */
    public void m_20361_(Entity other) {
        x = other.x;
        y = other.y;
        z = other.z;
    }

    public void m_146870_() {
        removed = true;
        if (addedToWorld) {
            level.removeEntity(this);
        }
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean isAddedToWorld() {
        return addedToWorld;
    }

    public void onAddedToWorld() {
        addedToWorld = true;
    }

    public void onRemovedFromWorld() {
        addedToWorld = false;
    }

    /** One server tick of this entity. */
    public void tick() {
    }
}
