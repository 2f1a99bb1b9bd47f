// Stand-in for net.minecraft.world.item.alchemy.Potion (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.alchemy;

import java.util.LinkedHashMap;
import java.util.Map;

// A few of the game's potions, looked up by id (byId); "empty" is the default.
public class Potion {
    private static final Map<String, Potion> BY_ID = new LinkedHashMap<>();
    static final Potion EMPTY = add("empty");

    static {
        for (String id : new String[] {"water", "awkward", "mundane", "thick"}) add(id);
    }

    private final String id;

    private Potion(String id) {
        this.id = id;
    }

    private static Potion add(String name) {
        Potion p = new Potion("minecraft:" + name);
        BY_ID.put(p.id, p);
        return p;
    }

    // Stand-in helper: the potion with this id ("minecraft:awkward" or "awkward"), or the empty potion.
    public static Potion byId(String id) {
        return BY_ID.getOrDefault(id.contains(":") ? id : "minecraft:" + id, EMPTY);
    }

    // Stand-in helper: the registry id.
    public String standinId() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
