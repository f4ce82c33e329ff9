/*
 * Checks recipe JSON parsing, writing and syncing to a client, along with the errors given for bad
 * recipes and the way items are matched against ingredients.
 */
package com.example.terraplateextension.recipe;

import static com.example.terraplateextension.TestSupport.recipe;
import static com.example.terraplateextension.TestSupport.stack;
import static com.example.terraplateextension.TestSupport.toJson;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class RecipeJsonTest {
    /**
     * Uses every part of the format. The ring gives 8 stone cells and the center adds water for 9.
     * The exclude removes (1,1), the positions list then puts lava back there and a furnace at
     * (0,-1), and the recipe also has one result block and a transform_all.
     */
    static final String FULL = "{'ingredients': ['minecraft:diamond', {'item': 'minecraft:gold_ingot'}], 'mana': 1000,"
            + " 'output': {'item': 'minecraft:diamond', 'count': 3, 'nbt': '{Tier:2}'},"
            + " 'below': {'layout': 'ring', 'block': 'minecraft:stone', 'center': {'fluid': 'minecraft:water', 'flowing': true},"
            + "  'exclude': [{'x': 1, 'z': 1}],"
            + "  'positions': [{'x': 0, 'z': -1, 'block': {'id': 'minecraft:furnace', 'state': {'facing': 'east'}}},"
            + "   {'x': 1, 'z': 1, 'fluid': 'minecraft:lava', 'source': true}]},"
            + " 'result_blocks': [{'x': 0, 'z': -1, 'block': 'minecraft:glass'}],"
            + " 'transform_all': {'block': 'minecraft:gold_block'}}";

    @Test
    void readsEveryPartOfAFullRecipe() {
        ExtendedTerraPlateRecipe recipe = recipe("full", FULL);
        assertEquals(1000, recipe.getMana());
        assertTrue(recipe.getInputs().get(0).test(stack("diamond", 1)));
        assertTrue(recipe.getInputs().get(1).test(stack("gold_ingot", 1)));
        assertEquals("3 minecraft:diamond{Tier:2}", recipe.getOutput().toString());
        Map<PlatePosition, String> below = recipe.getResolvedRequirements().stream().collect(Collectors.toMap(
                PlateCondition.PositionRequirement::position, requirement -> requirement.block().toString()));
        // The count stays at 9 because the lava position refills the excluded (1,1).
        assertEquals(9, below.size());
        assertEquals("minecraft:stone", below.get(PlatePosition.of(-1, 1)));
        assertEquals("fluid:minecraft:water(flowing)", below.get(PlatePosition.of(0, 0)));
        assertEquals("minecraft:furnace{facing=east}", below.get(PlatePosition.of(0, -1)));
        // The explicit position wins over the exclude for the same cell.
        assertEquals("fluid:minecraft:lava(source)", below.get(PlatePosition.of(1, 1)));
        assertEquals(PlatePosition.of(0, -1), recipe.getTransforms().get(0).position());
        assertEquals("minecraft:glass", recipe.getTransforms().get(0).target().toString());
        assertEquals("minecraft:gold_block", recipe.getTransformAll().toString());
    }

    @Test
    void toJsonReadsBackToTheSameRecipe() {
        ExtendedTerraPlateRecipe recipe = recipe("full", FULL);
        // Parses the written JSON again, so the comparison covers what toJson leaves out or
        // changes.
        ExtendedTerraPlateRecipe back = recipe("full", toJson(recipe).toString());
        assertEquals(toJson(recipe), toJson(back));
        // Compared separately because the output holds NBT as well as the item and count.
        assertTrue(ItemStack.m_41728_(recipe.getOutput(), back.getOutput()));
        assertEquals(recipe.getResolvedRequirements().toString(), back.getResolvedRequirements().toString());
    }

    @Test
    void aJoiningClientGetsTheSameRecipesOnlyAtProtocolTwo() {
        ExtendedTerraPlateRecipe recipe = recipe("full", FULL);
        Level server = new Level(false);
        server.m_7465_().replaceRecipes(List.of(recipe));
        ClientLevel client = new ClientLevel();
        // Protocol "1" is refused before any recipe reaches the client.
        assertThrows(IllegalStateException.class, () -> Host.join(server, client, "1"));
        assertTrue(client.m_7465_().getRecipes().isEmpty());
        Host.join(server, client, "2");
        ExtendedTerraPlateRecipe synced = (ExtendedTerraPlateRecipe) client.m_7465_().getRecipes().iterator().next();
        assertEquals(toJson(recipe), toJson(synced));
        assertTrue(ItemStack.m_41728_(recipe.getOutput(), synced.getOutput()));
    }

    @Test
    void refusesBadRecipesWithTheirReason() {
        String items = "'ingredients': ['minecraft:diamond'], 'output': {'item': 'minecraft:diamond'}, ";
        // Map.of takes at most ten pairs, so the eleventh case is added with put below. The cases
        // cover: only excludes, layout without block, y other than -1, x outside the 3x3, source
        // and flowing both set, unknown block, unknown fluid, zero count, negative mana and
        // fractional mana.
        Map<String, String> cases = new HashMap<>(Map.of(
                items + "'mana': 1, 'below': {'exclude': [{'x': 0, 'z': 0}]}", "below 必须包含",
                items + "'mana': 1, 'below': {'layout': 'full'}", "必须提供 block",
                items + "'mana': 1, 'below': {'positions': [{'y': 0, 'block': 'minecraft:stone'}]}", "y 必须为 -1",
                items + "'mana': 1, 'below': {'positions': [{'x': 2, 'block': 'minecraft:stone'}]}", "超出凝聚板下方 3x3 范围",
                items + "'mana': 1, 'below': {'center': {'fluid': 'minecraft:water', 'source': true, 'flowing': true}}", "不能同时为 true",
                items + "'mana': 1, 'below': {'center': 'minecraft:nothing'}", "未知的方块",
                items + "'mana': 1, 'transform_all': {'fluid': 'minecraft:nothing'}", "未知的流体",
                "'ingredients': [], 'mana': 1, 'output': {'item': 'minecraft:diamond', 'count': 0}", "count 必须大于 0",
                items + "'mana': -1", "不能为负数",
                items + "'mana': 1.5", "必须为 32 位整数"));
        cases.put(items + "'mana': 1, 'below': {'layout': 'square', 'block': 'minecraft:stone'}", "未知的 layout: square");
        cases.forEach((json, reason) -> {
            // The JSON is passed as the failure message, so a failing case shows which input it
            // was.
            RuntimeException refused = assertThrows(RuntimeException.class, () -> recipe("bad", "{" + json + "}"), json);
            // Only a fragment of the reason must appear, so any text wrapped around it does not
            // matter.
            assertTrue(refused.getMessage().contains(reason), refused.getMessage());
        });
    }

    @Test
    void itemsMatchOnlyWithTheSameTotalAndAFullAssignment() {
        // The first ingredient accepts a diamond or a gold ingot; the second accepts only a
        // diamond.
        ExtendedTerraPlateRecipe recipe = recipe("either", "{'ingredients': [[{'item': 'minecraft:diamond'},"
                + " {'item': 'minecraft:gold_ingot'}], 'minecraft:diamond'], 'mana': 1, 'output': {'item': 'minecraft:diamond'}}");
        // The first ingredient takes the diamond at first and must move to the gold ingot.
        assertTrue(recipe.matchesStacks(List.of(stack("diamond", 1), stack("gold_ingot", 1))));
        // Three items against two ingredients fails on the total alone.
        assertFalse(recipe.matchesStacks(List.of(stack("diamond", 2), stack("gold_ingot", 1))));
        // The totals agree, but neither gold ingot can fill the diamond-only ingredient.
        assertFalse(recipe.matchesStacks(List.of(stack("gold_ingot", 2))));
    }
}
