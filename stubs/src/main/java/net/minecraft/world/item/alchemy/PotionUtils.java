// Stand-in for net.minecraft.world.item.alchemy.PotionUtils (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.alchemy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static Potion m_43579_(ItemStack stack) { // getPotion
        CompoundTag tag = stack.m_41783_();
        // Only the few potions this stub knows resolve; any other stored id gives the empty
        // potion, unlike the game, which resolves every registered potion.
        return tag == null ? Potion.EMPTY : Potion.byId(tag.m_128461_("Potion"));
    }

    public static ItemStack m_43549_(ItemStack stack, Potion potion) { // setPotion
        if (potion == Potion.EMPTY) stack.m_41749_("Potion");
        else stack.m_41784_().m_128359_("Potion", potion.standinId());
        return stack;
    }
}
