// Stand-in for Botania 1.20.1's vazkii.botania.client.gui.HUDHandler: the mana bar, drawn as a frame and a fill as
// wide as the share of mana.
package vazkii.botania.client.gui;

import net.minecraft.client.gui.GuiGraphics;

public final class HUDHandler {
    private HUDHandler() {
    }

    public static void renderManaBar(GuiGraphics gui, int x, int y, int width, float alpha, int mana, int maxMana) {
        int color = (int) (alpha * 255) << 24 | 0x0000FF;
        int filled = (int) (width * Math.min(1.0, (double) mana / maxMana));
        gui.m_280637_(x, y, width + 2, 7, color);
        gui.m_280509_(x + 1, y + 1, x + 1 + filled, y + 6, color);
    }
}
