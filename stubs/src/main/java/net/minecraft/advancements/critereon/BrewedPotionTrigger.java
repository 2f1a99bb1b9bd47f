// Stand-in for net.minecraft.advancements.critereon.BrewedPotionTrigger (Minecraft 1.20.1 / Forge 47): no-op.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.alchemy.Potion;

public class BrewedPotionTrigger {
    public void m_19120_(ServerPlayer player, Potion potion) { // trigger (no-op)
    }
}
