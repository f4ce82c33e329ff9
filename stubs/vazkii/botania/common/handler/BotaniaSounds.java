// Stand-in for Botania 1.20.1's vazkii.botania.common.handler.BotaniaSounds: the sound the mod plays.
package vazkii.botania.common.handler;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class BotaniaSounds {
    public static final SoundEvent terrasteelCraft = new SoundEvent(new ResourceLocation("botania", "terrasteel_craft"));

    private BotaniaSounds() {
    }
}
