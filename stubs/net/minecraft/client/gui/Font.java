// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font (SRG names): six pixels a character, as the default
// font averages.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public int m_92852_(FormattedText text) {
        return text.getString().length() * 6;
    }
}
