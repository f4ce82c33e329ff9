package com.example.terraplateextension.recipe;

/**
 * 合成后把相对位置的方块替换为目标方块或流体。
 */
public record BlockTransform(PlatePosition position, BlockMatch target) {
}
