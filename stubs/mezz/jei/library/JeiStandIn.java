// Stand-in for JEI 15's runtime: loads a plugin in JEI's order and records the categories, recipes, catalysts and
// hidden categories it registers; lays out a category's recipe into recorded slots. Nothing is rendered: drawables
// and slots record what they would show.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;

public class JeiStandIn implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IJeiRuntime, IRecipeManager, IJeiHelpers, IGuiHelper {
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public final Set<RecipeType<?>> hidden = new LinkedHashSet<>();

    /**
     * Runs only these four plugin phases, in JEI's order; JEI also calls other phases, such as
     * subtype and GUI handler registration.
     */
    public void load(IModPlugin plugin) {
        plugin.registerCategories(this);
        plugin.registerRecipes(this);
        plugin.registerRecipeCatalysts(this);
        plugin.onRuntimeAvailable(this);
    }

    /** The slots the category lays out for the recipe, in order. */
    public <T> Layout layout(IRecipeCategory<T> category, T recipe) {
        Layout layout = new Layout();
        // Always lays out with no focus, whereas JEI passes the ingredients the user looked up.
        category.setRecipe(layout, recipe, IFocusGroup.EMPTY);
        return layout;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        categories.addAll(List.of(added));
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> added) {
        recipes.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) {
            catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(catalyst);
        }
    }

    @Override
    public IRecipeManager getRecipeManager() {
        return this;
    }

    @Override
    public void hideRecipeCategory(RecipeType<?> recipeType) {
        // Only records the type; nothing is hidden from any view.
        hidden.add(recipeType);
    }

    @Override
    public IDrawableBuilder drawableBuilder(ResourceLocation texture, int u, int v, int width, int height) {
        return () -> drawable(width, height, "blit " + texture + " u=" + u + " v=" + v);
    }

    @Override
    public IDrawableStatic createBlankDrawable(int width, int height) {
        return drawable(width, height, null);
    }

    @Override
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
        return drawable(16, 16, "ingredient " + ingredient);
    }

    private static IDrawableStatic drawable(int width, int height, String what) {
        return new IDrawableStatic() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public void draw(GuiGraphics guiGraphics, int x, int y) {
                if (what != null) {
                    // Records a text line in guiGraphics.drawn instead of rendering; blank
                    // drawables, which have no text, record nothing.
                    guiGraphics.drawn.add(what + " " + width + "x" + height + " at " + guiGraphics.m_280168_().apply(x, y));
                }
            }
        };
    }

    public static class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView {
        public final List<Slot> slots = new ArrayList<>();

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y);
            slots.add(slot);
            return slot;
        }
    }

    public static class Slot implements IRecipeSlotBuilder, IRecipeSlotView {
        public final RecipeIngredientRole role;
        public final int x;
        public final int y;
        private final List<String> displayed = new ArrayList<>();
        private final List<IRecipeSlotTooltipCallback> tooltipCallbacks = new ArrayList<>();

        Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            // Keeps the stack's text instead of showing it; tooltip callbacks run only when
            // tooltip() is called.
            displayed.add(stack.toString());
            return this;
        }

        @Override
        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            ingredient.getItems().forEach(this::addItemStack);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addFluidStack(Fluid fluid, long amount) {
            displayed.add(amount + " mB " + ForgeRegistries.FLUIDS.m_7981_(fluid));
            return this;
        }

        @Override
        public IRecipeSlotBuilder addTooltipCallback(IRecipeSlotTooltipCallback callback) {
            tooltipCallbacks.add(callback);
            return this;
        }

        /** The lines the slot's tooltip callbacks add. */
        public List<Component> tooltip() {
            List<Component> tooltip = new ArrayList<>();
            tooltipCallbacks.forEach(callback -> callback.onTooltip(this, tooltip));
            return tooltip;
        }

        @Override
        public String toString() {
            return role + " (" + x + ", " + y + ") " + displayed;
        }
    }
}
