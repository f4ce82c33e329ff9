package com.example.terraplateextension;

import static com.example.terraplateextension.TestSupport.recipe;
import static com.example.terraplateextension.TestSupport.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.terraplateextension.entity.UnreplacedItemEntity;
import com.example.terraplateextension.event.PlateCraftEvent;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;

import host.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import vazkii.botania.common.block.block_entity.TerrestrialAgglomerationPlateBlockEntity;
import vazkii.botania.xplat.XplatAbstractions;

class PlateCraftingTest {
    /**
     * Every test places the plate here, and block offsets in the assertions are relative to it.
     */
    static final BlockPos PLATE = new BlockPos(0, 64, 0);
    /**
     * Single quotes stand in for double quotes; TestSupport.recipe swaps them before parsing.
     */
    static final String ITEMS = "'ingredients': ['minecraft:diamond', 'minecraft:gold_ingot'], ";
    /**
     * Requires stone under the plate's center and an east-facing furnace at x=1, z=0 of the 3x3
     * layer.
     */
    static final String STRUCTURE = "'below': {'center': 'minecraft:stone', 'positions': [{'x': 1, 'z': 0,"
            + " 'block': {'id': 'minecraft:furnace', 'state': {'facing': 'east'}}}]}";

    final Level level = new Level(false);
    final TerrestrialAgglomerationPlateBlockEntity plate = Host.placePlate(level, PLATE);
    /**
     * About two blocks east of the plate, close enough to receive the action-bar warning.
     */
    final ServerPlayer player = new ServerPlayer(level, 2.5, 64, 0.5);
    final List<PlateCraftEvent> events = new ArrayList<>();
    final Consumer<PlateCraftEvent> listener = events::add;

    /**
     * A new instance is built for each test, so each one adds its own listener.
     */
    PlateCraftingTest() {
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.addListener(PlateCraftEvent.class, listener);
    }

    @AfterEach
    void stopListening() {
        // Without this, listeners from earlier tests would stay on the shared bus and add events
        // to lists they no longer check.
        MinecraftForge.EVENT_BUS.unregister(listener);
    }

    /**
     * Swaps in the given recipes, then has the player drop one diamond and one gold ingot on the
     * plate. It returns the two input entities.
     */
    List<ItemEntity> drop(ExtendedTerraPlateRecipe... recipes) {
        level.m_7465_().replaceRecipes(List.of(recipes));
        return List.of(Host.drop(level, PLATE, stack("diamond", 1), player), Host.drop(level, PLATE, stack("gold_ingot", 1), player));
    }

    /**
     * Anything that is an item entity but not one of the dropped inputs counts as crafted output.
     */
    List<ItemStack> outputs(List<ItemEntity> inputs) {
        return level.entities().stream().filter(entity -> entity instanceof ItemEntity && !inputs.contains(entity))
                .map(entity -> ((ItemEntity) entity).m_32055_()).toList();
    }

    @Test
    void craftsATurnedStructureAndWritesItsTransformsTurned() {
        ExtendedTerraPlateRecipe recipe = recipe("altar", "{" + ITEMS + "'mana': 3000,"
                + " 'output': {'item': 'minecraft:diamond', 'count': 70}, " + STRUCTURE + ","
                + " 'result_blocks': [{'x': 1, 'z': 0, 'block': {'id': 'minecraft:furnace', 'state': {'facing': 'east', 'lit': true}}}]}");
        List<ItemEntity> inputs = drop(recipe);
        Host.build(level, PLATE, recipe, 1, -1);
        plate.receiveMana(3500);
        int sent = XplatAbstractions.INSTANCE.sent.size();
        level.tick();

        assertTrue(inputs.stream().allMatch(Entity::m_213877_));
        // 70 diamonds exceed one stack, so the output arrives as a stack of 64 and a stack of 6.
        assertEquals("[64 minecraft:diamond, 6 minecraft:diamond]", outputs(inputs).toString());
        // 3500 mana was received and the recipe costs 3000, which leaves 500.
        assertEquals(500, plate.getCurrentMana());
        // The recipe's result block is at x=1, z=0 facing east. Expecting it at (0,-1,1) facing
        // south checks that a turned structure gets its result blocks turned the same way.
        assertEquals("minecraft:furnace[facing=south,lit=true]", level.m_8055_(PLATE.m_7918_(0, -1, 1)).toString());
        assertEquals(List.of(PlateCraftEvent.Pre.class, PlateCraftEvent.Post.class), events.stream().map(Object::getClass).toList());
        assertEquals("recipe test:altar", player.credits.get(0));
        assertEquals(List.of("botania:terrasteel_craft at " + PLATE), level.sounds);
        // The last packet sent must carry the int bits of 1F among its arguments.
        assertTrue(XplatAbstractions.INSTANCE.sent.get(XplatAbstractions.INSTANCE.sent.size() - 1)
                .contains("args [" + Float.floatToIntBits(1F) + "]"));
        assertTrue(sent < XplatAbstractions.INSTANCE.sent.size());
    }

    @Test
    void chargesFromAPoolForTheWaitingRecipeWithoutTheIdleDrain() {
        // No structure is given, so only items and mana decide the match; 5000 is the cost the
        // plate charges toward.
        List<ItemEntity> inputs = drop(recipe("charge", "{" + ITEMS + "'mana': 5000, 'output': {'item': 'minecraft:gold_ingot'}}"));
        plate.receiveMana(1000);
        assertFalse(plate.isFull());
        assertEquals(4000, plate.getAvailableSpaceForMana());
        // 1000 of the 5000 needed is 0.2.
        assertEquals(0.2F, plate.getCompletion());
        assertFalse(plate.areIncomingTranfersDone());

        // With no pool nearby, a tick leaves the 1000 mana unchanged, so the plate does not drain
        // while it waits.
        level.tick();
        assertEquals(1000, plate.getCurrentMana());
        Host.placePool(level, PLATE.m_7918_(4, 0, 0), 100_000, plate);
        // Cleared so the next check shows that the mana change itself marked the plate to be
        // saved.
        level.blockEntitiesToSave.clear();
        level.tick();
        level.tick();
        assertEquals(2000, plate.getCurrentMana());
        assertTrue(level.blockEntitiesToSave.contains(PLATE));
        // The further ticks let the pool finish the charge, and then the craft produces one gold
        // ingot.
        for (int tick = 0; tick < 4; tick++) {
            level.tick();
        }
        assertEquals("[1 minecraft:gold_ingot]", outputs(inputs).toString());
    }

    @Test
    void warnsPlayersInRangeOncePerIntervalWhenOnlyTheStructureIsWrong() {
        // Mana 1 and the dropped items match, but the structure was never built, so only the
        // structure check fails.
        drop(recipe("warn", "{" + ITEMS + "'mana': 1, 'output': {'item': 'minecraft:diamond'}, " + STRUCTURE + "}"));
        // Twenty blocks east, outside the range where the warning is sent.
        ServerPlayer far = new ServerPlayer(level, 20.5, 64, 0.5);
        level.m_7967_(far);
        for (int tick = 0; tick < 20; tick++) {
            level.tick();
        }
        // Twenty ticks produce exactly one warning for the near player.
        assertEquals(1, player.actionBar.size());
        assertEquals("RED " + Component.m_237115_("message.terra_plate_extension.condition_fail").getString(),
                player.actionBar.get(0).toString());
        assertTrue(far.actionBar.isEmpty());
        // No Pre or Post event fires, because crafting never starts while the structure fails.
        assertTrue(events.isEmpty());
    }

    @Test
    void aVetoedRecipeLetsTheNextOneByIdCraft() {
        // Both recipes match the same items and mana; a is tried before b.
        List<ItemEntity> inputs = drop(recipe("a", "{" + ITEMS + "'mana': 10, 'output': {'item': 'minecraft:diamond'}}"),
                recipe("b", "{" + ITEMS + "'mana': 10, 'output': {'item': 'minecraft:ender_pearl'}}"));
        // Cancels the Pre event for recipe a only, so b's Pre passes.
        Consumer<PlateCraftEvent.Pre> veto = event -> event.setCanceled(event.getRecipe().m_6423_().m_135815_().equals("a"));
        MinecraftForge.EVENT_BUS.addListener(PlateCraftEvent.Pre.class, veto);
        try {
            plate.receiveMana(10);
            level.tick();
        } finally {
            MinecraftForge.EVENT_BUS.unregister(veto);
        }
        // The ender pearl shows that b crafted in the same tick that a was vetoed.
        assertEquals("[1 minecraft:ender_pearl]", outputs(inputs).toString());
    }

    @Test
    void anOutputWhoseCustomEntityIsNullSpawnsAnUnreplacedItemEntity() {
        ResourceLocation id = new ResourceLocation("test", "no_entity");
        // The registry persists across test instances, so the item is registered only once.
        if (!BuiltInRegistries.f_257033_.m_7804_(id)) {
            BuiltInRegistries.f_257033_.register(id, new Item(64) {
                @Override
                public boolean hasCustomEntity(ItemStack stack) {
                    return true;
                }
            });
        }
        // Mana 0 lets the craft happen on the first tick without charging.
        List<ItemEntity> inputs = drop(recipe("custom", "{" + ITEMS + "'mana': 0, 'output': {'item': 'test:no_entity'}}"));
        level.tick();
        List<Entity> spawned = level.entities().stream().filter(e -> e instanceof ItemEntity && !inputs.contains(e)).toList();
        assertEquals(1, spawned.size());
        // The item asks for a custom entity, yet the crafted output still spawns as this class.
        assertEquals(UnreplacedItemEntity.class, spawned.get(0).getClass());
    }
}
