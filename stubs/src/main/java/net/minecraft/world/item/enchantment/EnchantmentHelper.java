// Stand-in for net.minecraft.world.item.enchantment.EnchantmentHelper (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EnchantmentHelper {
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) { // getEnchantments
        ListTag list = stack.m_150930_(Items.f_42690_) ? EnchantedBookItem.m_41163_(stack) : stack.getEnchantmentTags();
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            Enchantment e = Enchantment.byId(entry.m_128461_("id"));
            if (e != null) out.put(e, entry.m_128451_("lvl"));
        }
        return out;
    }

    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) { // setEnchantments
        ListTag list = new ListTag();
        for (Map.Entry<Enchantment, Integer> e : enchantments.entrySet()) {
            if (e.getKey() != null) list.add(Enchantment.entryTag(e.getKey(), e.getValue()));
        }
        boolean book = stack.m_150930_(Items.f_42690_);
        if (list.isEmpty()) {
            stack.m_41749_(book ? "StoredEnchantments" : "Enchantments");
        } else {
            stack.m_41784_().m_128365_(book ? "StoredEnchantments" : "Enchantments", list);
        }
    }

    public static int getTagEnchantmentLevel(Enchantment enchantment, ItemStack stack) { // Forge: level in the "Enchantments" list
        if (stack.m_41619_()) return 0;
        ListTag list = stack.getEnchantmentTags();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (enchantment.standinId().toString().equals(entry.m_128461_("id"))) return entry.m_128451_("lvl");
        }
        return 0;
    }

    public static int m_220287_(RandomSource random, int slot, int bookshelves, ItemStack stack) { // getEnchantmentCost
        if (stack.getEnchantmentValue() <= 0) return 0;
        if (bookshelves > 15) bookshelves = 15;
        int j = random.m_188503_(8) + 1 + (bookshelves >> 1) + random.m_188503_(bookshelves + 1);
        if (slot == 0) return Math.max(j / 3, 1);
        return slot == 1 ? j * 2 / 3 + 1 : Math.max(j, bookshelves * 2);
    }

    public static List<EnchantmentInstance> m_220297_(RandomSource random, ItemStack stack, int level, boolean treasure) { // selectEnchantment
        List<EnchantmentInstance> out = new ArrayList<>();
        int value = stack.getEnchantmentValue();
        if (value <= 0) return out;
        level += 1 + random.m_188503_(value / 4 + 1) + random.m_188503_(value / 4 + 1);
        float f = (random.m_188501_() + random.m_188501_() - 1.0F) * 0.15F;
        level = Math.max(1, Math.round(level + level * f));
        List<EnchantmentInstance> available = m_44817_(level, stack, treasure);
        if (available.isEmpty()) return out;
        pick(random, available, out);
        while (random.m_188503_(50) <= level) {
            if (!out.isEmpty()) m_44862_(available, out.get(out.size() - 1));
            if (available.isEmpty()) break;
            pick(random, available, out);
            level /= 2;
        }
        return out;
    }

    private static void pick(RandomSource random, List<EnchantmentInstance> from, List<EnchantmentInstance> into) {
        int total = 0;
        for (EnchantmentInstance e : from) total += e.f_44947_.m_44699_().m_44716_();
        if (total <= 0) return;
        int r = random.m_188503_(total);
        for (EnchantmentInstance e : from) {
            r -= e.f_44947_.m_44699_().m_44716_();
            if (r < 0) {
                into.add(e);
                return;
            }
        }
    }

    public static void m_44862_(List<EnchantmentInstance> list, EnchantmentInstance chosen) { // filterCompatibleEnchantments
        Iterator<EnchantmentInstance> it = list.iterator();
        while (it.hasNext()) {
            if (!chosen.f_44947_.m_44695_(it.next().f_44947_)) it.remove();
        }
    }

    public static List<EnchantmentInstance> m_44817_(int power, ItemStack stack, boolean treasure) { // getAvailableEnchantmentResults
        List<EnchantmentInstance> out = new ArrayList<>();
        boolean book = stack.m_150930_(Items.f_42517_);
        for (Enchantment e : Enchantment.all()) {
            if ((e.m_6591_() && !treasure) || !(book || e.m_6081_(stack))) continue;
            for (int lvl = e.m_6586_(); lvl >= e.m_44702_(); lvl--) {
                if (power >= e.m_6183_(lvl) && power <= e.m_6175_(lvl)) {
                    out.add(new EnchantmentInstance(e, lvl));
                    break;
                }
            }
        }
        return out;
    }
}
