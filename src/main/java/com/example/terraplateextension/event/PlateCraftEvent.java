/*
 * Carries the level, plate position, plate block entity and matched extended recipe to listeners
 * on the event bus. Pre can be cancelled to reject the recipe and also exposes the plate's input
 * stacks. Post has no extra data and cannot be cancelled. In the crafting test, a successful craft
 * delivers Pre and then Post.
 */
package com.example.terraplateextension.event;

import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

import vazkii.botania.common.block.block_entity.TerrestrialAgglomerationPlateBlockEntity;

/**
 * 扩展配方合成事件，发布在 {@code MinecraftForge.EVENT_BUS} 上。
 */
public abstract class PlateCraftEvent extends Event {
    /**
     * All four fields are set once by the constructor and only read afterwards.
     */
    private final Level level;
    private final BlockPos pos;
    private final TerrestrialAgglomerationPlateBlockEntity plate;
    private final ExtendedTerraPlateRecipe recipe;

    /**
     * Protected because only the nested Pre and Post subclasses create instances.
     */
    protected PlateCraftEvent(Level level, BlockPos pos, TerrestrialAgglomerationPlateBlockEntity plate,
            ExtendedTerraPlateRecipe recipe) {
        this.level = level;
        this.pos = pos;
        this.plate = plate;
        this.recipe = recipe;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public TerrestrialAgglomerationPlateBlockEntity getPlate() {
        return plate;
    }

    public ExtendedTerraPlateRecipe getRecipe() {
        return recipe;
    }

    /**
     * 合成前发布；取消后该配方本 tick 被否决，继续尝试下一个配方。
     */
    @Cancelable
    public static class Pre extends PlateCraftEvent {
        /**
         * Stored as passed in, without copying, so listeners act on the same stacks the plate
         * holds.
         */
        private final List<ItemStack> items;

        public Pre(Level level, BlockPos pos, TerrestrialAgglomerationPlateBlockEntity plate,
                ExtendedTerraPlateRecipe recipe, List<ItemStack> items) {
            super(level, pos, plate, recipe);
            this.items = items;
        }

        /** 盘上的材料物品堆（实时对象）。 */
        public List<ItemStack> getItems() {
            return items;
        }
    }

    /**
     * 合成完成后发布。
     */
    public static class Post extends PlateCraftEvent {
        /**
         * Has no getItems because the items are already consumed by the time this is posted.
         */
        public Post(Level level, BlockPos pos, TerrestrialAgglomerationPlateBlockEntity plate,
                ExtendedTerraPlateRecipe recipe) {
            super(level, pos, plate, recipe);
        }
    }
}
