// Stand-in for net.minecraft.world.level.storage.loot.LootContext (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final RandomSource random;
    private final ResourceLocation queriedLootTableId;

    public LootContext(RandomSource random, ResourceLocation queriedLootTableId) {
        this.random = random;
        this.queriedLootTableId = queriedLootTableId;
    }

    public RandomSource m_230907_() { // getRandom
        return random;
    }

    public ResourceLocation getQueriedLootTableId() { // the table being rolled (Forge)
        return queriedLootTableId;
    }
}
