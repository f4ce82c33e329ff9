// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.Fluids (SRG names): the vanilla fluids, registered
// in Forge's fluid registry.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Fluids {
    public static final Fluid f_76191_ = ForgeRegistries.FLUIDS.register(new ResourceLocation("empty"), new Fluid());

    static {
        for (String name : new String[] {"water", "lava"}) {
            ForgeRegistries.FLUIDS.register(new ResourceLocation(name), new FlowingFluid(name, true));
            ForgeRegistries.FLUIDS.register(new ResourceLocation("flowing_" + name), new FlowingFluid(name, false));
        }
    }

    private Fluids() {
    }

    public static void bootstrap() {
    }
}
