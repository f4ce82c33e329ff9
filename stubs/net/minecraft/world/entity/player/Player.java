// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player (SRG names): records the messages it is
// shown and the crafting it is credited with.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public final List<Component> actionBar = new ArrayList<>();
    public final List<String> credits = new ArrayList<>();

    public Player(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public int m_7281_(Collection<Recipe<?>> recipes) {
        recipes.forEach(recipe -> credits.add("recipe " + recipe.m_6423_()));
        return recipes.size();
    }

    public void m_280300_(Recipe<?> recipe, List<ItemStack> items) {
        credits.add("crafted recipe " + recipe.m_6423_() + " from " + items);
    }

    /** Only action-bar messages are kept: the chat is not shown here. */
    public void m_5661_(Component message, boolean onActionBar) {
        if (onActionBar) {
            actionBar.add(message);
        }
    }
}
