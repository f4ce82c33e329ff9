// Stand-in for Botania 1.20.1's vazkii.botania.client.gui.HUDHandler: the mana bar, drawn in the given colour as a
// frame and a fill as wide as the share of mana.
package vazkii.botania.client.gui;

import net.minecraft.client.gui.GuiGraphics;

public final class HUDHandler {
    private static final int WIDTH = 100;

    private HUDHandler() {
    }

    public static void renderManaBar(GuiGraphics gui, int x, int y, int color, float alpha, int mana, int maxMana) {
        int argb = (int) (alpha * 255) << 24 | color & 0xFFFFFF;
        int filled = (int) (WIDTH * Math.min(1.0, (double) mana / maxMana));
        gui.m_280637_(x, y, WIDTH + 2, 7, argb);
        gui.m_280509_(x + 1, y + 1, x + 1 + filled, y + 6, argb);
    }
}
