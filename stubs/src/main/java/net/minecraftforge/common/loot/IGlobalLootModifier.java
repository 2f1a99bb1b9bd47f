// Stand-in for net.minecraftforge.common.loot.IGlobalLootModifier (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface IGlobalLootModifier {
    // The "conditions" array: the condition types the data uses; any other type fails to decode.
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = json -> {
        LootItemCondition[] out = new LootItemCondition[json.getAsJsonArray().size()];
        int i = 0;
        for (JsonElement e : json.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            String type = c.get("condition").getAsString();
            // The game accepts every registered loot condition type, such as random_chance, where
            // this stub accepts only this one.
            if (!type.equals("forge:loot_table_id"))
                throw new IllegalArgumentException("Unknown loot condition " + type);
            ResourceLocation table = new ResourceLocation(c.get("loot_table_id").getAsString());
            out[i++] = ctx -> table.equals(ctx.getQueriedLootTableId());
        }
        return out;
    };

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    Codec<? extends IGlobalLootModifier> codec();
}
