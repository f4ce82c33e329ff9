// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.MutableComponent (SRG names): literal or translated text
// with a colour; translations come from the lang files (see Language).
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final boolean translatable;
    private ChatFormatting style;

    MutableComponent(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public MutableComponent m_130940_(ChatFormatting formatting) {
        // Only the latest formatting is kept here; Minecraft merges each one into the style, so
        // bold then red stays both.
        this.style = formatting;
        return this;
    }

    public ChatFormatting getStyle() {
        return style;
    }

    @Override
    public String getString() {
        if (!translatable) {
            return text;
        }
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return String.format(Language.get(text), shown);
    }

    @Override
    public String toString() {
        return (style == null ? "" : style.name() + " ") + getString();
    }
}
