// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final RandomSource random = RandomSource.m_216327_();

    protected LivingEntity(Level level) {
        super(level);
    }

    public RandomSource m_217043_() { return random; } // getRandom

    public abstract ItemStack m_21205_(); // getMainHandItem

    public abstract ItemStack m_21206_(); // getOffhandItem

    public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }
}
