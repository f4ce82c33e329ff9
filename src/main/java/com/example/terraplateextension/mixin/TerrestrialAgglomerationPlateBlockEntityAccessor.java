/*
 * Uses a Mixin invoker to expose two private methods of Botania's plate. One lists the item
 * entities on the plate, and the other turns such a list into item stacks.
 */
package com.example.terraplateextension.mixin;

import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

import vazkii.botania.common.block.block_entity.TerrestrialAgglomerationPlateBlockEntity;

/**
 * 访问 Botania 凝聚板的私有方法。
 */
@Mixin(TerrestrialAgglomerationPlateBlockEntity.class)
public interface TerrestrialAgglomerationPlateBlockEntityAccessor {
    /**
     * remap is false, so the name is looked up exactly as written on Botania's class. The prefixed
     * method name keeps it from clashing with other members.
     */
    @Invoker(value = "getItemEntities", remap = false)
    List<ItemEntity> terraPlateExtension$getItemEntities();

    @Invoker(value = "getItems", remap = false)
    List<ItemStack> terraPlateExtension$getItems(List<ItemEntity> entities);
}
