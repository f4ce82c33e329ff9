// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level (SRG names): block states, block entities, entities,
// players, recipes and game time of one world, with a tick that runs entities and block entities; sounds played and
// block entities marked for saving are recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Level {
    public final boolean f_46443_;
    public final List<String> sounds = new ArrayList<>();
    public final Set<BlockPos> blockEntitiesToSave = new LinkedHashSet<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final RecipeManager recipeManager = new RecipeManager();
    private long gameTime;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public BlockState m_8055_(BlockPos pos) {
        // Every unset position gives air here, inside the world or not; Minecraft gives void air
        // outside the build height.
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).getFluidState();
    }

    /** Refused outside the world. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!m_46739_(pos)) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    /** The build height is -64..319; the world border lies 30 million blocks out. */
    public boolean m_46739_(BlockPos pos) {
        // This stub fixes the build height at the overworld's -64..319, where Minecraft takes it
        // from the dimension; Minecraft also allows an x or z of exactly -30,000,000, which this
        // check refuses.
        return pos.m_123342_() >= -64 && pos.m_123342_() < 320
                && Math.abs(pos.m_123341_()) < 30_000_000 && Math.abs(pos.m_123343_()) < 30_000_000;
    }

    /** No world here is a debug world. */
    public boolean m_46659_() {
        return false;
    }

    /** No block here reacts to its neighbours changing. */
    public void m_46672_(BlockPos pos, Block block) {
    }

    public void m_151543_(BlockPos pos) {
        blockEntitiesToSave.add(pos);
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.m_58899_(), blockEntity);
    }

    public boolean m_7967_(Entity entity) {
        if (entity.isAddedToWorld() || entity.m_213877_()) {
            return false;
        }
        entities.add(entity);
        if (entity instanceof Player player) {
            players.add(player);
        }
        entity.onAddedToWorld();
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
        players.remove(entity);
        entity.onRemovedFromWorld();
    }

    public List<Entity> entities() {
        return List.copyOf(entities);
    }

    public RecipeManager m_7465_() {
        return recipeManager;
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.BUILT_IN;
    }

    public long m_46467_() {
        return gameTime;
    }

    public List<Player> m_6907_() {
        return players;
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // This stub only records the sound as text and ignores volume, pitch, source and player;
        // Minecraft plays the sound to nearby players other than the given one.
        sounds.add(sound.location() + " at " + pos);
    }

    /** One server tick: the clock, then entities, then block entities. */
    public void tick() {
        gameTime++;
        for (Entity entity : entities()) {
            if (!entity.m_213877_()) {
                entity.tick();
            }
        }
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            if (!blockEntity.m_58901_()) {
                blockEntity.tick();
            }
        }
    }
}
