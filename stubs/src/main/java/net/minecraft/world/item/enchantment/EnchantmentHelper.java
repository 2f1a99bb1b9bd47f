// Stand-in for net.minecraft.world.item.enchantment.EnchantmentHelper (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import java.util.ArrayList;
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

    public static int m_220287_(RandomSource random, int slot, int power, ItemStack stack) { // getEnchantmentCost
        if (stack.getEnchantmentValue() <= 0) return 0;
        // Stand-in rule: a roll that grows with the shelf power; the options cost a third of it, two thirds
        // of it, and all of it but never less than twice the power.
        power = Math.min(power, 15);
        int roll = 1 + random.m_188503_(8) + random.m_188503_(power + 1);
        return slot == 0 ? Math.max(1, roll / 3) : slot == 1 ? roll * 2 / 3 + 1 : Math.max(roll, power * 2);
    }

    public static List<EnchantmentInstance> m_220297_(RandomSource random, ItemStack stack, int level, boolean treasure) { // selectEnchantment
        // Stand-in rule: each enchantment that fits the item (a book takes any) offers its highest level whose
        // minimum cost the option reaches; one is drawn by rarity weight, then a compatible second one with a
        // chance that grows with the option's level.
        List<EnchantmentInstance> out = new ArrayList<>();
        if (stack.getEnchantmentValue() <= 0) return out;
        boolean book = stack.m_150930_(Items.f_42517_);
        List<EnchantmentInstance> offered = new ArrayList<>();
        for (Enchantment e : Enchantment.all()) {
            if (e.m_6591_() && !treasure || !book && !e.m_6081_(stack)) continue;
            for (int lvl = e.m_6586_(); lvl >= 1; lvl--) {
                if (e.m_6183_(lvl) <= level) {
                    offered.add(new EnchantmentInstance(e, lvl));
                    break;
                }
            }
        }
        while (!offered.isEmpty() && (out.isEmpty() || out.size() < 2 && random.m_188503_(50) <= level)) {
            EnchantmentInstance chosen = draw(random, offered);
            out.add(chosen);
            offered.removeIf(e -> !chosen.f_44947_.m_44695_(e.f_44947_));
        }
        return out;
    }

    private static EnchantmentInstance draw(RandomSource random, List<EnchantmentInstance> from) {
        int total = 0;
        for (EnchantmentInstance e : from) total += e.f_44947_.m_44699_().m_44716_();
        int r = random.m_188503_(total);
        for (EnchantmentInstance e : from) {
            r -= e.f_44947_.m_44699_().m_44716_();
            if (r < 0) return e;
        }
        return from.get(0);
    }
}
