/*
 * Holds an offset from the plate block and turns it into world positions and rotated offsets.
 * rotate and blockRotation take the same quarter-turn count, so a turned offset and its turned
 * block state stay in step.
 */
package com.example.terraplateextension.recipe;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;

/**
 * 相对凝聚板方块的坐标偏移 (x, y, z)。
 */
public record PlatePosition(int x, int y, int z) {
    /** 默认的 y 偏移。 */
    public static final int DEFAULT_Y = -1;

    /** 水平面画格（y = {@link #DEFAULT_Y}）。 */
    public PlatePosition(int x, int z) {
        // Fixes y at DEFAULT_Y, the layer directly below the plate.
        this(x, DEFAULT_Y, z);
    }

    public static PlatePosition of(int x, int z) {
        return new PlatePosition(x, DEFAULT_Y, z);
    }

    public static PlatePosition of(int x, int y, int z) {
        return new PlatePosition(x, y, z);
    }

    /** 解析成世界绝对坐标：凝聚板世界坐标 + 相对偏移。 */
    public BlockPos resolve(BlockPos platePos) {
        return platePos.m_7918_(x, y, z);
    }

    /**
     * 绕竖轴按给定的四分之一圈数旋转水平坐标，y 不变。
     */
    public static PlatePosition rotate(PlatePosition pos, int rotation) {
        // floorMod normalises negative or large counts, so -1 acts as 3. Case 1 sends (x, z) to
        // (-z, x): (1, 0) becomes (0, 1), and four turns give back the original.
        return switch (Math.floorMod(rotation, 4)) {
            case 1 -> new PlatePosition(-pos.z(), pos.y(), pos.x());
            case 2 -> new PlatePosition(-pos.x(), pos.y(), -pos.z());
            case 3 -> new PlatePosition(pos.z(), pos.y(), -pos.x());
            default -> pos;
        };
    }

    /** {@link #rotate} 对应的方块级旋转方向。 */
    static Rotation blockRotation(int quarters) {
        // Counts line up with rotate's cases, 1 clockwise and 3 counter-clockwise, so
        // blockRotation(-n) undoes blockRotation(n).
        return switch (Math.floorMod(quarters, 4)) {
            case 1 -> Rotation.CLOCKWISE_90;
            case 2 -> Rotation.CLOCKWISE_180;
            case 3 -> Rotation.COUNTERCLOCKWISE_90;
            default -> Rotation.NONE;
        };
    }

}
