// Stand-in for Minecraft 1.20.1's net.minecraft.network.FriendlyByteBuf (SRG names): a netty heap buffer with the
// game's var-ints, UTF-8 strings and item stacks (item id, count, SNBT tag).
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new RuntimeException("VarInt too big");
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public String m_130277_() {
        // There is no length cap here, unlike Minecraft's readUtf, which rejects strings over
        // 32767 characters.
        byte[] bytes = new byte[m_130242_()];
        readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public ItemStack m_130267_() {
        if (!readBoolean()) {
            return new ItemStack(Items.f_41852_, 0);
        }
        // This stub reads a text item id and an SNBT tag, where Minecraft reads a var-int registry
        // id and binary NBT; the writer below uses the stub's layout, not the game's.
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(m_130277_())), readByte());
        if (readBoolean()) {
            stack.setTag(TagParser.parseTag(m_130277_()));
        }
        return stack;
    }

    public FriendlyByteBuf m_130055_(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            m_130070_(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString());
            writeByte(stack.m_41613_());
            writeBoolean(stack.getTag() != null);
            if (stack.getTag() != null) {
                m_130070_(stack.getTag().toString());
            }
        }
        return this;
    }
}
