package com.example.terraplateextension.recipe;

/**
 * JEI 平台网格中的一格：相对位置 + 方块匹配器。
 */
public record BlockLayoutEntry(PlatePosition position, BlockMatch block) {
}
