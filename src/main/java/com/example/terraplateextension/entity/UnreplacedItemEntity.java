/*
 * Builds an item entity in the given level from values read off an existing one; the plate mixin
 * uses it when createEntity returns null.
 */
package com.example.terraplateextension.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public final class UnreplacedItemEntity extends ItemEntity {
    public UnreplacedItemEntity(Level level, ItemEntity original) {
        super(level, original.m_20185_(), original.m_20186_(), original.m_20189_(), original.m_32055_());
        m_20361_(original);
        m_32045_(original.m_32055_());
    }
}
