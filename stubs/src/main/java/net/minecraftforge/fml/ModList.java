// Stand-in for net.minecraftforge.fml.ModList (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>(Set.of("minecraft", "forge", "rpg_backpacks"));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    public void setLoaded(String modId, boolean isLoaded) { // host: which mods are present
        if (isLoaded)
            loaded.add(modId);
        else
            loaded.remove(modId);
    }
}
