// Stand-in host: what Forge and the game do for the mod here. Forge's loading (the @Mod class with its mod bus, the
// registry events, the configs), the server's datapack recipe loading, a client joining (channel handshake and recipe
// sync) and the world pieces the plate needs (plate, platform, mana pool with sparks, dropped items).
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;
import com.example.terraplateextension.recipe.PlateCondition;
import com.example.terraplateextension.recipe.PlatePosition;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.block.block_entity.TerrestrialAgglomerationPlateBlockEntity;
import vazkii.botania.common.block.block_entity.mana.ManaPoolBlockEntity;
import vazkii.botania.common.crafting.BotaniaRecipeTypes;
import vazkii.botania.common.entity.ManaSparkEntity;

public final class Host {
    /** Classes of the mod marked @Mod and @JeiPlugin, found as Forge finds them: by reading the class files. */
    public static final List<String> MOD_CLASSES = new ArrayList<>();
    public static final List<String> JEI_PLUGINS = new ArrayList<>();

    private static boolean booted;

    private Host() {
    }

    /** Forge's mod loading, once: the mods' classes found and constructed, registries filled, configs loaded. */
    public static synchronized void boot() {
        if (booted) {
            return;
        }
        booted = true;
        BotaniaRecipeTypes.init();
        System.out.println("Botania blocks: " + BotaniaBlocks.livingrock + ", " + BotaniaBlocks.terraPlate);
        scan(modRoot());
        try {
            for (String name : MOD_CLASSES) {
                Class<?> modClass = Class.forName(name);
                ModLoadingContext.get().setActiveModId(modClass.getAnnotation(Mod.class).value());
                modClass.getConstructor().newInstance();
                System.out.println("Constructed mod " + modClass.getAnnotation(Mod.class).value() + " (" + name + ")");
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Only the recipe type and recipe serializer registries get a RegisterEvent here, whereas
        // Forge posts one for every registry.
        modBus.post(new RegisterEvent(ForgeRegistries.RECIPE_TYPES));
        modBus.post(new RegisterEvent(ForgeRegistries.RECIPE_SERIALIZERS));
        loadConfigs(Path.of("config"));
    }

    private static Path modRoot() {
        try {
            return Path.of(Host.class.getClassLoader().getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void scan(Path root) {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    private String name;

                    @Override
                    public void visit(int version, int access, String name, String signature, String superName,
                            String[] interfaces) {
                        this.name = name.replace('/', '.');
                    }

                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (descriptor.equals("Lnet/minecraftforge/fml/common/Mod;")) {
                            MOD_CLASSES.add(name);
                        } else if (descriptor.equals("Lmezz/jei/api/JeiPlugin;")) {
                            JEI_PLUGINS.add(name);
                        }
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Loads each registered config from its file in the folder; a config without a file keeps its defaults. */
    public static void loadConfigs(Path folder) {
        for (ModConfig config : ModLoadingContext.get().configs) {
            Path file = folder.resolve(config.getFileName());
            boolean present = Files.exists(file);
            try {
                // A missing file leaves the spec on an in-memory config holding its defaults, and
                // no file is written, whereas Forge creates the config file with those defaults.
                config.spec().setConfig(present ? new TomlParser().parse(Files.readString(file)) : Config.inMemory());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.out.println("Config " + config.getFileName() + (present ? " loaded from " + file : " not found: defaults"));
        }
    }

    /** The server's datapack load: every data/NAMESPACE/recipes/PATH.json becomes recipe NAMESPACE:PATH. */
    public static void loadRecipes(Level level, Path datapack) {
        Map<ResourceLocation, JsonObject> recipes = new TreeMap<>();
        Path data = datapack.resolve("data");
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                Path relative = data.relativize(file);
                if (relative.getNameCount() < 3 || !relative.getName(1).toString().equals("recipes")) {
                    continue;
                }
                String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/');
                ResourceLocation id = new ResourceLocation(relative.getName(0).toString(), path.substring(0, path.length() - 5));
                try {
                    recipes.put(id, JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                } catch (JsonParseException | IllegalStateException e) {
                    System.out.println("Couldn't parse data file " + id + ": " + e.getMessage());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        level.m_7465_().load(recipes);
    }

    /** A client joins: the channel handshake, then every recipe sent as vanilla recipe sync does. */
    public static void join(Level server, ClientLevel client, String clientProtocol) {
        SimpleChannel channel = NetworkRegistry.findChannel(new ResourceLocation("terra_plate_extension", "recipe_sync"));
        String serverProtocol = channel.networkProtocolVersion().get();
        // A protocol mismatch throws here, whereas Forge refuses the client's connection with a
        // message instead of raising an exception in the server.
        if (!channel.handshake(serverProtocol, clientProtocol)) {
            throw new IllegalStateException("Channel " + channel.name() + " refused the client at protocol " + clientProtocol);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(server.m_7465_().getRecipes().size());
        server.m_7465_().getRecipes().forEach(recipe -> write(buf, recipe));
        List<Recipe<?>> received = new ArrayList<>();
        for (int i = buf.m_130242_(); i > 0; i--) {
            RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(buf.m_130277_()));
            received.add(serializer.m_8005_(new ResourceLocation(buf.m_130277_()), buf));
        }
        client.m_7465_().replaceRecipes(received);
        Minecraft.m_91087_().f_91073_ = client;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Recipe<?>> void write(FriendlyByteBuf buf, T recipe) {
        RecipeSerializer<T> serializer = (RecipeSerializer<T>) recipe.m_7707_();
        buf.m_130070_(ForgeRegistries.RECIPE_SERIALIZERS.m_7981_(serializer).toString());
        buf.m_130070_(recipe.m_6423_().toString());
        serializer.m_6178_(buf, recipe);
    }

    public static TerrestrialAgglomerationPlateBlockEntity placePlate(Level level, BlockPos pos) {
        level.m_7731_(pos, BotaniaBlocks.terraPlate.m_49966_(), 3);
        // The block entity is made and attached by hand after the block is set, whereas the game
        // creates it itself when the plate block is placed.
        TerrestrialAgglomerationPlateBlockEntity plate = new TerrestrialAgglomerationPlateBlockEntity(pos, level.m_8055_(pos));
        level.setBlockEntity(plate);
        return plate;
    }

    /** Places each requirement's placement state, turned by the quarter turns; the skipped one is left out. */
    public static void build(Level level, BlockPos platePos, ExtendedTerraPlateRecipe recipe, int quarters, int skipped) {
        List<PlateCondition.PositionRequirement> requirements = recipe.getResolvedRequirements();
        for (int i = 0; i < requirements.size(); i++) {
            if (i != skipped) {
                BlockPos pos = PlatePosition.rotate(requirements.get(i).position(), quarters).resolve(platePos);
                level.m_7731_(pos, requirements.get(i).block().placementState().m_60717_(Rotation.values()[quarters]), 3);
            }
        }
    }

    /** A mana pool holding the mana, with a spark on it and one on the plate. */
    public static ManaPoolBlockEntity placePool(Level level, BlockPos pos, int mana,
            TerrestrialAgglomerationPlateBlockEntity plate) {
        ManaPoolBlockEntity pool = new ManaPoolBlockEntity(pos, level.m_8055_(pos), mana);
        level.setBlockEntity(pool);
        level.m_7967_(new ManaSparkEntity(level, pool));
        level.m_7967_(new ManaSparkEntity(level, plate));
        return pool;
    }

    /** An item thrown onto the plate by the owner. */
    public static ItemEntity drop(Level level, BlockPos platePos, ItemStack stack, Entity owner) {
        ItemEntity item = new ItemEntity(level, platePos.m_123341_() + 0.5, platePos.m_123342_() + 0.1,
                platePos.m_123343_() + 0.5, stack);
        item.setOwner(owner);
        level.m_7967_(item);
        return item;
    }
}
