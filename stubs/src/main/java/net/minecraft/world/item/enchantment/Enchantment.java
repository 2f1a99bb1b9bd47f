// Stand-in for net.minecraft.world.item.enchantment.Enchantment (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

// The stand-in keeps a small table of the game's enchantments, looked up by id (byId).
public abstract class Enchantment {
    private static final Map<String, Enchantment> BY_ID = new LinkedHashMap<>();

    private static final Predicate<Item> WEAPON = i -> i instanceof SwordItem;
    private static final Predicate<Item> DIGGER = i -> i instanceof DiggerItem;
    private static final Predicate<Item> ARMOR = i -> i instanceof ArmorItem;
    private static final Predicate<Item> BOW = i -> i instanceof BowItem;
    private static final Predicate<ItemStack> BREAKABLE = ItemStack::m_41763_;

    static {
        // Sharpness and smite accept only swords here, while the game's damage enchantments also
        // accept axes.
        add("sharpness", Rarity.COMMON, 5, 1, 11, false, false, WEAPON, "damage");
        add("smite", Rarity.UNCOMMON, 5, 5, 8, false, false, WEAPON, "damage");
        add("knockback", Rarity.UNCOMMON, 2, 5, 20, false, false, WEAPON, null);
        add("protection", Rarity.COMMON, 4, 1, 11, false, false, ARMOR, "protection");
        add("fire_protection", Rarity.UNCOMMON, 4, 10, 8, false, false, ARMOR, "protection");
        // Efficiency rejects shears here, though the game's efficiency accepts them.
        add("efficiency", Rarity.COMMON, 5, 1, 10, false, false, DIGGER, null);
        add("fortune", Rarity.RARE, 3, 15, 9, false, false, DIGGER, "drops");
        add("silk_touch", Rarity.VERY_RARE, 1, 15, 0, false, false, DIGGER, "drops");
        add("power", Rarity.COMMON, 5, 1, 10, false, false, BOW, null);
        add("infinity", Rarity.VERY_RARE, 1, 20, 0, false, false, BOW, "infinite");
        add("unbreaking", Rarity.UNCOMMON, 3, 5, 8, false, false, null, null);
        add("mending", Rarity.RARE, 1, 25, 0, true, false, null, "infinite");
        // Vanishing curse takes only damageable items and binding curse only armour here, while
        // the game also lets them onto items such as a compass or a worn head.
        add("vanishing_curse", Rarity.VERY_RARE, 1, 25, 0, true, true, null, null);
        add("binding_curse", Rarity.VERY_RARE, 1, 25, 0, true, true, ARMOR, null);
    }

    private final ResourceLocation id;
    private final Rarity rarity;
    private final int maxLevel, minCostBase, minCostPerLevel;
    private final boolean treasure, curse;
    private final Predicate<ItemStack> category;
    private final String exclusiveGroup;

    protected Enchantment(ResourceLocation id, Rarity rarity, int maxLevel, int minCostBase, int minCostPerLevel,
                          boolean treasure, boolean curse, Predicate<ItemStack> category, String exclusiveGroup) {
        this.id = id;
        this.rarity = rarity;
        this.maxLevel = maxLevel;
        this.minCostBase = minCostBase;
        this.minCostPerLevel = minCostPerLevel;
        this.treasure = treasure;
        this.curse = curse;
        this.category = category;
        this.exclusiveGroup = exclusiveGroup;
    }

    private static void add(String name, Rarity rarity, int maxLevel, int base, int perLevel, boolean treasure,
                            boolean curse, Predicate<Item> items, String group) {
        Predicate<ItemStack> category = items == null ? BREAKABLE : s -> items.test(s.m_41720_());
        ResourceLocation id = new ResourceLocation("minecraft", name);
        BY_ID.put(id.toString(), new Enchantment(id, rarity, maxLevel, base, perLevel, treasure, curse, category, group) {});
    }

    // Stand-in helper: the enchantment with this id ("minecraft:sharpness"), or null.
    public static Enchantment byId(String id) {
        return BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
    }

    static List<Enchantment> all() {
        return new ArrayList<>(BY_ID.values());
    }

    // Stand-in helper: the registry id.
    public ResourceLocation standinId() {
        return id;
    }

    // Stand-in helper: one {id, lvl} entry of an "Enchantments"/"StoredEnchantments" list.
    public static CompoundTag entryTag(Enchantment enchantment, int level) {
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", enchantment.id.toString());
        entry.m_128405_("lvl", level);
        return entry;
    }

    public Rarity m_44699_() { // getRarity
        return rarity;
    }

    public int m_6586_() { // getMaxLevel
        return maxLevel;
    }

    public int m_6183_(int level) { // getMinCost
        return minCostBase + (level - 1) * minCostPerLevel;
    }

    public boolean m_6591_() { // isTreasureOnly
        return treasure;
    }

    public boolean m_6589_() { // isCurse
        return curse;
    }

    public boolean m_6081_(ItemStack stack) { // canEnchant
        return category.test(stack);
    }

    public boolean m_44695_(Enchantment other) { // isCompatibleWith
        return this != other && (exclusiveGroup == null || !exclusiveGroup.equals(other.exclusiveGroup));
    }

    @Override
    public String toString() {
        return id.toString();
    }

    public enum Rarity {
        COMMON(10), UNCOMMON(5), RARE(2), VERY_RARE(1);

        private final int weight;

        Rarity(int weight) {
            this.weight = weight;
        }

        public int m_44716_() { // getWeight
            return weight;
        }
    }
}
