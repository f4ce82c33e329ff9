package com.example.terraplateextension.client.jei;

import static com.example.terraplateextension.TestSupport.recipe;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.terraplateextension.recipe.BlockLayoutEntry;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;
import com.example.terraplateextension.recipe.PlatePosition;
import com.google.gson.JsonParser;

import host.Host;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import mezz.jei.library.JeiStandIn;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

import vazkii.botania.client.integration.jei.TerrestrialAgglomerationRecipeCategory;
import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.crafting.TerraPlateRecipe;

class JeiTest {
    final JeiStandIn jei = new JeiStandIn();

    JeiTest() {
        // 20 diamonds are more than one page holds, so this recipe yields two views. Its stone
        // center and air result at (1,1) give the grids something to show.
        ExtendedTerraPlateRecipe extended = recipe("big", "{'ingredients': [" + String.join(", ", Collections.nCopies(20, "'minecraft:diamond'"))
                + "], 'mana': 500000, 'output': {'item': 'minecraft:gold_ingot'}, 'below': {'center': 'minecraft:stone'},"
                + " 'result_blocks': [{'x': 1, 'z': 1, 'block': 'minecraft:air'}]}");
        // A plain Botania recipe read through Botania's own serializer, so the category also shows
        // non-extended recipes.
        TerraPlateRecipe botania = TerraPlateRecipe.SERIALIZER.m_6729_(new ResourceLocation("botania", "plain"),
                JsonParser.parseString("{\"mana\": 1000, \"ingredients\": [{\"item\": \"minecraft:diamond\"}],"
                        + " \"result\": {\"item\": \"minecraft:gold_block\"}}").getAsJsonObject());
        Level server = new Level(false);
        server.m_7465_().replaceRecipes(List.of(extended, botania));
        // Protocol "2" is the version that syncs recipes, as RecipeJsonTest shows; version "1"
        // would fail.
        Host.join(server, new ClientLevel(), "2");
        // Loaded after the join, so the plugin sees the client's synced recipes.
        jei.load(new TerraPlateExtensionJeiPlugin());
    }

    @Test
    void pluginRegistersTheCategoryBothKindsOfRecipesTheCatalystAndHidesBotaniasCategory() {
        assertEquals(List.of(TerraPlateExtensionJeiPlugin.RECIPE_TYPE), jei.categories.stream().map(c -> c.getRecipeType()).toList());
        List<Object> views = jei.recipes.get(TerraPlateExtensionJeiPlugin.RECIPE_TYPE);
        // Two pages from the extended recipe, then one view for the Botania recipe.
        assertEquals(List.of(true, true, false), views.stream().map(view -> ((ITerraPlateRecipeView) view).isCustom()).toList());
        assertEquals("[1 botania:terra_plate]", jei.catalysts.get(TerraPlateExtensionJeiPlugin.RECIPE_TYPE).toString());
        assertTrue(ItemStack.m_41728_(new ItemStack(BotaniaBlocks.terraPlate), jei.catalysts.get(TerraPlateExtensionJeiPlugin.RECIPE_TYPE).get(0)));
        // Botania's own category is hidden so the recipe does not appear twice.
        assertEquals(List.of(TerrestrialAgglomerationRecipeCategory.TYPE), List.copyOf(jei.hidden));
    }

    @Test
    void categoryPagesInputsAndLaysOutSlotsGridsAndMarkers() {
        ExtendedTerraPlateRecipeCategory category = (ExtendedTerraPlateRecipeCategory) jei.categories.get(0);
        List<Object> views = jei.recipes.get(TerraPlateExtensionJeiPlugin.RECIPE_TYPE);
        ITerraPlateRecipeView first = (ITerraPlateRecipeView) views.get(0);
        ITerraPlateRecipeView second = (ITerraPlateRecipeView) views.get(1);
        // 20 inputs split into 16 on the first page and 4 on the second.
        assertEquals(List.of(16, 4), List.of(first.getInputs().size(), second.getInputs().size()));
        // The page number goes into each view's id, so the two pages stay apart.
        assertEquals("test:terra_plate_extension/extended/2/big", category.getRegistryName(second).toString());

        // The four inputs step 20 pixels apart along the top. The output sits below them, and the
        // stone center is shown in a slot that cannot be interacted with.
        List<JeiStandIn.Slot> slots = jei.layout(category, second).slots;
        assertEquals("[INPUT (48, 0) [1 minecraft:diamond], INPUT (68, 0) [1 minecraft:diamond], INPUT (88, 0) [1 minecraft:diamond],"
                + " INPUT (108, 0) [1 minecraft:diamond], OUTPUT (78, 36) [1 minecraft:gold_ingot], RENDER_ONLY (32, 95) [1 minecraft:stone]]",
                slots.toString());
        // The output tooltip names the page and notes that the inputs span several pages.
        assertEquals(List.of("Inputs 2/2", "This recipe's inputs span several pages."), text(slots.get(4).tooltip()));
        assertEquals(List.of("Required below the plate", "Position: x=0, y=-1, z=0"), text(slots.get(5).tooltip()));
        List<JeiStandIn.Slot> firstPage = jei.layout(category, first).slots;
        // A full first page starts its top row at x=8. Slots 8 and 12 show where the second row
        // begins and continues.
        assertEquals("INPUT (8, 0)", firstPage.get(0).toString().substring(0, 12));
        assertEquals("INPUT (2, 18)", firstPage.get(8).toString().substring(0, 13));
        assertEquals("INPUT (94, 18)", firstPage.get(12).toString().substring(0, 14));

        GuiGraphics graphics = new GuiGraphics();
        category.draw(second, jei.layout(category, second), graphics, 0, 0);
        assertTrue(graphics.drawn.contains("text \"Inputs 2/2\" at (110.0, 40.0) x1.00 #FF404040"), graphics.drawn.toString());
        // This 12x12 outline covers x 126 to 138 and y 113 to 125, which contains the point
        // (130,115) tried below.
        assertTrue(graphics.drawn.contains("outline (126.0, 113.0) x1.00 12x12 #FF606060"), graphics.drawn.toString());
        assertTrue(graphics.drawn.contains("outline (36.0, 60.0) x1.00 102x7 #BF0000FF"), graphics.drawn.toString());
        // (130,115) hits the after-grid cell at x=1, z=1, whose tooltip names the air block
        // written there.
        assertEquals(List.of("Empty (air)", "Placed after crafting", "Position: x=1, y=-1, z=1"),
                text(category.getTooltipStrings(second, jei.layout(category, second), 130, 115)));
        // (40,100) is over no grid cell, so there is no tooltip.
        assertTrue(category.getTooltipStrings(second, jei.layout(category, second), 40, 100).isEmpty());
        // The title must come out as translated text, not a raw key.
        assertFalse(text(List.of(category.getTitle())).get(0).startsWith("jei."));
    }

    @Test
    void afterLayoutPutsTransformAllOnceOnEachResolvedCellWithoutAnExplicitTarget() {
        // A ring layout gives 8 stone cells, one of which also has an explicit furnace target, and
        // glass is set as transform_all.
        ExtendedRecipeView view = new ExtendedRecipeView(recipe("after", "{'ingredients': ['minecraft:diamond'], 'mana': 1,"
                + " 'output': {'item': 'minecraft:diamond'}, 'below': {'layout': 'ring', 'block': 'minecraft:stone'},"
                + " 'result_blocks': [{'x': 1, 'z': 0, 'block': 'minecraft:furnace'}], 'transform_all': {'block': 'minecraft:glass'}}"));
        Map<PlatePosition, List<String>> after = view.getAfterLayout().stream().collect(Collectors.groupingBy(
                BlockLayoutEntry::position, Collectors.mapping(entry -> entry.block().toString(), Collectors.toList())));
        // 8 positions means transform_all added no cell outside the ring.
        assertEquals(8, after.size());
        // Each position holds exactly one entry: the furnace at (1,0) and glass on the rest, so no
        // cell gets both.
        view.getBeforeLayout().forEach(cell -> assertEquals(
                List.of(cell.position().equals(PlatePosition.of(1, 0)) ? "minecraft:furnace" : "minecraft:glass"), after.get(cell.position())));
    }

    /**
     * Turns components into plain strings so tooltips can be compared as text.
     */
    static List<String> text(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }
}
