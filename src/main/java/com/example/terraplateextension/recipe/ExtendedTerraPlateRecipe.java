/*
 * Holds one terra plate recipe: item inputs, a mana cost, an output stack, and an optional
 * position condition with block transforms to perform once the condition holds. A caller finds the
 * plate's rotation with findMatchingRotation, checks the items with matchesStacks, then passes
 * that same rotation to applyTransforms so transform positions line up with the positions the
 * condition matched. Input matching uses its own assignment search instead of the standard
 * container path, which always reports no match. Lists are copied when the recipe is built and the
 * output is copied on the way in and on each result call.
 */
package com.example.terraplateextension.recipe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;

import org.jetbrains.annotations.Nullable;

public class ExtendedTerraPlateRecipe implements Recipe<Container> {
    /**
     * Caps the output at this many full stacks; the constructor multiplies it by outputStackSize,
     * so an item stacking to 64 allows at most 4096 and one stacking to 16 allows at most 1024.
     */
    private static final int MAX_OUTPUT_STACKS = 64;

    private final ResourceLocation id;
    private final List<Ingredient> ingredients;
    private final int mana;
    private final ItemStack output;

    @Nullable
    private final PlateCondition condition;

    private final List<BlockTransform> transforms;

    /** 全部条件位置的替换方块，可为 null。与 {@link #resolvedRequirements} 一起使用 */
    @Nullable
    private final BlockMatch transformAll;

    /** 条件中枚举出的所有位置，用于 transformAll 的精确 setBlock */
    private final List<PlateCondition.PositionRequirement> resolvedRequirements;

    /**
     * Rejects a negative mana cost or an output that is empty or too large before any field is
     * set. resolvedRequirements is read from the condition once here and reused for condition
     * checks and transformAll.
     */
    public ExtendedTerraPlateRecipe(
            ResourceLocation id,
            List<Ingredient> ingredients,
            int mana,
            ItemStack output,
            @Nullable PlateCondition condition,
            List<BlockTransform> transforms,
            @Nullable BlockMatch transformAll
    ) {
        if (mana < 0) {
            throw new IllegalArgumentException("配方 " + id + " 的 mana 不能为负数");
        }
        // The bound uses the clamped stack size, so an item reporting a stack size above 127 is
        // still limited to 64 × 127 items.
        if (output.m_41619_() || output.m_41613_() > MAX_OUTPUT_STACKS * outputStackSize(output)) {
            throw new IllegalArgumentException("配方 " + id + " 的产物必须为 1 至 " + MAX_OUTPUT_STACKS + " 堆以内的物品");
        }
        this.id = id;
        this.ingredients = List.copyOf(ingredients);
        this.mana = mana;
        this.output = output.m_41777_();
        this.condition = condition;
        this.transforms = List.copyOf(transforms);
        this.transformAll = transformAll;
        // With no condition the list is empty, so hasCondition is false and transformAll has no
        // positions to write.
        this.resolvedRequirements = condition == null ? List.of() : condition.getResolved();
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    public int getMana() {
        return mana;
    }

    public List<Ingredient> getInputs() {
        return ingredients;
    }

    public ItemStack getOutput() {
        return output;
    }

    /** 产物的单堆上限，最多 127 */
    public int getOutputStackSize() {
        return outputStackSize(output);
    }

    private static int outputStackSize(ItemStack output) {
        // Clamping to Byte.MAX_VALUE keeps the per-stack size, and the product in the constructor,
        // within that range even if an item reports a larger stack size.
        return Math.min(output.m_41741_(), Byte.MAX_VALUE);
    }

    @Nullable
    public PlateCondition getCondition() {
        return condition;
    }

    public List<BlockTransform> getTransforms() {
        return transforms;
    }

    @Nullable
    public BlockMatch getTransformAll() {
        return transformAll;
    }

    public List<PlateCondition.PositionRequirement> getResolvedRequirements() {
        return resolvedRequirements;
    }

    public boolean hasCondition() {
        // A condition that resolves to no positions counts as no condition, so
        // findMatchingRotation returns 0 for it.
        return condition != null && !resolvedRequirements.isEmpty();
    }

    public boolean checkCondition(Level level, BlockPos platePos) {
        return findMatchingRotation(level, platePos) >= 0;
    }

    /** 没有条件时返回 0，否则返回条件命中的旋转，未命中为负数 */
    public int findMatchingRotation(Level level, BlockPos platePos) {
        if (!hasCondition()) {
            return 0;
        }
        return condition.findMatchingRotation(level, platePos);
    }

    /**
     * 对方块转换引用的具体位置，按凝聚板旋转变换并逐一校验目标位置。
     * 生效前调用。
     */
    public boolean hasValidTransformTargets(Level level, BlockPos platePos, int rotation) {
        // With nothing to write, the check passes regardless of the level.
        if (transforms.isEmpty() && (transformAll == null || resolvedRequirements.isEmpty())) {
            return true;
        }
        if (level.m_46659_()) {
            return false;
        }
        for (BlockTransform transform : transforms) {
            // Positions are rotated relative to the plate before being resolved, so every target
            // is tested where applyTransforms will write it.
            BlockPos target = PlatePosition.rotate(transform.position(), rotation).resolve(platePos);
            if (!level.m_46739_(target)) {
                return false;
            }
        }
        if (transformAll != null) {
            for (PlateCondition.PositionRequirement requirement : resolvedRequirements) {
                BlockPos target = PlatePosition.rotate(requirement.position(), rotation).resolve(platePos);
                if (!level.m_46739_(target)) {
                    return false;
                }
            }
        }
        return true;
    }

    public void applyTransforms(Level level, BlockPos platePos) {
        applyTransforms(level, platePos, 0);
    }

    /**
     * 按凝聚板朝向旋转精确坐标与方块状态，目标校验通过后写入。
     */
    public void applyTransforms(Level level, BlockPos platePos, int rotation) {
        // Exits without writing anything, not even the neighbour update, when there is no
        // transform or any target fails the check, so a partial write never happens.
        if ((transforms.isEmpty() && transformAll == null)
                || !hasValidTransformTargets(level, platePos, rotation)) {
            return;
        }
        Rotation blockRotation = PlatePosition.blockRotation(rotation);
        // Holds the unrotated positions, which is the same frame as req.position(), so the overlap
        // test below needs no rotation.
        Set<PlatePosition> explicitPositions = new HashSet<>();
        for (BlockTransform t : transforms) {
            BlockPos p = PlatePosition.rotate(t.position(), rotation).resolve(platePos);
            // The placed state is rotated to match the plate, so directional properties follow the
            // same turn as the positions; flag 3 is passed on every write.
            level.m_7731_(p, t.target().placementState().m_60717_(blockRotation), 3);
            explicitPositions.add(t.position());
        }
        if (transformAll != null) {
            for (PlateCondition.PositionRequirement req : resolvedRequirements) {
                // 显式 transform 优先，已替换则跳过以避免覆盖刚设置的目标
                if (explicitPositions.contains(req.position())) continue;
                BlockPos p = PlatePosition.rotate(req.position(), rotation).resolve(platePos);
                level.m_7731_(p, transformAll.placementState().m_60717_(blockRotation), 3);
            }
        }
        // 写入后通知凝聚板周围方块更新
        level.m_46672_(platePos, level.m_8055_(platePos).m_60734_());
    }

    /**
     * 判定输入物品能否一一分配给配方 Ingredient。
     * <p>
     * 关键点：
     * <ul>
     *   <li>Ingredient 的 {@code test()} 可能不只看 item，因此逐个测试每个物品堆。</li>
     *   <li>物品总数必须等于 Ingredient 数量；每加入一个 Ingredient，
     *       用增广路径搜索为其分配一个物品。</li>
     * </ul>
     */
    public boolean matchesStacks(List<ItemStack> items) {
        if (ingredients.isEmpty()) return false;
        List<ItemStack> nonEmpty = new ArrayList<>();
        long totalInput = 0;
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                nonEmpty.add(stack);
                totalInput += stack.m_41613_();
            }
        }
        // Every ingredient takes exactly one item, so the summed count must equal the ingredient
        // count; two stacks of 3 match only a recipe with six ingredients. The sum is a long so
        // many large stacks cannot overflow.
        if (totalInput != ingredients.size()) return false;

        // remaining tracks the unassigned capacity of each stack, so a stack of 3 can serve up to
        // three ingredients.
        int[] remaining = new int[nonEmpty.size()];
        for (int index = 0; index < nonEmpty.size(); index++) {
            remaining[index] = nonEmpty.get(index).m_41613_();
        }
        boolean[][] compatible = new boolean[ingredients.size()][];
        int[] assignedStack = new int[ingredients.size()];
        int[] queue = new int[ingredients.size()];
        int[] stackPredecessor = new int[nonEmpty.size()];
        for (int index = 0; index < ingredients.size(); index++) {
            Ingredient ingredient = ingredients.get(index);
            boolean[] row = new boolean[nonEmpty.size()];
            for (int stack = 0; stack < nonEmpty.size(); stack++) {
                // Compatibility is tested per stack rather than per item type, since the test may
                // depend on more than the item.
                row[stack] = ingredient.test(nonEmpty.get(stack));
            }
            compatible[index] = row;
            // Earlier assignments may be moved, but an ingredient that finds no path means no
            // complete assignment exists, so the method stops there.
            if (!assignIngredient(index, compatible, remaining, assignedStack, queue, stackPredecessor)) {
                return false;
            }
        }
        return true;
    }

    private static boolean assignIngredient(
            int ingredientIndex,
            boolean[][] compatible,
            int[] remaining,
            int[] assignedStack,
            int[] queue,
            int[] stackPredecessor
    ) {
        // Resets the search. stackPredecessor marks each visited stack with the ingredient that
        // reached it, and the queue holds ingredients, starting with the new one.
        Arrays.fill(stackPredecessor, -1);
        int queued = 1;
        queue[0] = ingredientIndex;
        for (int queueIndex = 0; queueIndex < queued; queueIndex++) {
            int sourceIngredient = queue[queueIndex];
            for (int stack = 0; stack < remaining.length; stack++) {
                if (stackPredecessor[stack] != -1 || !compatible[sourceIngredient][stack]) continue;
                stackPredecessor[stack] = sourceIngredient;
                // A stack with spare capacity ends the path. The walk back moves each ingredient
                // on the path onto the stack that follows it. For ingredients [A-or-B, A] and
                // stacks [A×1, B×1], ingredient 0 first takes A; ingredient 1 reaches A, requeues
                // ingredient 0, which finds B free, so ingredient 0 moves to B and ingredient 1
                // takes A.
                if (remaining[stack] > 0) {
                    remaining[stack]--;
                    int destination = stack;
                    int currentIngredient = sourceIngredient;
                    while (currentIngredient != ingredientIndex) {
                        int previous = assignedStack[currentIngredient];
                        assignedStack[currentIngredient] = destination;
                        destination = previous;
                        currentIngredient = stackPredecessor[destination];
                    }
                    assignedStack[ingredientIndex] = destination;
                    return true;
                }
                // A full stack is only reachable through the ingredients already using it, so
                // those are queued to try other stacks. Each stack is visited once, so the queue
                // never exceeds the ingredient count.
                for (int index = 0; index < ingredientIndex; index++) {
                    if (assignedStack[index] == stack) {
                        queue[queued++] = index;
                    }
                }
            }
        }
        return false;
    }

    // Recipe<Container> 标准方法
    // 原版容器匹配路径永远返回 false，输入匹配走 matchesStacks
    @Override
    public boolean m_5818_(Container container, Level level) {
        // Always false, so this recipe never matches through the container path; matchesStacks is
        // the only input check.
        return false;
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        // Returns a copy so callers cannot change the stored output.
        return output.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return false;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return output.m_41777_();
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        // Builds a new list on each call from the immutable ingredient list.
        NonNullList<Ingredient> list = NonNullList.m_122779_();
        list.addAll(ingredients);
        return list;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipeSerializers.TERRA_PLATE.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return ModRecipeTypes.TERRA_PLATE.get();
    }

    @Override
    public String toString() {
        return "ExtendedTerraPlateRecipe[" + id + ", mana=" + mana + ", output=" + output + "]";
    }
}
