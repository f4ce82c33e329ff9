/*
 * Starts the mod. The constructor registers the recipe type and serializer deferred registers on
 * the mod event bus, creates a network channel named recipe_sync, registers the COMMON config
 * spec, and logs two startup lines. The channel accepts a peer only when that peer's protocol
 * string equals RECIPE_SYNC_PROTOCOL, on both the client and the server check. The returned
 * channel object is not stored anywhere.
 */
package com.example.terraplateextension;

import com.example.terraplateextension.recipe.ModRecipeSerializers;
import com.example.terraplateextension.recipe.ModRecipeTypes;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;

import org.slf4j.Logger;

@Mod(TerraPlateExtension.MOD_ID)
public class TerraPlateExtension {
    public static final String MOD_ID = "terra_plate_extension";

    /**
     * Protocol version for the recipe_sync channel. Changing it makes peers that report the old
     * value fail both equals checks, so they are rejected.
     */
    private static final String RECIPE_SYNC_PROTOCOL = "2";

    public static final Logger LOGGER = LogUtils.getLogger();

    public TerraPlateExtension() {
        // Both deferred registers are attached to this bus during construction, before mod loading
        // fires the registry events that fill them.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // 注册 RecipeType 和 RecipeSerializer 到 DeferredRegister
        ModRecipeTypes.RECIPE_TYPES.register(modEventBus);
        ModRecipeSerializers.RECIPE_SERIALIZERS.register(modEventBus);

        // 注册网络通道
        NetworkRegistry.newSimpleChannel(
                new ResourceLocation(MOD_ID, "recipe_sync"),
                () -> RECIPE_SYNC_PROTOCOL,
                RECIPE_SYNC_PROTOCOL::equals,
                RECIPE_SYNC_PROTOCOL::equals);

        // 注册 COMMON 配置
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                com.example.terraplateextension.config.ModConfig.COMMON_SPEC);

        // Both lines are logged on every construction, whether or not KubeJS is present.
        LOGGER.info("[{}] Terra Confluence 已加载，泰拉凝聚板自定义配方已启用。", MOD_ID);
        LOGGER.info("[{}] KubeJS 联动：若检测到 KubeJS，配方 schema 将由 kubejs-plugin.json 自动注册。", MOD_ID);
    }
}
