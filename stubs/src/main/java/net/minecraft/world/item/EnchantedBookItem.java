// Stand-in for net.minecraft.world.item.EnchantedBookItem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties properties) {
        super(properties);
    }

    public static ListTag m_41163_(ItemStack stack) { // getEnchantments (the stored ones)
        CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128437_("StoredEnchantments", 10) : new ListTag();
    }

    public static void m_41153_(ItemStack stack, EnchantmentInstance instance) { // addEnchantment: into StoredEnchantments, the higher level kept
        ListTag list = m_41163_(stack);
        String id = instance.f_44947_.standinId().toString();
        CompoundTag found = null;
        // Compares raw id strings and keeps the last match, whereas the game parses ids as
        // resource locations and stops at the first match.
        for (int i = 0; i < list.size(); i++) if (id.equals(list.m_128728_(i).m_128461_("id"))) found = list.m_128728_(i);
        if (found == null) list.add(Enchantment.entryTag(instance.f_44947_, instance.f_44948_));
        else found.m_128405_("lvl", Math.max(found.m_128451_("lvl"), instance.f_44948_));
        stack.m_41784_().m_128365_("StoredEnchantments", list);
    }
}
