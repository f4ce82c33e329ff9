/*
 * Describes the blocks required around a plate as offsets from it, and checks them against a
 * level. The constructor validates and copies its inputs. It then merges the layout offsets, the
 * three zone slots and the explicit entries into one immutable list, which is cached and never
 * recomputed. matches and findMatchingRotation read only that cached list. For each of four
 * quarter turns they rotate every offset, and the expected block state, through PlatePosition, and
 * report the first turn where all entries hit.
 */
package com.example.terraplateextension.recipe;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * 凝聚板周围的结构需求——只描述相对位置与方块匹配。
 *
 * <p>{@link #getResolved()} 合并三种写法，优先级 layout &lt; 区域槽位 &lt; explicit；
 * exclude 只作用于 layout 与区域槽位。</p>
 */
public class PlateCondition {
    /**
     * 结构需求叶子节点：相对位置 + 方块匹配器。
     */
    public record PositionRequirement(PlatePosition position, BlockMatch block) {
    }

    /**
     * 区域槽位的底层区域（相对凝聚板）。
     * <ul>
     *   <li>{@code center}：凝聚板正下方 1 格</li>
     *   <li>{@code corners}：下方 3×3 环的 4 角</li>
     *   <li>{@code edges}：下方 3×3 环的 4 边</li>
     * </ul>
     */
    private static final List<PlatePosition> ZONE_CENTER = List.of(PlatePosition.of(0, 0));
    private static final List<PlatePosition> ZONE_CORNERS = List.of(
            PlatePosition.of(-1, -1), PlatePosition.of(1, -1), PlatePosition.of(-1, 1), PlatePosition.of(1, 1));
    private static final List<PlatePosition> ZONE_EDGES = List.of(
            PlatePosition.of(-1, 0), PlatePosition.of(1, 0), PlatePosition.of(0, -1), PlatePosition.of(0, 1));

    /** 快捷模式：类型与方块，NONE 表示不用快捷模式。 */
    private final LayoutType layout;
    /**
     * Non-null whenever layout is not NONE, because the constructor enforces it, so resolve
     * inserts it without a check.
     */
    @Nullable private final BlockMatch layoutBlock;
    /** 区域槽位：各区域统一使用的方块，null 表示不使用该区域。 */
    @Nullable private final BlockMatch centerBlock;
    @Nullable private final BlockMatch cornerBlocks;
    @Nullable private final BlockMatch edgeBlocks;
    /** 排除坐标：layout 与区域槽位不填这些格（explicit 不受影响）。 */
    private final List<PlatePosition> exclude;
    /** 显式位置覆盖。 */
    private final List<PositionRequirement> explicit;

    /**
     * 缓存的合并解析结果，构造时计算。
     */
    private final List<PositionRequirement> resolved;

    public PlateCondition(LayoutType layout, @Nullable BlockMatch layoutBlock,
                          @Nullable BlockMatch centerBlock, @Nullable BlockMatch cornerBlocks,
                          @Nullable BlockMatch edgeBlocks, List<PlatePosition> exclude,
                          List<PositionRequirement> explicit) {
        // Only the layout shortcut is cross-checked; each zone slot may be null on its own, and a
        // null slot leaves that zone unused.
        if (layout != LayoutType.NONE && layoutBlock == null) {
            throw new IllegalArgumentException("使用 layout 快捷模式时必须提供 block");
        }
        this.layout = layout;
        this.layoutBlock = layoutBlock;
        this.centerBlock = centerBlock;
        this.cornerBlocks = cornerBlocks;
        this.edgeBlocks = edgeBlocks;
        // List.copyOf makes immutable copies, so later edits to the caller's lists cannot drift
        // from resolved. It throws on a null list or a null element.
        this.exclude = List.copyOf(exclude);
        this.explicit = List.copyOf(explicit);
        // Must run last, because resolve reads every field assigned above.
        this.resolved = resolve();
    }

    public LayoutType getLayout() {
        return layout;
    }

    @Nullable
    public BlockMatch getLayoutBlock() {
        return layoutBlock;
    }

    /** null = 不使用中心区域。 */
    @Nullable
    public BlockMatch getCenterBlock() {
        return centerBlock;
    }

    /** null = 不使用角区域。 */
    @Nullable
    public BlockMatch getCornerBlocks() {
        return cornerBlocks;
    }

    /** null = 不使用边区域。 */
    @Nullable
    public BlockMatch getEdgeBlocks() {
        return edgeBlocks;
    }

    public List<PlatePosition> getExclude() {
        return exclude;
    }

    public List<PositionRequirement> getExplicit() {
        return explicit;
    }

    /**
     * 合并结构需求（layout < center < corners < edges < explicit），layout 与区域槽位跳过 excluded 格。
     * 结果按 (z, x) 升序。
     */
    private List<PositionRequirement> resolve() {
        // Exclusion compares whole records, including y, so an exclude entry only removes a slot
        // with the same x, y and z.
        Set<PlatePosition> excluded = new HashSet<>(exclude);
        // A later put at the same position overwrites an earlier one, and that is what gives the
        // priority order. Explicit entries go in last and ignore excluded. Example: with corners
        // set and exclude holding (1,-1,1), three corners remain, but an explicit entry at
        // (1,-1,1) adds that cell back.
        LinkedHashMap<PlatePosition, BlockMatch> map = new LinkedHashMap<>();

        if (layout != LayoutType.NONE) {
            for (PlatePosition p : layout.getOffsets()) {
                if (!excluded.contains(p)) {
                    map.put(p, layoutBlock);
                }
            }
        }
        if (centerBlock != null) {
            for (PlatePosition p : ZONE_CENTER) {
                if (!excluded.contains(p)) {
                    map.put(p, centerBlock);
                }
            }
        }
        if (cornerBlocks != null) {
            for (PlatePosition p : ZONE_CORNERS) {
                if (!excluded.contains(p)) {
                    map.put(p, cornerBlocks);
                }
            }
        }
        if (edgeBlocks != null) {
            for (PlatePosition p : ZONE_EDGES) {
                if (!excluded.contains(p)) {
                    map.put(p, edgeBlocks);
                }
            }
        }
        // When explicit repeats a position, the last entry in the list wins.
        for (PositionRequirement req : explicit) {
            map.put(req.position(), req.block());
        }

        List<PositionRequirement> result = new ArrayList<>();
        map.forEach((pos, block) -> result.add(new PositionRequirement(pos, block)));
        // y is not a sort key; List.sort is stable, so entries equal in z and x keep their map
        // insertion order.
        result.sort(Comparator.comparingInt((PositionRequirement r) -> r.position().z())
                .thenComparingInt(r -> r.position().x()));
        return List.copyOf(result);
    }

    /** 合并后的结构需求（构造时已求出并缓存）。 */
    public List<PositionRequirement> getResolved() {
        return resolved;
    }

    /** 是否没有任何结构需求（合并后空）。 */
    public boolean isEmpty() {
        return resolved.isEmpty();
    }

    /**
     * 判断给定凝聚板是否满足结构（0/90/180/270 四向枚举）。只读方块。
     */
    public boolean matches(Level level, BlockPos platePos) {
        // An empty resolved list matches anywhere, because rotation 0 passes with nothing to
        // check.
        return findMatchingRotation(level, platePos) >= 0;
    }

    /**
     * 枚举四向，返回第一个使全部槽位命中的旋转（四分之一圈数 0~3），否则 -1。
     */
    public int findMatchingRotation(Level level, BlockPos platePos) {
        // Turns are tried 0 to 3, so a symmetric structure reports the lowest quarter count.
        for (int rotation = 0; rotation < 4; rotation++) {
            if (matchesRotated(level, platePos, rotation)) {
                return rotation;
            }
        }
        return -1;
    }

    private boolean matchesRotated(Level level, BlockPos platePos, int rotation) {
        // 世界方块状态按反向旋转转回槽位方向后再比较
        Rotation inverse = PlatePosition.blockRotation(-rotation);
        for (PositionRequirement req : resolved) {
            BlockPos p = PlatePosition.rotate(req.position(), rotation).resolve(platePos);
            // Fluid requirements are tested against the level's fluid at p and skip the
            // block-state rotation.
            if (req.block().isFluidMatch()) {
                if (!req.block().matchesFluid(level.m_6425_(p))) {
                    return false;
                }
                continue;
            }
            BlockState state = level.m_8055_(p);
            // Returns on the first miss, so the remaining positions are not read.
            if (!req.block().matches(state.m_60717_(inverse))) {
                return false;
            }
        }
        return true;
    }
}
