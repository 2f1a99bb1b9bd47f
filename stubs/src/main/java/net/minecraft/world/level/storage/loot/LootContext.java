// Stand-in for net.minecraft.world.level.storage.loot.LootContext (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;

public class LootContext {
    private final RandomSource random;

    public LootContext(RandomSource random) {
        this.random = random;
    }

    public RandomSource m_230907_() { // getRandom
        return random;
    }
}
