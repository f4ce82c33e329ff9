/*
 * Tests how a terra plate recipe's 'below' structure resolves into per-cell requirements, and how
 * those requirements are matched and transformed in a level. Each recipe is built from JSON text
 * by the recipe helper, starting from the shared ITEMS fields. The set and furnace helpers write
 * states at offset (x, -1, z) from PLATE in a fresh Level, and findMatchingRotation or
 * applyTransforms then reads those cells back. findMatchingRotation returns the number of quarter
 * turns that matched, or -1 when none did.
 */
package com.example.terraplateextension.recipe;

import static com.example.terraplateextension.TestSupport.block;
import static com.example.terraplateextension.TestSupport.recipe;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class StructureTest {
    /**
     * The plate origin; every cell in these tests is addressed relative to it.
     */
    static final BlockPos PLATE = new BlockPos(0, 64, 0);
    /**
     * The fields every test recipe needs, ending in a comma and space so that a structure field
     * can follow directly inside the braces each test adds.
     */
    static final String ITEMS = "'ingredients': ['minecraft:diamond'], 'mana': 1, 'output': {'item': 'minecraft:diamond'}, ";

    /**
     * Builds the expected furnace state through BlockMatch's own placementState, so expected and
     * placed states come from the same path the recipe uses; lit goes in as the string "true" or
     * "false".
     */
    static BlockState furnace(String facing, boolean lit) {
        return new BlockMatch(block("furnace"), Map.of("facing", facing, "lit", String.valueOf(lit))).placementState();
    }

    /**
     * Writes the state at offset (x, -1, z) from PLATE, the cell the recipe's (x, z) requirement
     * refers to when unturned.
     */
    static void set(Level level, int x, int z, BlockState state) {
        level.m_7731_(PLATE.m_7918_(x, -1, z), state, 3);
    }

    /**
     * The layout name doubles as the recipe id; every cell gets stone, and only the positions are
     * kept, so the set shows which cells the layout covers.
     */
    static Set<PlatePosition> cells(String layout) {
        return recipe(layout, "{" + ITEMS + "'below': {'layout': '" + layout + "', 'block': 'minecraft:stone'}}")
                .getResolvedRequirements().stream().map(PlateCondition.PositionRequirement::position).collect(Collectors.toSet());
    }

    @Test
    void laterRulesWinAndExcludeSkipsOnlyLayoutAndZones() {
        // Trace: 'full' gives nine stone cells; the centre, corner and edge zones overwrite (0,0),
        // the four corners and the four edges; exclude then drops (1,1) and (0,-1); positions adds
        // (0,-1) back as a furnace.
        ExtendedTerraPlateRecipe recipe = recipe("rules", "{" + ITEMS + "'below': {'layout': 'full', 'block': 'minecraft:stone',"
                + " 'center': 'minecraft:glass', 'corners': 'minecraft:gold_block', 'edges': 'minecraft:lapis_block',"
                + " 'exclude': [{'x': 1, 'z': 1}, {'x': 0, 'z': -1}], 'positions': [{'x': 0, 'z': -1, 'block': 'minecraft:furnace'}]}}");
        Map<PlatePosition, String> below = recipe.getResolvedRequirements().stream().collect(Collectors.toMap(
                PlateCondition.PositionRequirement::position, requirement -> requirement.block().toString()));
        // Nine cells minus the excluded (1,1); (0,-1) counts again because the explicit position
        // restored it.
        assertEquals(8, below.size());
        assertEquals("minecraft:glass", below.get(PlatePosition.of(0, 0)));
        assertEquals("minecraft:gold_block", below.get(PlatePosition.of(-1, -1)));
        // (-1,0) is an edge cell, so the edge block replaces the layout's stone.
        assertEquals("minecraft:lapis_block", below.get(PlatePosition.of(-1, 0)));
        // The explicit position wins even though the same cell is in exclude, which only affects
        // the layout and zones.
        assertEquals("minecraft:furnace", below.get(PlatePosition.of(0, -1)));
        assertNull(below.get(PlatePosition.of(1, 1)));
    }

    @Test
    void aRingLayoutFillsTheEightCellsAroundTheCentreAndAFullOneAllNine() {
        // Every resolved cell lies in the 3x3 layer, so eight cells without the centre are the ring and nine are all.
        Set<PlatePosition> ring = cells("ring");
        assertEquals(8, ring.size());
        assertFalse(ring.contains(PlatePosition.of(0, 0)));
        assertEquals(9, cells("full").size());
    }

    @Test
    void aTurnedStructureMatchesWithItsStatesTurned() {
        // One requirement: an east-facing lit furnace at (1,0). One quarter turn moves (1,0) to
        // (0,1) and turns east to south, so a south-facing lit furnace at (0,1) should match with
        // result 1.
        ExtendedTerraPlateRecipe recipe = recipe("turned", "{" + ITEMS + "'below': {'positions': [{'x': 1, 'z': 0,"
                + " 'block': {'id': 'minecraft:furnace', 'state': {'facing': 'east', 'lit': 'true'}}}]}}");
        Level level = new Level(false);
        set(level, 0, 1, furnace("south", true));
        assertEquals(1, recipe.findMatchingRotation(level, PLATE));
        set(level, 0, 1, furnace("south", false));
        // lit is part of the required state, so an unlit furnace at the turned cell fails every
        // rotation.
        assertEquals(-1, recipe.findMatchingRotation(level, PLATE));
        set(level, 0, 1, furnace("east", true));
        // At (0,1) only the one-turn rotation applies, and that rotation needs south, so the
        // untouched east facing fails.
        assertEquals(-1, recipe.findMatchingRotation(level, PLATE));
    }

    @Test
    void fluidsMatchSourceOnlyOrFlowingOnly() {
        // The centre cell stays at (0,0) under every turn, so a match reports rotation 0.
        ExtendedTerraPlateRecipe source = recipe("source", "{" + ITEMS + "'below': {'center': {'fluid': 'minecraft:water', 'source': true}}}");
        ExtendedTerraPlateRecipe flowing = recipe("flowing", "{" + ITEMS + "'below': {'center': {'fluid': 'minecraft:water', 'flowing': true}}}");
        Level level = new Level(false);
        set(level, 0, 0, block("water").m_49966_());
        // A default water state is a source, so only the source-only recipe matches it.
        assertEquals(0, source.findMatchingRotation(level, PLATE));
        assertEquals(-1, flowing.findMatchingRotation(level, PLATE));
        set(level, 0, 0, block("water").m_49966_().m_61124_(LiquidBlock.LEVEL, 3));
        assertEquals(-1, source.findMatchingRotation(level, PLATE));
        assertEquals(0, flowing.findMatchingRotation(level, PLATE));
        set(level, 0, 0, block("lava").m_49966_());
        // Lava fails the source-only recipe even though it is a source, because the fluid itself
        // must be water.
        assertEquals(-1, source.findMatchingRotation(level, PLATE));
    }

    @Test
    void transformAllSkipsExplicitCellsAndAnOutOfWorldTargetWritesNothing() {
        // result_blocks sets an east-facing furnace at (1,0), and transform_all turns every other
        // covered cell into glass.
        ExtendedTerraPlateRecipe recipe = recipe("transforms", "{" + ITEMS + "'below': {'layout': 'full', 'block': 'minecraft:stone'},"
                + " 'result_blocks': [{'x': 1, 'z': 0, 'block': {'id': 'minecraft:furnace', 'state': {'facing': 'east'}}}],"
                + " 'transform_all': {'block': 'minecraft:glass'}}");
        Level level = new Level(false);
        // With one quarter turn the explicit result moves to (0,1) and faces south; its unset lit
        // property comes out false.
        recipe.applyTransforms(level, PLATE, 1);
        // The explicit cell keeps the furnace rather than glass, so transform_all skips cells that
        // have an explicit result.
        assertEquals(furnace("south", false), level.m_8055_(PLATE.m_7918_(0, -1, 1)));
        // (1,0) is not an explicit cell after the turn, so it becomes glass like the rest of the
        // layout.
        assertEquals(block("glass"), level.m_8055_(PLATE.m_7918_(1, -1, 0)).m_60734_());
        assertEquals(block("glass"), level.m_8055_(PLATE.m_7918_(-1, -1, -1)).m_60734_());

        // The cells at x + 1 lie past the world border, so the cells inside stay untouched too.
        BlockPos edge = new BlockPos(29_999_999, 64, 0);
        // At rotation 0 some target lies outside the world, so the whole recipe has no valid
        // target set.
        assertFalse(recipe.hasValidTransformTargets(level, edge, 0));
        recipe.applyTransforms(level, edge, 0);
        // (-1,0) is inside the world and would be glass, yet it stays air: every target is checked
        // before any block is written.
        assertEquals(block("air"), level.m_8055_(edge.m_7918_(-1, -1, 0)).m_60734_());
    }
}
