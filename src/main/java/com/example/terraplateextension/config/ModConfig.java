/*
 * Builds the common Forge config spec with a general section holding three values: whether
 * condition-failure messages are sent, their radius in blocks (1 to 64, default 8) and their
 * repeat interval in ticks (1 to 200, default 20).
 */
package com.example.terraplateextension.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 模组配置（Forge Config）。
 */
public final class ModConfig {

    public static final ForgeConfigSpec COMMON_SPEC;
    public static final ForgeConfigSpec.BooleanValue FEEDBACK_ENABLED;
    public static final ForgeConfigSpec.IntValue FEEDBACK_RADIUS;
    public static final ForgeConfigSpec.IntValue FEEDBACK_INTERVAL_TICKS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.comment("泰拉凝炼通用配置").push("general");

        FEEDBACK_ENABLED = builder.comment("条件不满足时是否向附近玩家发送提示信息")
                .define("feedbackEnabled", true);
        FEEDBACK_RADIUS = builder.comment("提示信息的发送半径（方块）")
                .defineInRange("feedbackRadius", 8, 1, 64);
        FEEDBACK_INTERVAL_TICKS = builder.comment("同一次失败条件的最短重复提示间隔（tick，20 = 1 秒）")
                .defineInRange("feedbackIntervalTicks", 20, 1, 200);

        // pop closes the general section, so that build seals a spec holding all three values.
        builder.pop();
        COMMON_SPEC = builder.build();
    }

    private ModConfig() {
    }
}
