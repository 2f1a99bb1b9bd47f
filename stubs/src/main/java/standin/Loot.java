// Stand-in host part: the game's loot tables (host data) and Forge's global loot modifiers read from data JSON.
package standin;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.ForgeRegistries;

public final class Loot {
    /** The game's loot tables, in their plainest form: table id -> the items one roll picks from. */
    static final Map<String, List<String>> TABLES = Map.of(
            "minecraft:chests/simple_dungeon", List.of("iron_ingot", "gold_ingot", "string", "gunpowder", "redstone", "bucket"),
            "minecraft:chests/village/village_weaponsmith", List.of("iron_ingot", "iron_sword", "iron_pickaxe", "iron_chestplate"));

    private Loot() {
    }

    /** Forge's global loot modifiers: every data/forge/loot_modifiers/global_loot_modifiers.json on the class
     *  path names modifier files, each decoded through the codec registered for its "type". */
    public static List<IGlobalLootModifier> modifiers() throws Exception {
        List<String> ids = new ArrayList<>();
        for (URL url : Collections.list(Loot.class.getClassLoader().getResources("data/forge/loot_modifiers/global_loot_modifiers.json"))) {
            JsonObject index = read(url);
            if (index.has("replace") && index.get("replace").getAsBoolean())
                ids.clear();
            for (JsonElement e : index.getAsJsonArray("entries"))
                ids.add(e.getAsString());
        }
        List<IGlobalLootModifier> out = new ArrayList<>();
        for (String id : ids) {
            ResourceLocation loc = new ResourceLocation(id);
            JsonObject json = read(Loot.class.getClassLoader().getResource("data/" + loc.m_135827_() + "/loot_modifiers/" + loc.m_135815_() + ".json"));
            out.add(ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get()
                    .getValue(new ResourceLocation(json.get("type").getAsString())).parseJson(json));
        }
        return out;
    }

    /** Rolls a table with a seeded random (1-3 picks), then lets each modifier change the loot, as the game does. */
    public static ObjectArrayList<ItemStack> generate(List<IGlobalLootModifier> modifiers, ResourceLocation table, long seed) {
        RandomSource random = RandomSource.m_216335_(seed);
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        List<String> pool = TABLES.getOrDefault(table.toString(), List.of());
        for (int n = pool.isEmpty() ? 0 : 1 + random.m_188503_(3); n > 0; n--)
            loot.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(pool.get(random.m_188503_(pool.size()))))));
        LootContext context = new LootContext(random, table);
        for (IGlobalLootModifier modifier : modifiers)
            loot = modifier.apply(loot, context);
        return loot;
    }

    private static JsonObject read(URL url) throws Exception {
        try (InputStreamReader in = new InputStreamReader(url.openStream())) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
