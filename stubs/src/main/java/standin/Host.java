// Stand-in host: plays the game's part in loading the mod and running one integrated world (see README).
package standin;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    public static IEventBus modBus;
    public static Object mod;
    public static ServerLevel serverLevel;
    public static ClientLevel clientLevel;
    public static ServerPlayer serverPlayer;
    public static LocalPlayer localPlayer;
    /** The id of the one filled map the world holds (host data: scale 0, unlocked, some colours). */
    public static int filledMapId;
    /** What BuildCreativeModeTabContentsEvent gave each tab. */
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();
    /** What RegisterKeyMappingsEvent, RegisterLayerDefinitions and AddLayers received. */
    public static RegisterKeyMappingsEvent keyMappings;
    public static EntityRenderersEvent.AddLayers renderers;
    private static List<Recipe<?>> dataPackRecipes;

    private Host() {
    }

    /** Loads the mod as Forge does (client distribution) the first time, then sets up a new world. */
    public static void start() throws Exception {
        if (mod == null)
            load();
        newWorld();
    }

    private static void load() throws Exception {
        FMLEnvironment.dist = Dist.CLIENT;
        modBus = new EventBus();
        FMLJavaModLoadingContext.get().setModEventBus(modBus);
        List<Class<?>> classes = modClasses();
        for (Class<?> c : classes)
            if (c.isAnnotationPresent(Mod.class))
                mod = c.getConstructor().newInstance();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && Arrays.asList(sub.value()).contains(FMLEnvironment.dist))
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS.getRegistryKey()));
        modBus.post(new RegisterEvent(ForgeRegistries.MENU_TYPES.getRegistryKey()));
        modBus.post(new RegisterEvent(ForgeRegistries.RECIPE_SERIALIZERS.getRegistryKey()));
        dataPackRecipes = dataRecipes();
        modBus.post(new RegisterEvent(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS));
        modBus.post(new RegisterEvent(Registries.f_279569_));
        modBus.post(new FMLClientSetupEvent());
        keyMappings = new RegisterKeyMappingsEvent();
        modBus.post(keyMappings);
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        renderers = new EntityRenderersEvent.AddLayers(Minecraft.m_91087_().m_167973_());
        modBus.post(renderers);
        for (ResourceKey<CreativeModeTab> tab : List.of(CreativeModeTabs.f_256869_)) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            TAB_CONTENTS.put(tab, event.getEntries());
        }
    }

    /** One world: a server level and a client level, and one player on each side (same entity id). */
    public static void newWorld() {
        Minecraft.m_91087_().m_91152_(null);
        serverLevel = new ServerLevel();
        serverLevel.m_7465_().m_44024_(GameRecipes.all()); // the server loads the game's recipes
        dataPackRecipes.forEach(serverLevel.m_7465_()::add); // and the data pack recipes
        filledMapId = serverLevel.m_7354_();
        MapItemSavedData map = new MapItemSavedData((byte) 0, false);
        Arrays.fill(map.f_77891_, 0, 128 * 64, (byte) 34);
        serverLevel.m_142325_("map_" + filledMapId, map);
        clientLevel = new ClientLevel();
        serverPlayer = new ServerPlayer(serverLevel);
        serverLevel.m_7967_(serverPlayer);
        localPlayer = new LocalPlayer(clientLevel);
        localPlayer.m_20234_(serverPlayer.m_19879_());
        clientLevel.m_7967_(localPlayer);
    }

    /** Recipes of the data pack beside META-INF/mods.toml (data/<ns>/recipes/<path>.json), each read by the
     *  registered serializer its "type" names, with id <ns>:<path>. */
    private static List<Recipe<?>> dataRecipes() throws Exception {
        List<Recipe<?>> out = new ArrayList<>();
        for (File ns : new File(modRoot(), "data").listFiles()) {
            File[] files = new File(ns, "recipes").listFiles();
            if (files == null)
                continue;
            Arrays.sort(files);
            for (File f : files) {
                JsonObject json = JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject();
                out.add(ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()))
                        .m_6729_(new ResourceLocation(ns.getName(), f.getName().replace(".json", "")), json));
            }
        }
        return out;
    }

    /** The class-path folder that holds META-INF/mods.toml: the mod's classes and data. */
    private static File modRoot() throws Exception {
        return new File(Host.class.getClassLoader().getResource("META-INF/mods.toml").toURI()).getParentFile().getParentFile();
    }

    /** The mod's classes: every class beside META-INF/mods.toml on the class path. */
    private static List<Class<?>> modClasses() throws Exception {
        List<Class<?>> out = new ArrayList<>();
        collect(modRoot(), "", out);
        return out;
    }

    private static void collect(File dir, String pkg, List<Class<?>> out) throws ClassNotFoundException {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            if (f.isDirectory())
                collect(f, pkg + f.getName() + ".", out);
            else if (f.getName().endsWith(".class") && !f.getName().contains("$"))
                out.add(Class.forName(pkg + f.getName().replace(".class", ""), false, Host.class.getClassLoader()));
        }
    }

    /** One game tick: the client tick (key mappings, screen), then both players' ticks; the server
     *  closes a menu that is no longer valid and sends its changes. */
    public static void tick() {
        Minecraft.m_91087_().tick();
        for (var player : List.of(localPlayer, serverPlayer)) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        serverPlayer.m_8119_();
    }

    /** A right click with the item in that hand: the item's use runs on the client, then the server. */
    public static void useItem(InteractionHand hand) {
        localPlayer.m_21120_(hand).m_41720_().m_7203_(clientLevel, localPlayer, hand);
        serverPlayer.m_21120_(hand).m_41720_().m_7203_(serverLevel, serverPlayer, hand);
    }
}
