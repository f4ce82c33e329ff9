// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.FormattedText: text that can be measured and shown.
package net.minecraft.network.chat;

public interface FormattedText {
    /** The plain text, translations resolved. */
    String getString();
}
