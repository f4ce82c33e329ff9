/*
 * Hooks the agglomeration plate's server tick so that recipes of the extension's own type run
 * first. Each tick it gathers the non-empty item entities on the plate and picks the lowest-ID
 * recipe whose items, structure and transform targets match. If mana is short it pulls mana from
 * pool-connected sparks; otherwise it posts a cancellable Pre event, spawns outputs, removes
 * ingredients, deducts mana, applies block transforms and posts Post. Recipes vetoed by Pre go
 * into a per-plate set that is emptied at the start of each tick and also read by the mana-query
 * overrides. Those overrides report fullness, free space and completion against the pending
 * extended recipe.
 */
package com.example.terraplateextension.mixin;

import com.example.terraplateextension.TerraPlateExtension;
import com.example.terraplateextension.config.ModConfig;
import com.example.terraplateextension.entity.UnreplacedItemEntity;
import com.example.terraplateextension.event.PlateCraftEvent;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;
import com.example.terraplateextension.recipe.ModRecipeTypes;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import vazkii.botania.api.internal.VanillaPacketDispatcher;
import vazkii.botania.api.mana.ManaPool;
import vazkii.botania.api.mana.spark.ManaSpark;
import vazkii.botania.api.mana.spark.SparkHelper;
import vazkii.botania.common.block.block_entity.TerrestrialAgglomerationPlateBlockEntity;
import vazkii.botania.common.handler.BotaniaSounds;
import vazkii.botania.network.EffectType;
import vazkii.botania.network.clientbound.BotaniaEffectPacket;
import vazkii.botania.xplat.XplatAbstractions;

/**
 * 泰拉凝聚板注入：在 {@code serverTick} 中处理扩展配方的合成，
 * 并让充能相关方法按待合成的扩展配方计算所需法力。
 */
@Mixin(TerrestrialAgglomerationPlateBlockEntity.class)
public abstract class TerrestrialAgglomerationPlateBlockEntityMixin {

    /**
     * Recipes refused by a Pre listener on this plate; cleared at the top of every server tick,
     * and read by te$chargingRecipe between ticks.
     */
    @Unique
    private final Set<ExtendedTerraPlateRecipe> te$vetoedRecipes = new HashSet<>();

    /**
     * Stored mana of the plate, written here only by te$storeMana.
     */
    @Shadow(remap = false)
    private int mana;

    // ---- Botania 私有方法的 shadow 声明（运行时由 mixin 绑定） ----
    @Shadow(remap = false) private static Player getCraftingPlayer(List<ItemEntity> items) { throw new AssertionError(); }
    /**
     * Bodies never run; mixin binds these and getCraftingPlayer to the plate's own private
     * methods.
     */
    @Shadow(remap = false) private boolean isActive() { throw new AssertionError(); }
    @Shadow(remap = false) private boolean hasValidPlatform() { throw new AssertionError(); }

    /**
     * 在 {@code serverTick} HEAD 寻找可合成的扩展配方；法力足够时执行合成并取消原版逻辑，
     * 被 {@link PlateCraftEvent.Pre} 否决的配方记入否决集合后继续尝试下一个配方。
     */
    @Inject(
        method = "serverTick(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;" +
                 "Lvazkii/botania/common/block/block_entity/TerrestrialAgglomerationPlateBlockEntity;)V",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private static void te$onServerTick(
            Level level, BlockPos worldPosition, BlockState state,
            TerrestrialAgglomerationPlateBlockEntity plateRaw, CallbackInfo ci) {

        // When f_46443_ is set none of this runs and the base tick proceeds unchanged.
        if (level.f_46443_) {
            return;
        }

        // The injection is static, so the plate parameter is cast through Object to reach the
        // field this mixin adds to that instance.
        TerrestrialAgglomerationPlateBlockEntityMixin self = (TerrestrialAgglomerationPlateBlockEntityMixin) (Object) plateRaw;
        Set<ExtendedTerraPlateRecipe> vetoedRecipes = self.te$vetoedRecipes;
        // Dropping last tick's vetoes means every recipe is offered to the Pre event again this
        // tick.
        vetoedRecipes.clear();

        TerrestrialAgglomerationPlateBlockEntityAccessor plate = (TerrestrialAgglomerationPlateBlockEntityAccessor) plateRaw;
        // Entities whose stack reports m_41619_ are dropped; ingredientsUnchanged expects
        // items.get(i) to be the very stack held by entities.get(i).
        List<ItemEntity> entities = plate.terraPlateExtension$getItemEntities().stream()
                .filter(entity -> !entity.m_32055_().m_41619_())
                .toList();
        List<ItemStack> items = plate.terraPlateExtension$getItems(entities);
        // The first lookup may send condition feedback and demands valid transform targets; null
        // leaves the plate entirely to the base tick.
        ExtendedTerraPlateRecipe recipe = findEligibleRecipe(level, worldPosition, items, vetoedRecipes, true, true);
        if (recipe == null) {
            return;
        }

        if (plateRaw.getCurrentMana() > 0) {
            VanillaPacketDispatcher.dispatchTEToNearbyPlayers(plateRaw);
        }

        // Each pass handles one candidate recipe: charge it, craft it, or mark it vetoed and look
        // for the next one.
        do {
            int manaInPlate = plateRaw.getCurrentMana();
            // Short on mana: show progress (300 of 1200 gives 0.25), ask pool sparks for more and
            // return without cancelling; te$skipIdleDrain keeps the base tick from passing the
            // stored mana to receiveMana.
            if (manaInPlate < recipe.getMana()) {
                if (manaInPlate > 0) {
                    sendTerraPlateEffect(level, worldPosition, completion(manaInPlate, recipe.getMana()));
                }
                transferManaViaSparks(level, worldPosition, plateRaw);
                return;
            }

            // Snapshot of the stacks taken before listeners run, compared afterwards and handed to
            // the crafting trigger.
            List<ItemStack> beforeEventItems = items.stream()
                    .map(ItemStack::m_41777_)
                    .toList();
            boolean cancelled = MinecraftForge.EVENT_BUS.post(new PlateCraftEvent.Pre(
                    level, worldPosition, plateRaw, recipe, items));
            // A listener may remove the plate or put another block entity at its position; the
            // base tick is then cancelled as well.
            if (plateRaw.m_58901_() || level.m_7702_(worldPosition) != plateRaw) {
                ci.cancel();
                return;
            }

            if (!cancelled) {
                // Mana, rotation, targets and ingredients are re-checked after the event; on
                // failure nothing is spawned and the base tick still runs.
                if (checkedRotation(level, worldPosition, plateRaw, recipe, entities, items, beforeEventItems) < 0) {
                    return;
                }
                // From here the base tick is skipped whether or not the craft completes.
                ci.cancel();
                // Keeps outputs in spawn order, each entity mapped to the stack it was built from.
                Map<Entity, ItemStack> results = new LinkedHashMap<>();
                boolean completed = false;
                try {
                    if (!spawnOutputs(level, worldPosition, recipe, results)) {
                        return;
                    }
                    // Checked again after spawning; every spawned output must also still be in the
                    // world and valid, or the finally block removes them all.
                    int rotation = checkedRotation(level, worldPosition, plateRaw, recipe, entities, items, beforeEventItems);
                    if (rotation < 0 || results.keySet().stream()
                            .anyMatch(entity -> !entity.isAddedToWorld() || !isValidOutput(entity))) {
                        return;
                    }
                    // Set before crafting, so if craftExtended or the Post event throws, the
                    // outputs stay in the world.
                    completed = true;
                    craftExtended(level, worldPosition, recipe, plateRaw, rotation, entities, beforeEventItems, results);
                    MinecraftForge.EVENT_BUS.post(new PlateCraftEvent.Post(
                            level, worldPosition, plateRaw, recipe));
                } finally {
                    // 未完成合成时移除已生成的产物
                    if (!completed) {
                        results.keySet().forEach(Entity::m_146870_);
                    }
                }
                return;
            }

            // Vetoed: skipped by the next lookup; if a listener altered the ingredients the loop
            // stops, since items no longer mirror the plate.
            vetoedRecipes.add(recipe);
            if (!ingredientsUnchanged(plate, entities, items, beforeEventItems)) {
                return;
            }
            // Later lookups in the same tick send no condition feedback.
            recipe = findEligibleRecipe(level, worldPosition, items, vetoedRecipes, false, true);
        } while (recipe != null);
    }

    /**
     * Returns the rotation to craft with, or -1 when the plate is gone or replaced, mana is below
     * the cost, no rotation matches, targets are invalid or ingredients changed since the
     * snapshot.
     */
    @Unique
    private static int checkedRotation(Level level, BlockPos pos,
            TerrestrialAgglomerationPlateBlockEntity plate, ExtendedTerraPlateRecipe recipe,
            List<ItemEntity> entities, List<ItemStack> items, List<ItemStack> beforeEvent) {
        if (plate.m_58901_() || level.m_7702_(pos) != plate || plate.getCurrentMana() < recipe.getMana()) {
            return -1;
        }
        int rotation = recipe.findMatchingRotation(level, pos);
        TerrestrialAgglomerationPlateBlockEntityAccessor accessor =
                (TerrestrialAgglomerationPlateBlockEntityAccessor) plate;
        return rotation >= 0 && recipe.hasValidTransformTargets(level, pos, rotation)
                && ingredientsUnchanged(accessor, entities, items, beforeEvent)
                ? rotation : -1;
    }

    /**
     * Splits the output into entities holding at most getOutputStackSize items: a count of 20 with
     * size 8 passes 8, 8 and 4 to m_255036_ as count goes 20, 12, 4, -4. It returns false on the
     * first entity that cannot be built, is already added, repeats, fails to spawn or turns
     * invalid. Entries already recorded are left for the caller to remove.
     */
    @Unique
    private static boolean spawnOutputs(Level level, BlockPos pos,
            ExtendedTerraPlateRecipe recipe, Map<Entity, ItemStack> spawned) {
        ItemStack out = recipe.getOutput();
        int maxStack = recipe.getOutputStackSize();
        int count = out.m_41613_();
        while (count > 0) {
            ItemStack partial = out.m_255036_(Math.min(count, maxStack));
            ItemEntity base = new ItemEntity(level,
                    pos.m_123341_() + 0.5D,
                    pos.m_123342_() + 0.2D,
                    pos.m_123343_() + 0.5D,
                    partial);
            Entity outputEntity = base;
            // Items with a custom entity get it from createEntity; a null result falls back to an
            // UnreplacedItemEntity built from base, if base is still valid and not added.
            if (partial.m_41720_().hasCustomEntity(partial)) {
                outputEntity = partial.m_41720_().createEntity(level, base, partial);
                if (outputEntity == null) {
                    if (!isValidOutput(base) || base.isAddedToWorld()) {
                        return false;
                    }
                    outputEntity = new UnreplacedItemEntity(level, base);
                } else if (outputEntity.getClass() == ItemEntity.class) {
                    ItemStack nested = ((ItemEntity) outputEntity).m_32055_();
                    if (nested.m_41720_().hasCustomEntity(nested)) {
                        return false;
                    }
                }
            }
            if (!isValidOutput(outputEntity) || outputEntity.isAddedToWorld()
                    || spawned.containsKey(outputEntity)) {
                return false;
            }
            // Recorded before m_7967_, so the caller's cleanup also reaches an entity whose spawn
            // fails.
            spawned.put(outputEntity, partial);
            if (!level.m_7967_(outputEntity) || !isValidOutput(outputEntity)) {
                return false;
            }
            count -= maxStack;
        }
        // A non-positive output count spawns nothing and yields false.
        return !spawned.isEmpty();
    }

    /**
     * Valid while m_213877_ is false and, for item entities, the held stack does not report
     * m_41619_.
     */
    @Unique
    private static boolean isValidOutput(Entity entity) {
        return !entity.m_213877_()
                && (!(entity instanceof ItemEntity itemEntity) || !itemEntity.m_32055_().m_41619_());
    }

    /**
     * {@code receiveMana} 写入 mana 字段时，仅在数值变化时写入并在服务端标记方块实体需要保存。
     */
    @Redirect(
        method = "receiveMana(I)V",
        at = @At(value = "FIELD",
                 target = "Lvazkii/botania/common/block/block_entity/TerrestrialAgglomerationPlateBlockEntity;mana:I",
                 opcode = Opcodes.PUTFIELD),
        remap = false
    )
    private void te$storeMana(TerrestrialAgglomerationPlateBlockEntity self, int value) {
        // An equal value skips both the write and m_151543_; m_151543_ is called only when the
        // level exists and f_46443_ is false.
        if (this.mana != value) {
            this.mana = value;
            Level level = self.m_58904_();
            if (level != null && !level.f_46443_) {
                level.m_151543_(self.m_58899_());
            }
        }
    }

    /**
     * 原版 {@code serverTick} 直接写入 mana 字段后，标记方块实体需要保存。
     */
    @Inject(
        method = "serverTick(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;" +
                 "Lvazkii/botania/common/block/block_entity/TerrestrialAgglomerationPlateBlockEntity;)V",
        at = @At(value = "FIELD",
                 target = "Lvazkii/botania/common/block/block_entity/TerrestrialAgglomerationPlateBlockEntity;" +
                          "mana:I",
                 opcode = Opcodes.PUTFIELD,
                 shift = At.Shift.AFTER),
        remap = false,
        require = 1,
        allow = 1
    )
    private static void te$saveNativePayment(
            Level level, BlockPos worldPosition, BlockState state,
            TerrestrialAgglomerationPlateBlockEntity plateRaw, CallbackInfo ci) {
        // With require and allow both 1, the mixin applies only if serverTick writes mana exactly
        // once.
        level.m_151543_(worldPosition);
    }

    /**
     * 存在待充能的扩展配方时，跳过原版 {@code serverTick} 中对已存法力的 {@code receiveMana} 调用。
     */
    @Inject(
        method = "serverTick(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;" +
                 "Lvazkii/botania/common/block/block_entity/TerrestrialAgglomerationPlateBlockEntity;)V",
        at = @At(value = "INVOKE",
                 target = "Lvazkii/botania/common/block/block_entity/TerrestrialAgglomerationPlateBlockEntity;receiveMana(I)V"),
        cancellable = true,
        remap = false,
        require = 1,
        allow = 1
    )
    private static void te$skipIdleDrain(
            Level level, BlockPos worldPosition, BlockState state,
            TerrestrialAgglomerationPlateBlockEntity plateRaw, CallbackInfo ci) {
        // An empty veto set and no target check: any extended recipe whose items and rotation
        // match keeps the stored mana from the base receiveMana call.
        if (plateRaw.getCurrentMana() > 0 && pendingRecipe(plateRaw, Set.of(), false) != null) {
            ci.cancel();
        }
    }

    /**
     * 检查事件前后材料实体仍在盘上、物品堆未被替换且内容未变。
     */
    @Unique
    private static boolean ingredientsUnchanged(TerrestrialAgglomerationPlateBlockEntityAccessor accessor,
            List<ItemEntity> entities, List<ItemStack> items, List<ItemStack> beforeEvent) {
        // Each entity must still hold the same stack object, that stack must pass m_41728_ against
        // its snapshot, and the entity must still be in the plate's current list by identity.
        List<ItemEntity> liveEntities = accessor.terraPlateExtension$getItemEntities();
        for (int i = 0; i < entities.size(); i++) {
            ItemEntity entity = entities.get(i);
            ItemStack stack = entity.m_32055_();
            if (stack != items.get(i) || !ItemStack.m_41728_(stack, beforeEvent.get(i))
                    || liveEntities.stream().noneMatch(live -> live == entity)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 在未被否决的扩展配方中选出 ID 最小、材料与结构都匹配的配方。
     * 材料匹配但结构条件不满足时，可按需向附近玩家发送提示。
     */
    @Unique
    private static ExtendedTerraPlateRecipe findEligibleRecipe(Level level, BlockPos pos, List<ItemStack> items,
            Set<ExtendedTerraPlateRecipe> vetoedRecipes, boolean reportConditionFailure, boolean requireWritableTargets) {
        // No items means no recipe and no feedback.
        if (items.isEmpty()) {
            return null;
        }
        ExtendedTerraPlateRecipe selected = null;
        boolean matchingItems = false;
        for (ExtendedTerraPlateRecipe recipe : level.m_7465_()
                .m_44013_(ModRecipeTypes.TERRA_PLATE.get())) {
            // The ID test runs before matchesStacks, so after a first pick only lower IDs are
            // checked; with matching recipes a:x and a:y, a:x wins in either order.
            if (!vetoedRecipes.contains(recipe)
                    && (selected == null || recipe.m_6423_().compareTo(selected.m_6423_()) < 0)
                    && recipe.matchesStacks(items)) {
                matchingItems = true;
                int rotation = recipe.findMatchingRotation(level, pos);
                if (rotation >= 0 && (!requireWritableTargets || recipe.hasValidTransformTargets(level, pos, rotation))) {
                    selected = recipe;
                }
            }
        }
        // Feedback only when some recipe's items matched but none had a rotation with valid
        // targets.
        if (reportConditionFailure && selected == null && matchingItems) {
            sendConditionFeedback(level, pos);
        }
        return selected;
    }

    /**
     * 让同一网络中连接法力池的火花向凝聚板的火花输送法力。
     */
    private static void transferManaViaSparks(Level level, BlockPos worldPosition,
                                              TerrestrialAgglomerationPlateBlockEntity plate) {
        // Without a spark on the plate, no transfer is requested.
        ManaSpark spark = plate.getAttachedSpark();
        if (spark == null) {
            return;
        }
        List<ManaSpark> nearby = SparkHelper.getSparksAround(level,
                worldPosition.m_123341_() + 0.5D, worldPosition.m_123342_() + 0.5D, worldPosition.m_123343_() + 0.5D,
                spark.getNetwork());
        for (ManaSpark source : nearby) {
            // Only sparks in the plate spark's network that sit on mana pools are registered,
            // never the plate's own spark.
            if (source != spark && source.getAttachedManaReceiver() instanceof ManaPool) {
                source.registerTransfer(spark);
            }
        }
    }

    /**
     * Finds the recipe for the plate's current entities without sending feedback; null when the
     * plate has no level.
     */
    private static ExtendedTerraPlateRecipe pendingRecipe(TerrestrialAgglomerationPlateBlockEntity plate,
            Set<ExtendedTerraPlateRecipe> vetoedRecipes, boolean requireWritableTargets) {
        Level level = plate.m_58904_();
        if (level == null) {
            return null;
        }
        TerrestrialAgglomerationPlateBlockEntityAccessor accessor = (TerrestrialAgglomerationPlateBlockEntityAccessor) plate;
        List<ItemStack> items = accessor.terraPlateExtension$getItems(accessor.terraPlateExtension$getItemEntities());
        return findEligibleRecipe(level, plate.m_58899_(), items, vetoedRecipes, false, requireWritableTargets);
    }

    @Unique
    private TerrestrialAgglomerationPlateBlockEntity te$this() {
        return (TerrestrialAgglomerationPlateBlockEntity) (Object) this;
    }

    /**
     * 当前正在充能的扩展配方；若全部配方已被否决且平台无效或未激活，则忽略否决集合重新查找。
     */
    @Unique
    private ExtendedTerraPlateRecipe te$chargingRecipe() {
        TerrestrialAgglomerationPlateBlockEntity plate = te$this();
        ExtendedTerraPlateRecipe recipe = pendingRecipe(plate, te$vetoedRecipes, true);
        // Vetoes are ignored in a second lookup only when some exist and either the platform check
        // or the active check fails.
        if (recipe == null && !te$vetoedRecipes.isEmpty() && (!hasValidPlatform() || !isActive())) {
            recipe = pendingRecipe(plate, Set.of(), true);
        }
        return recipe;
    }

    /**
     * While an extended recipe is charging, transfers are never reported done; otherwise the base
     * method answers.
     */
    @Inject(method = "areIncomingTranfersDone()Z", at = @At("HEAD"), cancellable = true, remap = false)
    private void te$areIncomingTranfersDone(CallbackInfoReturnable<Boolean> cir) {
        if (te$chargingRecipe() != null) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Full once stored mana reaches the recipe cost: 1000 of 1000 gives true, 999 gives false.
     */
    @Inject(method = "isFull()Z", at = @At("HEAD"), cancellable = true, remap = false)
    private void te$isFull(CallbackInfoReturnable<Boolean> cir) {
        TerrestrialAgglomerationPlateBlockEntity plate = te$this();
        ExtendedTerraPlateRecipe recipe = te$chargingRecipe();
        if (recipe != null) {
            cir.setReturnValue(plate.getCurrentMana() >= recipe.getMana());
        }
    }

    /**
     * Remaining cost floored at zero: cost 1000 with 300 stored gives 700, with 1200 stored gives
     * 0.
     */
    @Inject(method = "getAvailableSpaceForMana()I", at = @At("HEAD"), cancellable = true, remap = false)
    private void te$getAvailableSpaceForMana(CallbackInfoReturnable<Integer> cir) {
        TerrestrialAgglomerationPlateBlockEntity plate = te$this();
        ExtendedTerraPlateRecipe recipe = te$chargingRecipe();
        if (recipe != null) {
            cir.setReturnValue(Math.max(0, recipe.getMana() - plate.getCurrentMana()));
        }
    }

    @Inject(method = "getCompletion()F", at = @At("HEAD"), cancellable = true, remap = false)
    private void te$getCompletion(CallbackInfoReturnable<Float> cir) {
        TerrestrialAgglomerationPlateBlockEntity plate = te$this();
        ExtendedTerraPlateRecipe recipe = te$chargingRecipe();
        if (recipe != null) {
            cir.setReturnValue(completion(plate.getCurrentMana(), recipe.getMana()));
        }
    }

    /**
     * Stored fraction capped at 1, and 0 for a non-positive cost: 300 of 1200 gives 0.25, 1500 of
     * 1200 gives 1.
     */
    @Unique
    private static float completion(int currentMana, int requiredMana) {
        return requiredMana <= 0 ? 0F : Math.min(1F, currentMana / (float) requiredMana);
    }

    private static void craftExtended(Level level, BlockPos worldPosition,
                                      ExtendedTerraPlateRecipe recipe,
                                      TerrestrialAgglomerationPlateBlockEntity plate,
                                      int rotation,
                                      List<ItemEntity> entities,
                                      List<ItemStack> ingredientCopies,
                                      Map<Entity, ItemStack> spawnedOutputs) {
        // Resolved first, while the ingredient entities have not yet had m_146870_ called on them.
        Player crafting = getCraftingPlayer(entities);

        for (ItemEntity entity : entities) {
            entity.m_146870_();
        }

        // The negative amount deducts the cost through receiveMana, so te$storeMana marks the
        // plate for saving.
        plate.receiveMana(-recipe.getMana());

        if (crafting != null) {
            crafting.m_7281_(List.of(recipe));
            crafting.m_280300_(recipe, ingredientCopies);
            // 对每个产物触发合成回调
            for (Map.Entry<Entity, ItemStack> entry : spawnedOutputs.entrySet()) {
                // Item entities pass the stack they now hold to m_41678_; other entities pass the
                // stack recorded at spawn.
                ItemStack output = entry.getKey() instanceof ItemEntity itemEntity ? itemEntity.m_32055_() : entry.getValue();
                output.m_41678_(level, crafting, output.m_41613_());
            }
        }

        // Uses the rotation validated just before crafting.
        recipe.applyTransforms(level, worldPosition, rotation);

        sendTerraPlateEffect(level, worldPosition, 1.0F);
        level.m_5594_(null, worldPosition, BotaniaSounds.terrasteelCraft, SoundSource.BLOCKS, 1.0F, 1.0F);
        TerraPlateExtension.LOGGER.debug("扩展泰拉凝聚板合成完成: {} @ {}", recipe.m_6423_(), worldPosition);
    }

    private static void sendTerraPlateEffect(Level level, BlockPos worldPosition, float completion) {
        // The completion float goes as its raw bits in the one-int payload the effect packet
        // carries.
        int[] payload = new int[] { Float.floatToIntBits(completion) };
        XplatAbstractions.INSTANCE.sendToNear(level, worldPosition,
                new BotaniaEffectPacket(EffectType.TERRA_PLATE,
                        worldPosition.m_123341_(), worldPosition.m_123342_(), worldPosition.m_123343_(),
                        payload));
    }

    /**
     * 按配置的间隔向半径内的玩家发送条件不满足的提示。
     */
    private static void sendConditionFeedback(Level level, BlockPos worldPosition) {
        if (!ModConfig.FEEDBACK_ENABLED.get()) {
            return;
        }
        long time = level.m_46467_();
        // Sent only on ticks whose m_46467_ time is a multiple of the interval; with 20, feedback
        // goes out at most once per 20 ticks.
        if (time % ModConfig.FEEDBACK_INTERVAL_TICKS.get() != 0L) {
            return;
        }
        int radius = ModConfig.FEEDBACK_RADIUS.get();
        // Squared to compare with m_20275_: radius 8 gives 64, so a player 8 blocks from the block
        // centre still qualifies.
        double radiusSquared = (double) radius * radius;
        Component message = Component.m_237115_("message.terra_plate_extension.condition_fail")
                .m_130940_(ChatFormatting.RED);
        for (Player player : level.m_6907_()) {
            if (player instanceof ServerPlayer serverPlayer
                    && serverPlayer.m_20275_(worldPosition.m_123341_() + 0.5D, worldPosition.m_123342_() + 0.5D,
                            worldPosition.m_123343_() + 0.5D) <= radiusSquared) {
                serverPlayer.m_5661_(message, true);
            }
        }
    }

}
