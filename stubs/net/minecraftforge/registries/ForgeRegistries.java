// Stand-in for Forge 47's net.minecraftforge.registries.ForgeRegistries: the registries the mod uses. Fluids default to
// minecraft:empty, as in Forge.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class ForgeRegistries {
    public static final ForgeRegistry<Fluid> FLUIDS = new ForgeRegistry<>(new ResourceLocation("empty"));
    public static final ForgeRegistry<RecipeType<?>> RECIPE_TYPES = new ForgeRegistry<>(null);
    public static final ForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = new ForgeRegistry<>(null);

    static {
        Fluids.bootstrap();
    }

    private ForgeRegistries() {
    }
}
