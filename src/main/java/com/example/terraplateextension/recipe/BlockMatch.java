package com.example.terraplateextension.recipe;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * 方块或流体条件规格。
 *
 * <p>两种形态：</p>
 * <ul>
 *   <li>方块匹配：{@code block + stateProperties}，匹配特定方块状态</li>
 *   <li>流体匹配：{@code fluidId} 非 null，匹配特定流体</li>
 * </ul>
 *
 * <p>{@link #stateProperties} 仅对方块生效，对流体忽略。</p>
 */
public class BlockMatch {
    @Nullable
    private final Block block;
    @Nullable
    private final ResourceLocation blockId;
    private final Map<String, String> stateProperties;

    /** 流体模式：流体的 ResourceLocation， 如 minecraft:water */
    @Nullable
    private final ResourceLocation fluidId;
    /** 流体模式：缓存的 Fluid 对象，避免频繁 lookup */
    @Nullable
    private final Fluid fluid;
    /**
     * 流体模式：是否只匹配源头。
     * <ul>
     *   <li>{@code false}（默认）：用 {@link Fluid#m_6212_}，匹配该流体所有状态
     *       （包括源头与流动态）</li>
     *   <li>{@code true}：仅匹配源头（{@code state.m_76170_()}），流动态跳过</li>
     * </ul>
     * 方块模式永远为 false。
     * 与 {@link #flowingOnly} 互斥。
     */
    private final boolean sourceOnly;
    /**
     * 流体模式：是否只匹配流动态。
     * <ul>
     *   <li>{@code false}（默认）：匹配源头与流动态都算命中</li>
     *   <li>{@code true}：仅匹配流动态（{@code !state.m_76170_()}），源头跳过。
     *     {@link #placementState()} 此时用 {@code getFlowing(7, false)} 生成 level 7 的流动态
     *     </li>
     * </ul>
     * 方块模式永远为 false。
     * 与 {@link #sourceOnly} 互斥。
     */
    private final boolean flowingOnly;

    public BlockMatch(@Nullable Block block, @Nullable Map<String, String> stateProperties, @Nullable ResourceLocation fluidId) {
        this(block, stateProperties, fluidId, false, false);
    }

    /**
     * 带 sourceOnly / flowingOnly 的完整构造器（fluid + source/flowing 流体模式）。
     *
     * @param sourceOnly  fluidId 非 null 时生效；只匹配源头。可与 {@code flowingOnly=false} 组合。
     * @param flowingOnly fluidId 非 null 时生效；只匹配流动态。可与 {@code sourceOnly=false} 组合。
     * @throws IllegalArgumentException sourceOnly 与 flowingOnly 同时为 true。
     */
    public BlockMatch(@Nullable Block block, @Nullable Map<String, String> stateProperties, @Nullable ResourceLocation fluidId, boolean sourceOnly, boolean flowingOnly) {
        // Checked in this order: at least one target, then the exclusive source/flowing flags,
        // then those flags only with a fluid.
        if (block == null && fluidId == null) {
            throw new IllegalArgumentException("BlockMatch 必须指定 block 或 fluid 之一");
        }
        if (sourceOnly && flowingOnly) {
            throw new IllegalArgumentException("source 与 flowing 不能同时为 true");
        }
        if ((sourceOnly || flowingOnly) && fluidId == null) {
            throw new IllegalArgumentException("source/flowing 只能用于流体条件（fluid），不能用于方块条件");
        }
        this.block = block;
        // Resolved once so toString can print the block ID. When fluidId is null the block is
        // always non-null, so blockId is set too.
        this.blockId = block == null ? null : BuiltInRegistries.f_256975_.m_7981_(block);
        // Defensive immutable copy. A null map becomes an empty one, which means "any state of
        // this block". Map.copyOf rejects null keys and values.
        this.stateProperties = stateProperties == null ? Map.of() : Map.copyOf(stateProperties);
        this.fluidId = fluidId;
        // 流体查找走 ForgeRegistries，方块走 BuiltInRegistries
        this.fluid = fluidId == null ? null : ForgeRegistries.FLUIDS.getValue(fluidId);
        // A null lookup means the ID is not registered. Registration is checked here, not deferred
        // to placement.
        if (fluidId != null && this.fluid == null) {
            throw new IllegalArgumentException("未知的流体: " + fluidId);
        }
        // minecraft:empty 不是有效的流体条件
        if (this.fluid == Fluids.f_76191_) {
            throw new IllegalArgumentException("流体不能为 minecraft:empty");
        }
        this.sourceOnly = sourceOnly;
        this.flowingOnly = flowingOnly;
    }

    /** 仅方块条件的简化构造器。 */
    public BlockMatch(Block block, @Nullable Map<String, String> stateProperties) {
        this(block, stateProperties, null);
    }

    @Nullable
    public Block getBlock() { return block; }

    @Nullable
    public ResourceLocation getBlockId() { return blockId; }

    public Map<String, String> getStateProperties() { return stateProperties; }

    /** 流体模式的 ResourceLocation，方块模式为 null */
    @Nullable
    public ResourceLocation getFluidId() { return fluidId; }

    /** 流体模式的 Fluid 对象，方块模式为 null */
    @Nullable
    public Fluid getFluid() { return fluid; }

    /** 是否为流体匹配 */
    public boolean isFluidMatch() { return fluidId != null; }

    /** 流体模式：是否仅匹配源头 */
    public boolean isSourceOnly() { return sourceOnly; }

    /** 流体模式：是否仅匹配流动态 */
    public boolean isFlowingOnly() { return flowingOnly; }

    /**
     * 流体匹配模式下检查给定流体状态是否满足本条件。
     *
     * <p>基础命中条件：{@code fluid.m_6212_(state.m_76152_())}（同流体，忽略 level）。
     * <ul>
     *   <li>{@code sourceOnly=true}：额外要求 {@code state.m_76170_()}（必须是源头）</li>
     *   <li>{@code flowingOnly=true}：额外要求 {@code !state.m_76170_()}（必须是流动态）</li>
     *   <li>两者都 false：源与流都命中</li>
     * </ul>
     * 不是流体匹配模式或流体状态为空时返回 false。
     */
    public boolean matchesFluid(FluidState fluidState) {
        // In block mode fluid is null, so this always fails. An empty fluid state never matches.
        if (fluid == null || fluidState.m_76178_()) {
            return false;
        }
        if (!fluid.m_6212_(fluidState.m_76152_())) {
            return false;
        }
        if (sourceOnly && !fluidState.m_76170_()) {
            // source=true 且当前是流动态 → 跳过
            return false;
        }
        if (flowingOnly && fluidState.m_76170_()) {
            // flowing=true 且当前是源头 → 跳过
            return false;
        }
        return true;
    }

    /**
     * 检查给定方块状态是否满足本条件。
     * 流体匹配模式下返回 false，流体应用 {@link #matchesFluid}。
     */
    public boolean matches(BlockState state) {
        if (block == null) {
            return false;
        }
        // Identity comparison is enough because each block is a single registered instance.
        if (state.m_60734_() != block) {
            return false;
        }

        for (var e : stateProperties.entrySet()) {
            Property<?> prop = block.m_49965_().m_61081_(e.getKey());
            // A key the block does not have fails the match. placementState instead skips such
            // keys.
            if (prop == null) return false;
            // The value must parse and equal the state's current value. An unparseable value fails
            // the match, while placementState keeps the default.
            if (!parsePropertyValue(prop, e.getValue()).filter(state.m_61143_(prop)::equals).isPresent()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 生成用于 setBlock 的目标方块状态（方块或流体都支持）。
     *
     * <ul>
     *   <li>流体匹配模式：返回该流体的可放置方块状态</li>
     *   <li>方块匹配模式：构造该方块默认状态，并应用 JSON 指定的 properties</li>
     * </ul>
     * 先用默认状态，再用 JSON properties 覆盖，得到完整的目标状态。
     * 无法解析的属性值保留默认值。
     */
    public BlockState placementState() {
        // The fluid check comes first, so stateProperties are ignored for fluids even when a block
        // is also given.
        if (fluid != null) {
            // 流体模式：用 FlowingFluid 的 state 推导可放置方块
            // - flowingOnly：getFlowing(7, false) → level 7 的流动态
            // - 其他情况：getSource(false) → 源头 state
            // 对非 FlowingFluid 降级到 getDefaultState
            FluidState state;
            if (fluid instanceof FlowingFluid flowing) {
                state = flowingOnly
                        ? flowing.m_75953_(7, false)
                        : flowing.m_76068_(false);
            } else {
                state = fluid.m_76145_();
            }
            BlockState result = state.m_76188_();
            // Rejects a null result or one for which m_60795_ holds, so a fluid with nothing to
            // place throws instead of writing it.
            if (result == null || result.m_60795_()) {
                throw new IllegalArgumentException("流体没有可放置的方块状态: " + fluidId);
            }
            return result;
        }
        if (block == null) {
            throw new IllegalStateException("BlockMatch 没有可放置的方块或流体: " + this);
        }
        BlockState state = block.m_49966_();
        for (var e : stateProperties.entrySet()) {
            Property<?> prop = block.m_49965_().m_61081_(e.getKey());
            if (prop != null) {
                state = withProperty(state, prop, e.getValue());
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withProperty(BlockState state, Property<T> prop, String rawValue) {
        // If the value cannot be parsed, the state is returned unchanged.
        return parsePropertyValue(prop, rawValue).map(v -> state.m_61124_(prop, v)).orElse(state);
    }

    /**
     * 解析属性字符串为属性值：先交给属性自身解析，
     * 解析不到再回退到与可选值的 {@code toString()} 逐一比较。
     * 都不命中返回 empty。
     */
    private static <T extends Comparable<T>> Optional<T> parsePropertyValue(Property<T> prop, String rawValue) {
        // Falls back to matching a possible value's toString against the raw string when the
        // property's own parser yields nothing.
        return prop.m_6215_(rawValue)
                .or(() -> prop.m_6908_().stream()
                        .filter(v -> v.toString().equals(rawValue))
                        .findFirst());
    }

    /** 解析方块 ResourceLocation 为 Block */
    public static Block parseBlock(String blockId) {
        // A null result means the string is not valid ResourceLocation syntax.
        ResourceLocation rl = ResourceLocation.m_135820_(blockId);
        if (rl == null) {
            throw new IllegalArgumentException("无效的方块 ID: " + blockId);
        }
        // Registration is checked before lookup, so an unknown ID throws instead of returning
        // whatever the lookup yields.
        if (!BuiltInRegistries.f_256975_.m_7804_(rl)) {
            throw new IllegalArgumentException("未知的方块: " + blockId);
        }
        return BuiltInRegistries.f_256975_.m_7745_(rl);
    }

    /** 解析流体 ID 并校验已注册，返回其 ResourceLocation */
    public static ResourceLocation parseFluid(String fluidId) {
        ResourceLocation rl = ResourceLocation.m_135820_(fluidId);
        if (rl == null) {
            throw new IllegalArgumentException("无效的流体 ID: " + fluidId);
        }
        // Only the ID is returned; the constructor resolves and re-validates the Fluid.
        if (!ForgeRegistries.FLUIDS.containsKey(rl)) {
            throw new IllegalArgumentException("未知的流体: " + fluidId);
        }
        return rl;
    }

    @Override
    public String toString() {
        if (fluidId != null) {
            String suffix = sourceOnly ? "(source)" : flowingOnly ? "(flowing)" : "";
            return "fluid:" + fluidId + suffix;
        }
        // blockId is non-null here because the constructor requires a block whenever fluidId is
        // null.
        return stateProperties.isEmpty() ? blockId.toString() : blockId + stateProperties.toString();
    }
}
