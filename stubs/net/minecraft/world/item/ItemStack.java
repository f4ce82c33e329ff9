// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemStack (SRG names): an item, a count and an optional
// NBT tag.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() {
        return item == Items.f_41852_ || count <= 0;
    }

    public int m_41613_() {
        return count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public ItemStack m_41777_() {
        return m_255036_(count);
    }

    public ItemStack m_255036_(int count) {
        // An empty stack is copied as it is here; Minecraft's copy and copyWithCount return the
        // shared EMPTY stack instead.
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public int m_41741_() {
        return item.getMaxStackSize();
    }

    public CompoundTag getTag() {
        return tag;
    }

    public void setTag(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        out.put("id", BuiltInRegistries.f_257033_.m_7981_(item).toString());
        out.put("Count", (byte) count);
        if (tag != null) {
            out.m_128365_("tag", tag.copy());
        }
        return out;
    }

    /** Credits the player with crafting this many of the item. */
    public void m_41678_(Level level, Player player, int amount) {
        // This stub only records a line in the player's credits; Minecraft awards the item-crafted
        // statistic and calls the item's own onCraftedBy.
        player.credits.add("crafted " + m_255036_(amount));
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) {
            return a.m_41619_() && b.m_41619_();
        }
        return a.item == b.item && a.count == b.count && (a.tag == null ? b.tag == null : a.tag.equals(b.tag));
    }

    @Override
    public String toString() {
        return count + " " + BuiltInRegistries.f_257033_.m_7981_(item) + (tag == null ? "" : tag.toString());
    }
}
