/*
 * Lists the cells of the 3x3 layer below the plate that each layout shortcut fills, and maps the
 * JSON names to constants.
 */
package com.example.terraplateextension.recipe;

import java.util.ArrayList;
import java.util.List;

/**
 * layout 快捷模式：凝聚板正下方 3x3 层（y = -1）中要填的格。
 */
public enum LayoutType {
    /** 不使用快捷模式。 */
    NONE("none", false, false),
    /** 全部九格。 */
    FULL("full", true, true),
    /** 中心以外的八格。 */
    RING("ring", true, false);

    /**
     * The exact string the recipe JSON uses in its layout field; fromJsonName matches against it.
     */
    private final String jsonName;
    private final List<PlatePosition> offsets;

    /**
     * The center flag decides the (0,0) cell and the ring flag decides the eight others. FULL gets
     * 9 cells, RING 8, NONE none.
     */
    LayoutType(String jsonName, boolean ring, boolean center) {
        this.jsonName = jsonName;
        List<PlatePosition> cells = new ArrayList<>();
        // z is the outer loop, so cells come row by row: (-1,-1), (0,-1), (1,-1), then the z=0
        // row.
        for (int z = -1; z <= 1; z++) {
            for (int x = -1; x <= 1; x++) {
                if (x == 0 && z == 0 ? center : ring) {
                    cells.add(PlatePosition.of(x, z));
                }
            }
        }
        // The list cannot be modified, so callers cannot change a constant's cells.
        this.offsets = List.copyOf(cells);
    }

    public List<PlatePosition> getOffsets() {
        return offsets;
    }

    public String getJsonName() {
        return jsonName;
    }

    /**
     * Matching is exact and case-sensitive. Both null and an unknown name fall through to the
     * exception, which names the bad value.
     */
    public static LayoutType fromJsonName(String name) {
        for (LayoutType type : values()) {
            if (type.jsonName.equals(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException("未知的 layout: " + name);
    }
}
