/*
 * Defines the JEI category that shows terra plate recipes: inputs in two rows above the output,
 * before and after block layouts drawn as isometric grids, a mana bar, and a page label for split
 * recipes. At registration, addRecipePages splits any recipe with more than 16 inputs into
 * InputPage views, each holding a slice of the inputs. setRecipe then places the slots, and draw
 * paints the arrows, mana bar, label and grid markers. Layout entries that cannot become slots are
 * drawn as markers instead. getTooltipStrings hit-tests those markers using the same gridX and
 * gridY math that positions the slots.
 */
package com.example.terraplateextension.client.jei;

import com.example.terraplateextension.TerraPlateExtension;
import com.example.terraplateextension.recipe.BlockLayoutEntry;
import com.example.terraplateextension.recipe.BlockMatch;
import com.example.terraplateextension.recipe.PlatePosition;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.Fluid;

import org.jetbrains.annotations.Nullable;

import vazkii.botania.client.gui.HUDHandler;
import vazkii.botania.common.block.BotaniaBlocks;

public class ExtendedTerraPlateRecipeCategory implements IRecipeCategory<ITerraPlateRecipeView> {

    /**
     * Prefix joined with keys such as "category.title" or "tooltip.position" to build every
     * Component this category shows.
     */
    private static final String LANG = "jei." + TerraPlateExtension.MOD_ID + ".";
    /**
     * Texture sheet the constructor cuts both arrows from.
     */
    private static final ResourceLocation OVERLAY = new ResourceLocation(TerraPlateExtension.MOD_ID, "textures/gui/terrasteeloverlay.png");

    public static final int WIDTH = 172;
    public static final int HEIGHT = 130;

    /**
     * Half of WIDTH (172 / 2). The input rows, output slot and arrows are centred on it, and
     * getTooltipStrings uses it to split the before grid from the after grid.
     */
    private static final int CENTER_X = 86;
    private static final int SLOT_SIZE = 16;
    private static final int INPUT_Y = 0;
    private static final int SECOND_INPUT_Y = 18;
    private static final int OUTPUT_Y = 36;
    private static final int INPUT_SPACING = 20;
    /**
     * The first row takes up to 8 inputs. A page holds at most 16, so the remainder always fits in
     * the second row, split between its left and right halves.
     */
    private static final int INPUTS_PER_ROW = 8;
    private static final int INPUTS_PER_PAGE = 16;
    /**
     * Horizontal centres of the before and after grids. The second input row also uses them as the
     * centres of its left and right groups.
     */
    private static final int GRID_BASE_X_BEFORE = 40;
    private static final int GRID_BASE_X_AFTER = 132;
    /**
     * Vertical centre of the grid cell at x = 0, z = 0.
     */
    private static final int PLATFORM_Y = 103;
    private static final int GRID_MARKER_COLOR = 0xFF606060;
    // 法力条位置、颜色与最大值，MANA_X/MANA_Y 为法力条左上角（相对 GUI）
    private static final int MANA_X = 36;
    private static final int MANA_Y = 60;
    private static final int MANA_COLOR = 0x0000FF;
    /**
     * Full-scale value for the mana bar. A recipe's mana is drawn as a fraction of this value.
     */
    private static final int PLATE_MAX_MANA = 1000000;

    private final IDrawable background;
    private final IDrawable inputArrow;
    private final IDrawable platformArrow;
    private final IDrawable icon;

    /**
     * Both arrows are fixed pixel regions of OVERLAY: 15x19 at (78, 17) and 12x11 at (79, 99). The
     * icon is the Botania terra plate item.
     */
    public ExtendedTerraPlateRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
        this.inputArrow = guiHelper.drawableBuilder(OVERLAY, 78, 17, 15, 19).build();
        this.platformArrow = guiHelper.drawableBuilder(OVERLAY, 79, 99, 12, 11).build();
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(BotaniaBlocks.terraPlate));
    }

    @Override
    public RecipeType<ITerraPlateRecipeView> getRecipeType() {
        return TerraPlateExtensionJeiPlugin.RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_(LANG + "category.title");
    }

    /**
     * All pages of a split recipe share one recipe id, so the source type and the page number are
     * added to the path to keep each view's name distinct. Views that are not paged use page 1.
     * For example, page 2 of a custom recipe gets the segment extended/2/ ahead of the id's own
     * path.
     */
    @Override
    public ResourceLocation getRegistryName(ITerraPlateRecipeView recipe) {
        ResourceLocation id = recipe.getId();
        int pageNumber = recipe instanceof InputPage page ? page.number() : 1;
        String sourceType = recipe.isCustom() ? "extended" : "botania";
        return new ResourceLocation(id.m_135827_(), "terra_plate_extension/" + sourceType + "/" + pageNumber + "/" + id.m_135815_());
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Nullable
    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    /**
     * Recipes with 16 or fewer inputs, including none, are added unchanged. Larger ones are sliced
     * into pages of 16. For 40 inputs, pageCount = 1 + 39 / 16 = 3; offsets 0, 16 and 32 give
     * pages of 16, 16 and 8 inputs, numbered 1, 2 and 3. Each slice is a subList view backed by
     * the recipe's input list.
     */
    static void addRecipePages(List<ITerraPlateRecipeView> recipes, ITerraPlateRecipeView recipe) {
        List<Ingredient> inputs = recipe.getInputs();
        int inputCount = inputs.size();
        if (inputCount <= INPUTS_PER_PAGE) {
            recipes.add(recipe);
            return;
        }

        int pageCount = 1 + (inputCount - 1) / INPUTS_PER_PAGE;
        for (int offset = 0; offset < inputCount; offset += INPUTS_PER_PAGE) {
            int pageSize = Math.min(INPUTS_PER_PAGE, inputCount - offset);
            recipes.add(new InputPage(recipe, inputs.subList(offset, offset + pageSize), 1 + offset / INPUTS_PER_PAGE, pageCount));
        }
    }

    /**
     * Inputs fill the first row up to 8. The rest are split between a left group centred at
     * GRID_BASE_X_BEFORE and a right group centred at GRID_BASE_X_AFTER. For example, 13 inputs
     * give 8 on top, then 3 on the left and 2 on the right. With no inputs, the output moves up to
     * the first row's height.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ITerraPlateRecipeView recipe, IFocusGroup focuses) {
        List<Ingredient> inputs = recipe.getInputs();
        int firstCount = Math.min(inputs.size(), INPUTS_PER_ROW);
        addInputRow(builder, inputs, 0, firstCount, CENTER_X, INPUT_Y);

        int secondCount = inputs.size() - firstCount;
        // Rounding up puts the extra slot of an odd remainder on the left side.
        int leftCount = (secondCount + 1) / 2;
        addInputRow(builder, inputs, firstCount, leftCount, GRID_BASE_X_BEFORE, SECOND_INPUT_Y);
        addInputRow(builder, inputs, firstCount + leftCount, secondCount - leftCount, GRID_BASE_X_AFTER, SECOND_INPUT_Y);

        int outputY = inputs.isEmpty() ? INPUT_Y : OUTPUT_Y;
        var output = builder.addSlot(RecipeIngredientRole.OUTPUT, CENTER_X - SLOT_SIZE / 2, outputY)
                .addItemStack(recipe.getOutput());
        // Page views add the page label and a note about input pages to the output slot's tooltip.
        if (recipe instanceof InputPage page) {
            output.addTooltipCallback((slotView, tooltip) -> {
                tooltip.add(page.label());
                tooltip.add(Component.m_237115_(LANG + "tooltip.input_pages"));
            });
        }

        addGridSlots(builder, recipe.getBeforeLayout(), GRID_BASE_X_BEFORE, "tooltip.required");
        addGridSlots(builder, recipe.getAfterLayout(), GRID_BASE_X_AFTER, "tooltip.transformed");
    }

    /**
     * Centres count slots on centerX. The row spans SLOT_SIZE + (count - 1) * INPUT_SPACING
     * pixels, so 8 slots span 156 and start at 86 - 78 = 8. A count of 0 adds nothing.
     */
    private static void addInputRow(IRecipeLayoutBuilder builder, List<Ingredient> inputs, int firstInput, int count,
            int centerX, int y) {
        int firstX = centerX - (SLOT_SIZE + (count - 1) * INPUT_SPACING) / 2;
        for (int i = 0; i < count; i++) {
            builder.addSlot(RecipeIngredientRole.INPUT, firstX + i * INPUT_SPACING, y)
                    .addIngredients(inputs.get(firstInput + i));
        }
    }

    /**
     * Wraps a recipe with one slice of its inputs. Every other getter delegates to the wrapped
     * recipe. number is 1-based and count is the total number of pages.
     */
    private record InputPage(ITerraPlateRecipeView recipe, List<Ingredient> inputs, int number, int count)
            implements ITerraPlateRecipeView {
        Component label() {
            return Component.m_237110_(LANG + "label.input_page", number, count);
        }

        @Override
        public ResourceLocation getId() {
            return recipe.getId();
        }

        @Override
        public List<Ingredient> getInputs() {
            return inputs;
        }

        @Override
        public ItemStack getOutput() {
            return recipe.getOutput();
        }

        @Override
        public int getMana() {
            return recipe.getMana();
        }

        @Override
        public boolean isCustom() {
            return recipe.isCustom();
        }

        @Override
        public List<BlockLayoutEntry> getBeforeLayout() {
            return recipe.getBeforeLayout();
        }

        @Override
        public List<BlockLayoutEntry> getAfterLayout() {
            return recipe.getAfterLayout();
        }
    }

    /**
     * Entries with no block, and entries that need a marker, are skipped; draw paints the markers
     * instead. A fluid is shown as the item from fluid.m_6859_() unless that item is null or
     * Items.f_41852_, in which case it is shown as a 1000-unit fluid stack. Any other block is
     * shown as its item stack.
     */
    private static void addGridSlots(IRecipeLayoutBuilder builder, List<BlockLayoutEntry> layout, int baseX,
            String tooltipScope) {
        for (BlockLayoutEntry entry : layout) {
            BlockMatch block = entry.block();
            if (block == null || needsGridMarker(block)) {
                continue;
            }

            PlatePosition position = entry.position();
            var slot = builder.addSlot(RecipeIngredientRole.RENDER_ONLY, gridX(baseX, position), gridY(position));
            Fluid fluid = getDisplayFluid(block);
            if (fluid != null) {
                Item bucket = fluid.m_6859_();
                if (bucket != null && bucket != Items.f_41852_) {
                    slot.addItemStack(new ItemStack(bucket));
                } else {
                    slot.addFluidStack(fluid, 1000L);
                }
            } else {
                slot.addItemStack(new ItemStack(block.getBlock()));
            }
            slot.addTooltipCallback((slotView, tooltip) -> addGridTooltip(tooltip, block, position, tooltipScope));
        }
    }

    /**
     * The match's own fluid wins. Without one, a LiquidBlock supplies its fluid. Otherwise the
     * result is null.
     */
    @Nullable
    private static Fluid getDisplayFluid(BlockMatch block) {
        Fluid fluid = block.getFluid();
        if (fluid == null && block.getBlock() instanceof LiquidBlock liquidBlock) {
            return liquidBlock.getFluid();
        }
        return fluid;
    }

    // 没有物品形式（如空气）且不是流体的方块无法作为 JEI 槽位显示，改为绘制网格标记
    private static boolean needsGridMarker(BlockMatch block) {
        // A null block returns false here, so it never becomes a marker.
        Block blk = block.getBlock();
        return blk != null && blk.m_5456_() == Items.f_41852_ && getDisplayFluid(block) == null;
    }

    /**
     * The flowing check comes first, so a match flagged both flowing-only and source-only shows
     * only the flowing line. State properties follow, one indented "key = value" line each.
     */
    private static void addGridTooltip(List<Component> tooltip, BlockMatch block, PlatePosition position,
            String tooltipScope) {
        tooltip.add(Component.m_237115_(LANG + tooltipScope));
        tooltip.add(Component.m_237110_(LANG + "tooltip.position", position.x(), position.y(), position.z()));
        if (block.isFlowingOnly()) {
            tooltip.add(Component.m_237115_(LANG + "tooltip.fluid_flowing"));
        } else if (block.isSourceOnly()) {
            tooltip.add(Component.m_237115_(LANG + "tooltip.fluid_source"));
        }
        if (!block.getStateProperties().isEmpty()) {
            tooltip.add(Component.m_237115_(LANG + "tooltip.state_require"));
            for (var entry : block.getStateProperties().entrySet()) {
                tooltip.add(Component.m_237113_("  " + entry.getKey() + " = " + entry.getValue()));
            }
        }
    }

    /**
     * Isometric column: each step of x moves right one slot and each step of z moves left. The y
     * coordinate is ignored. Position (1, y, 0) in the before grid gives 40 - 8 + 16 = 48.
     */
    private static int gridX(int baseX, PlatePosition position) {
        return baseX - SLOT_SIZE / 2 + (position.x() - position.z()) * SLOT_SIZE;
    }

    /**
     * Isometric row: x and z each move down half a slot. Since 16 is even, (x + z) * 16 / 2 is
     * exact. Position (1, y, 0) gives 103 - 8 + 8 = 103.
     */
    private static int gridY(PlatePosition position) {
        return PLATFORM_Y - SLOT_SIZE / 2 + (position.x() + position.z()) * SLOT_SIZE / 2;
    }

    /**
     * The input arrow is drawn only when there are inputs, and the platform arrow only when there
     * is an after layout. The mana bar is always drawn. A page label is drawn at -labelWidth after
     * the (170, 40) offset, so it ends at that point. labelScale shrinks labels wider than 72
     * pixels (a 96-pixel label gets 0.75) and never enlarges; a zero width gives 72 / 0 =
     * infinity, which is capped to 1.
     */
    @Override
    public void draw(ITerraPlateRecipeView recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics,
            double mouseX, double mouseY) {
        if (!recipe.getInputs().isEmpty()) {
            inputArrow.draw(guiGraphics, CENTER_X - inputArrow.getWidth() / 2, OUTPUT_Y - inputArrow.getHeight());
        }
        if (!recipe.getAfterLayout().isEmpty()) {
            platformArrow.draw(guiGraphics, CENTER_X - platformArrow.getWidth() / 2, 99);
        }
        HUDHandler.renderManaBar(guiGraphics, MANA_X, MANA_Y, MANA_COLOR, 0.75f, recipe.getMana(), PLATE_MAX_MANA);
        if (recipe instanceof InputPage page) {
            Font font = Minecraft.m_91087_().f_91062_;
            Component label = page.label();
            int labelWidth = font.m_92852_(label);
            float labelScale = Math.min(1f, 72f / labelWidth);
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(170f, 40f, 0f);
            guiGraphics.m_280168_().m_85841_(labelScale, labelScale, 1f);
            guiGraphics.m_280614_(font, label, -labelWidth, 0, 0xFF404040, false);
            guiGraphics.m_280168_().m_85849_();
        }
        drawGridMarkers(guiGraphics, recipe.getBeforeLayout(), GRID_BASE_X_BEFORE);
        drawGridMarkers(guiGraphics, recipe.getAfterLayout(), GRID_BASE_X_AFTER);
    }

    /**
     * Each marker is a 12x12 outline inset 2 pixels in its cell, with a 2-pixel-high bar across
     * the middle. The bar is 6 wide for Blocks.f_50016_ (x + 5 to x + 11) and 2 wide otherwise (x
     * + 7 to x + 9).
     */
    private static void drawGridMarkers(GuiGraphics guiGraphics, List<BlockLayoutEntry> layout, int baseX) {
        for (BlockLayoutEntry entry : layout) {
            BlockMatch block = entry.block();
            if (block == null || !needsGridMarker(block)) {
                continue;
            }
            int x = gridX(baseX, entry.position());
            int y = gridY(entry.position());
            guiGraphics.m_280637_(x + 2, y + 2, 12, 12, GRID_MARKER_COLOR);
            int strokeWidth = block.getBlock() == Blocks.f_50016_ ? 6 : 2;
            guiGraphics.m_280509_(x + (SLOT_SIZE - strokeWidth) / 2, y + 7,
                    x + (SLOT_SIZE + strokeWidth) / 2, y + 9, GRID_MARKER_COLOR);
        }
    }

    /**
     * Only marker entries are hit-tested here, because real slots carry their own tooltips. The
     * mouse's side of CENTER_X picks the grid. The first cell containing the mouse wins, and an
     * empty list means no marker was hit. The first tooltip line is the "tooltip.empty" text for
     * Blocks.f_50016_, or the block's m_49954_() otherwise.
     */
    @Override
    public List<Component> getTooltipStrings(ITerraPlateRecipeView recipe, IRecipeSlotsView recipeSlotsView,
            double mouseX, double mouseY) {
        boolean isBeforeLayout = mouseX < CENTER_X;
        int baseX = isBeforeLayout ? GRID_BASE_X_BEFORE : GRID_BASE_X_AFTER;
        List<BlockLayoutEntry> layout = isBeforeLayout ? recipe.getBeforeLayout() : recipe.getAfterLayout();
        for (BlockLayoutEntry layoutEntry : layout) {
            BlockMatch match = layoutEntry.block();
            if (match == null || !needsGridMarker(match)) {
                continue;
            }
            PlatePosition position = layoutEntry.position();
            int slotLeft = gridX(baseX, position);
            int slotTop = gridY(position);
            if (mouseX >= slotLeft && mouseX < slotLeft + SLOT_SIZE
                    && mouseY >= slotTop && mouseY < slotTop + SLOT_SIZE) {
                Block block = match.getBlock();
                if (block == null) {
                    continue;
                }
                List<Component> tooltip = new ArrayList<>();
                tooltip.add(block == Blocks.f_50016_ ? Component.m_237115_(LANG + "tooltip.empty") : block.m_49954_());
                addGridTooltip(tooltip, match, position, isBeforeLayout ? "tooltip.required" : "tooltip.transformed");
                return tooltip;
            }
        }
        return List.of();
    }
}
