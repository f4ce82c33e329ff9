// Stand-in host: the start. Plays Forge, the server, a client and JEI in the game's order on the mod's real classes,
// printing what happens. Argument: a datapack folder (default: stubs/sample_datapack).
package host;

import com.example.terraplateextension.config.ModConfig;
import com.example.terraplateextension.event.PlateCraftEvent;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;
import com.example.terraplateextension.recipe.ModRecipeTypes;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.JeiStandIn;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

import vazkii.botania.common.block.block_entity.TerrestrialAgglomerationPlateBlockEntity;
import vazkii.botania.xplat.XplatAbstractions;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path datapack = Path.of(args.length > 0 ? args[0] : "stubs/sample_datapack");
        System.out.println("== 1. Forge loads the mod");
        Host.boot();
        System.out.println("Recipe type registered: " + ForgeRegistries.RECIPE_TYPES.getValue(ModRecipeTypes.TERRA_PLATE.getId())
                + ", serializer: " + ForgeRegistries.RECIPE_SERIALIZERS.getValue(ModRecipeTypes.TERRA_PLATE.getId()).getClass().getSimpleName());
        System.out.println("Config: feedbackEnabled=" + ModConfig.FEEDBACK_ENABLED.get() + " feedbackRadius="
                + ModConfig.FEEDBACK_RADIUS.get() + " feedbackIntervalTicks=" + ModConfig.FEEDBACK_INTERVAL_TICKS.get());

        System.out.println("== 2. The server loads the datapack " + datapack);
        Level server = new Level(false);
        Host.loadRecipes(server, datapack);
        server.m_7465_().getRecipes().forEach(recipe -> System.out.println("  " + recipe.m_6423_() + ": " + recipe));

        System.out.println("== 3. A client joins");
        ClientLevel client = new ClientLevel();
        Host.join(server, client, "2");
        System.out.println("Handshake on recipe_sync at protocol 2 accepted; client holds "
                + client.m_7465_().getRecipes().size() + " recipes");

        System.out.println("== 4. Crafting on the plate");
        Consumer<PlateCraftEvent> events = event -> System.out.println("  event " + event.getClass().getSimpleName()
                + " " + event.getRecipe().m_6423_() + " at " + event.getPos());
        MinecraftForge.EVENT_BUS.addListener(PlateCraftEvent.class, events);
        List<ExtendedTerraPlateRecipe> recipes = server.m_7465_().m_44013_(ModRecipeTypes.TERRA_PLATE.get());
        boolean allCrafted = true;
        for (int i = 0; i < recipes.size(); i++) {
            allCrafted &= craft(server, recipes.get(i), new BlockPos(i * 32, 64, 0), (i + 1) % 4, -1);
        }
        recipes.stream().filter(ExtendedTerraPlateRecipe::hasCondition).findFirst()
                .ifPresent(recipe -> craft(server, recipe, new BlockPos(0, 64, 64), 0, 0));

        System.out.println("== 5. JEI");
        JeiStandIn jei = new JeiStandIn();
        for (String name : Host.JEI_PLUGINS) {
            jei.load((IModPlugin) Class.forName(name).getConstructor().newInstance());
            System.out.println("Loaded JEI plugin " + name);
        }
        System.out.println("Categories: " + jei.categories.stream().map(c -> c.getRecipeType() + " \"" + c.getTitle().getString() + "\"").toList());
        System.out.println("Catalysts: " + jei.catalysts + "; hidden: " + jei.hidden);
        for (IRecipeCategory<?> category : jei.categories) {
            show(jei, category);
        }
        if (!allCrafted) {
            System.out.println("A recipe with its structure in place was not crafted");
            System.exit(1);
        }
    }

    private static boolean craft(Level level, ExtendedTerraPlateRecipe recipe, BlockPos pos, int quarters, int skipped) {
        System.out.println("-- " + recipe.m_6423_() + (skipped < 0 ? ", structure turned " + quarters * 90 + " degrees"
                : ", structure missing " + recipe.getResolvedRequirements().get(skipped).position()));
        TerrestrialAgglomerationPlateBlockEntity plate = Host.placePlate(level, pos);
        Host.build(level, pos, recipe, quarters, skipped);
        Host.placePool(level, pos.m_7918_(4, 0, 0), 1_000_000, plate);
        ServerPlayer player = new ServerPlayer(level, pos.m_123341_() + 2.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7967_(player);
        List<ItemEntity> inputs = new ArrayList<>();
        for (Ingredient ingredient : recipe.getInputs()) {
            inputs.add(Host.drop(level, pos, ingredient.getItems().get(0).m_41777_(), player));
        }
        String below = below(level, pos);
        int packets = XplatAbstractions.INSTANCE.sent.size();
        int sounds = level.sounds.size();
        // Ticks are driven by hand and stop after 100 ticks (20 when a cell is left out) or once
        // every input item is gone, whereas the game keeps ticking without a limit.
        for (int tick = 1; tick <= (skipped < 0 ? 100 : 20) && !inputs.stream().allMatch(Entity::m_213877_); tick++) {
            level.tick();
            System.out.println("  tick " + tick + ": mana " + plate.getCurrentMana() + "/" + recipe.getMana());
        }
        boolean crafted = inputs.stream().allMatch(Entity::m_213877_);
        if (crafted) {
            System.out.println("  crafted; outputs: " + level.entities().stream().filter(e -> e instanceof ItemEntity).toList());
            System.out.println("  below before: " + below);
            System.out.println("  below after:  " + below(level, pos));
            System.out.println("  player credits: " + player.credits);
        } else {
            System.out.println("  not crafted; player sees: " + player.actionBar);
        }
        System.out.println("  sounds: " + level.sounds.subList(sounds, level.sounds.size()));
        List<String> sent = XplatAbstractions.INSTANCE.sent.subList(packets, XplatAbstractions.INSTANCE.sent.size());
        System.out.println("  packets: " + sent.size() + (sent.isEmpty() ? "" : ", the last: " + sent.get(sent.size() - 1)));
        level.entities().stream().filter(e -> e instanceof ItemEntity).forEach(Entity::m_146870_);
        return crafted;
    }

    private static String below(Level level, BlockPos pos) {
        List<String> cells = new ArrayList<>();
        for (int z = -1; z <= 1; z++) {
            for (int x = -1; x <= 1; x++) {
                cells.add("(" + x + "," + z + ")=" + level.m_8055_(pos.m_7918_(x, -1, z)));
            }
        }
        return String.join(" ", cells);
    }

    @SuppressWarnings("unchecked")
    private static <T> void show(JeiStandIn jei, IRecipeCategory<T> category) {
        for (Object recipe : jei.recipes.getOrDefault(category.getRecipeType(), List.of())) {
            T view = (T) recipe;
            System.out.println("-- JEI " + category.getRegistryName(view));
            JeiStandIn.Layout layout = jei.layout(category, view);
            for (JeiStandIn.Slot slot : layout.slots) {
                System.out.println("  slot " + slot + text(slot.tooltip()));
            }
            GuiGraphics graphics = new GuiGraphics();
            category.draw(view, layout, graphics, 0, 0);
            graphics.drawn.forEach(op -> System.out.println("  draw " + op));
            Set<String> tooltips = new LinkedHashSet<>();
            // Tooltips are sampled on a 4-pixel grid across the category, so a region narrower
            // than 4 pixels can be missed; JEI instead asks at the exact mouse position.
            for (int x = 0; x < category.getWidth(); x += 4) {
                for (int y = 0; y < category.getHeight(); y += 4) {
                    List<Component> tooltip = category.getTooltipStrings(view, layout, x, y);
                    if (!tooltip.isEmpty()) {
                        tooltips.add(text(tooltip));
                    }
                }
            }
            tooltips.forEach(tooltip -> System.out.println("  marker tooltip" + tooltip));
        }
    }

    private static String text(List<Component> lines) {
        return lines.isEmpty() ? "" : " tooltip " + lines.stream().map(Component::getString).toList();
    }
}
