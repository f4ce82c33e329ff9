// Stand-in for Botania 1.20.1's terrestrial agglomeration plate block entity: with a valid platform below and items
// matching a Botania terra plate recipe, it asks pool sparks for mana and crafts once it holds the recipe's mana;
// otherwise its mana drains.
package vazkii.botania.common.block.block_entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import vazkii.botania.api.internal.VanillaPacketDispatcher;
import vazkii.botania.api.mana.ManaPool;
import vazkii.botania.api.mana.ManaReceiver;
import vazkii.botania.api.mana.spark.ManaSpark;
import vazkii.botania.api.mana.spark.SparkAttachable;
import vazkii.botania.api.mana.spark.SparkHelper;
import vazkii.botania.api.recipe.TerrestrialAgglomerationRecipe;
import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.crafting.BotaniaRecipeTypes;
import vazkii.botania.common.handler.BotaniaSounds;
import vazkii.botania.network.EffectType;
import vazkii.botania.network.clientbound.BotaniaEffectPacket;
import vazkii.botania.xplat.XplatAbstractions;

public class TerrestrialAgglomerationPlateBlockEntity extends BlockEntity implements SparkAttachable, ManaReceiver {
    private int mana;

    public TerrestrialAgglomerationPlateBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public void tick() {
        serverTick(m_58904_(), m_58899_(), getBlockState(), this);
    }

    public static void serverTick(Level level, BlockPos worldPosition, BlockState state,
            TerrestrialAgglomerationPlateBlockEntity self) {
        boolean removeMana = true;
        if (self.hasValidPlatform()) {
            List<ItemEntity> items = self.getItemEntities();
            TerrestrialAgglomerationRecipe recipe = self.getCurrentRecipe(items);
            if (recipe != null) {
                removeMana = false;
                ManaSpark spark = self.getAttachedSpark();
                if (spark != null) {
                    for (ManaSpark other : SparkHelper.getSparksAround(level, worldPosition.m_123341_() + 0.5,
                            worldPosition.m_123342_() + 0.5, worldPosition.m_123343_() + 0.5, spark.getNetwork())) {
                        if (other != spark && other.getAttachedManaReceiver() instanceof ManaPool) {
                            other.registerTransfer(spark);
                        }
                    }
                }
                if (self.mana > 0) {
                    VanillaPacketDispatcher.dispatchTEToNearbyPlayers(self);
                    sendEffect(level, worldPosition, self.getCompletion());
                }
                if (self.mana >= recipe.getMana()) {
                    Player player = getCraftingPlayer(items);
                    ItemStack output = recipe.m_8043_(level.m_9598_()).m_41777_();
                    List<ItemStack> inputs = self.getItems(items).stream().map(ItemStack::m_41777_).toList();
                    items.forEach(ItemEntity::m_146870_);
                    level.m_7967_(new ItemEntity(level, worldPosition.m_123341_() + 0.5, worldPosition.m_123342_() + 0.2,
                            worldPosition.m_123343_() + 0.5, output));
                    if (player != null) {
                        player.m_280300_(recipe, inputs);
                        output.m_41678_(level, player, output.m_41613_());
                    }
                    level.m_5594_(null, worldPosition, BotaniaSounds.terrasteelCraft, SoundSource.BLOCKS, 1F, 1F);
                    self.mana = 0;
                    sendEffect(level, worldPosition, 1F);
                }
            }
        }
        if (removeMana) {
            self.receiveMana(-1000);
        }
    }

    private static void sendEffect(Level level, BlockPos pos, float completion) {
        XplatAbstractions.INSTANCE.sendToNear(level, pos, new BotaniaEffectPacket(EffectType.TERRA_PLATE,
                pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), Float.floatToIntBits(completion)));
    }

    /** Item entities whose position lies in the plate's block space. */
    private List<ItemEntity> getItemEntities() {
        BlockPos pos = m_58899_();
        return m_58904_().entities().stream()
                .filter(entity -> entity instanceof ItemEntity && !entity.m_213877_()
                        && Math.floor(entity.m_20185_()) == pos.m_123341_()
                        && Math.floor(entity.m_20186_()) == pos.m_123342_()
                        && Math.floor(entity.m_20189_()) == pos.m_123343_())
                .map(ItemEntity.class::cast)
                .toList();
    }

    private List<ItemStack> getItems(List<ItemEntity> entities) {
        return entities.stream().map(ItemEntity::m_32055_).filter(stack -> !stack.m_41619_()).toList();
    }

    private TerrestrialAgglomerationRecipe getCurrentRecipe(List<ItemEntity> entities) {
        List<ItemStack> items = getItems(entities);
        if (items.isEmpty()) {
            return null;
        }
        return m_58904_().m_7465_().m_44013_(BotaniaRecipeTypes.TERRA_PLATE_TYPE).stream()
                .filter(recipe -> recipe.matches(items))
                .findFirst().orElse(null);
    }

    /** The first item whose thrower is a player. */
    private static Player getCraftingPlayer(List<ItemEntity> items) {
        for (ItemEntity item : items) {
            if (item.getOwner() instanceof Player player) {
                return player;
            }
        }
        return null;
    }

    private boolean isActive() {
        return getCurrentRecipe(getItemEntities()) != null;
    }

    /** Livingrock at the corners and the centre, lapis blocks at the edges, one block below the plate. */
    private boolean hasValidPlatform() {
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                Block expected = (x == 0) != (z == 0) ? Blocks.f_50060_ : BotaniaBlocks.livingrock;
                if (m_58904_().m_8055_(m_58899_().m_7918_(x, -1, z)).m_60734_() != expected) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int getCurrentMana() {
        return mana;
    }

    @Override
    public void receiveMana(int mana) {
        this.mana = Math.max(0, this.mana + mana);
    }

    @Override
    public boolean isFull() {
        TerrestrialAgglomerationRecipe recipe = getCurrentRecipe(getItemEntities());
        return recipe == null || getCurrentMana() >= recipe.getMana();
    }

    @Override
    public int getAvailableSpaceForMana() {
        TerrestrialAgglomerationRecipe recipe = getCurrentRecipe(getItemEntities());
        return recipe == null ? 0 : Math.max(0, recipe.getMana() - getCurrentMana());
    }

    public float getCompletion() {
        TerrestrialAgglomerationRecipe recipe = getCurrentRecipe(getItemEntities());
        return recipe == null ? 0F : (float) getCurrentMana() / recipe.getMana();
    }

    @Override
    public boolean areIncomingTranfersDone() {
        return !isActive();
    }

    @Override
    public ManaSpark getAttachedSpark() {
        // Finds the spark whose receiver is this plate, wherever it stands in the level, while
        // Botania takes the first spark entity in the block space just above the plate.
        return m_58904_().entities().stream()
                .filter(entity -> entity instanceof ManaSpark spark && spark.getAttachedManaReceiver() == this)
                .map(ManaSpark.class::cast)
                .findFirst().orElse(null);
    }
}
