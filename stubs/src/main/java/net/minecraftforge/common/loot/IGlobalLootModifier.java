// Stand-in for net.minecraftforge.common.loot.IGlobalLootModifier (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface IGlobalLootModifier {
    // The "conditions" array. Only minecraft:random_chance is evaluated here; other condition types pass.
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = json -> {
        LootItemCondition[] out = new LootItemCondition[json.getAsJsonArray().size()];
        int i = 0;
        for (JsonElement e : json.getAsJsonArray()) {
            String type = e.getAsJsonObject().get("condition").getAsString();
            if (type.equals("minecraft:random_chance") || type.equals("random_chance")) {
                float chance = e.getAsJsonObject().get("chance").getAsFloat();
                out[i++] = ctx -> ctx.m_230907_().m_188501_() < chance;
            } else {
                out[i++] = ctx -> true;
            }
        }
        return out;
    };

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    Codec<? extends IGlobalLootModifier> codec();
}
