// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemCondition (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;

import java.util.function.Predicate;

public interface LootItemCondition extends Predicate<LootContext> {
}
