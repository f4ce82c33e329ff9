// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics (SRG names): records what is drawn, in order,
// instead of rendering it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %s-%s #%08X", pose.apply(x1, y1), pose.apply(x2, y2), color));
    }

    public void m_280637_(int x, int y, int width, int height, int color) {
        drawn.add(String.format("outline %s %dx%d #%08X", pose.apply(x, y), width, height, color));
    }

    /**
     * Records rather than draws the text and ignores shadow, which the game uses to draw a shadow.
     */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format("text \"%s\" at %s #%08X", text.getString(), pose.apply(x, y), color));
        return x + font.m_92852_(text);
    }
}
