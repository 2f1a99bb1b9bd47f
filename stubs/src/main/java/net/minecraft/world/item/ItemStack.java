// Stand-in for net.minecraft.world.item.ItemStack (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0); // EMPTY

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    /**
     * A new damageable stack gets no tag here, whereas the game writes Damage 0 into a fresh tag
     * when it builds one.
     */
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { // isEmpty
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item m_41720_() { // getItem
        return m_41619_() ? Items.AIR : item;
    }

    public int m_41613_() { // getCount
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) { // setCount
        this.count = count;
    }

    public void m_41769_(int amount) { // grow
        this.count += amount;
    }

    public void m_41774_(int amount) { // shrink
        this.count -= amount;
    }

    public ItemStack m_41620_(int amount) { // split
        int n = Math.min(amount, m_41613_());
        ItemStack out = m_255036_(n);
        m_41774_(n);
        return out;
    }

    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack out = new ItemStack(item, count);
        if (tag != null) out.tag = tag.m_6426_();
        return out;
    }

    public ItemStack m_255036_(int count) { // copyWithCount
        if (m_41619_()) return f_41583_;
        ItemStack out = m_41777_();
        out.m_41764_(count);
        return out;
    }

    public boolean m_150930_(Item other) { // is(Item)
        return m_41720_() == other;
    }

    public boolean m_204117_(TagKey<Item> key) { // is(TagKey)
        return key.standinContains(m_41720_());
    }

    /**
     * Always true here, whereas the game returns whether the given flags enable the item's
     * required features.
     */
    public boolean m_246617_(FeatureFlagSet flags) { // isItemEnabled
        return true;
    }

    public int m_41741_() { // getMaxStackSize
        return m_41720_().maxStackSize;
    }

    public boolean m_41753_() { // isStackable
        return m_41741_() > 1 && (!m_41763_() || m_41773_() == 0);
    }

    public int m_41776_() { // getMaxDamage
        return m_41720_().maxDamage;
    }

    public boolean m_41763_() { // isDamageableItem
        return !m_41619_() && m_41776_() > 0 && (tag == null || !tag.m_128471_("Unbreakable"));
    }

    public int m_41773_() { // getDamageValue
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void m_41721_(int damage) { // setDamageValue
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    public boolean m_41782_() { // hasTag
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    public CompoundTag m_41783_() { // getTag
        return tag;
    }

    public CompoundTag m_41784_() { // getOrCreateTag
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(CompoundTag tag) { // setTag
        this.tag = tag;
    }

    public void m_41749_(String key) { // removeTagKey
        if (tag != null && tag.m_128441_(key)) {
            tag.m_128473_(key);
            if (tag.m_128456_()) tag = null;
        }
    }

    public CompoundTag m_41739_(CompoundTag out) { // save
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        // Count is written as an int here, whereas the game writes it as a byte.
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) { // of
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack out = new ItemStack(item, in.m_128451_("Count"));
        if (in.m_128425_("tag", 10)) out.tag = in.m_128469_("tag").m_6426_();
        return out;
    }

    public Component m_41786_() { // getHoverName
        if (m_41788_()) return Component.m_237113_(tag.m_128469_("display").m_128461_("Name"));
        return Component.m_237115_(m_41720_().getDescriptionId());
    }

    public ItemStack m_41714_(Component name) { // setHoverName
        if (name == null) {
            m_41787_();
            return this;
        }
        CompoundTag display = m_41784_().m_128469_("display");
        // Stores plain text, whereas the game stores the component as JSON and parses it back when
        // it reads the name.
        display.m_128359_("Name", name.getString());
        tag.m_128365_("display", display);
        return this;
    }

    public void m_41787_() { // resetHoverName
        if (tag == null || !tag.m_128425_("display", 10)) return;
        CompoundTag display = tag.m_128469_("display");
        display.m_128473_("Name");
        if (display.m_128456_()) m_41749_("display");
    }

    public boolean m_41788_() { // hasCustomHoverName
        return tag != null && tag.m_128469_("display").m_128425_("Name", 8);
    }

    public int m_41610_() { // getBaseRepairCost
        return tag == null ? 0 : tag.m_128451_("RepairCost");
    }

    public void m_41742_(int cost) { // setRepairCost
        m_41784_().m_128405_("RepairCost", cost);
    }

    public void m_41663_(Enchantment enchantment, int level) { // enchant
        CompoundTag t = m_41784_();
        ListTag list = t.m_128425_("Enchantments", 9) ? t.m_128437_("Enchantments", 10) : new ListTag();
        list.add(Enchantment.entryTag(enchantment, level));
        t.m_128365_("Enchantments", list);
    }

    // Forge: the "Enchantments" list (the enchantments applied to this stack, not a book's stored ones).
    public ListTag getEnchantmentTags() {
        return tag == null ? new ListTag() : tag.m_128437_("Enchantments", 10);
    }

    public boolean m_41793_() { // isEnchanted
        return !getEnchantmentTags().isEmpty();
    }

    public boolean m_41792_() { // isEnchantable
        // A single book counts as enchantable here even if it carries an Enchantments list,
        // whereas the game also requires the stack not to be enchanted.
        if (m_150930_(Items.f_42517_)) return m_41613_() == 1;
        return m_41741_() == 1 && m_41763_() && !m_41793_();
    }

    public int getEnchantmentValue() { // Forge: enchantability
        return m_41720_().enchantmentValue;
    }

    public void m_41678_(Level level, Player player, int amount) { // onCraftedBy
        // Ignores amount, whereas the game also awards the player the crafted-item statistic by
        // amount before it calls the item.
        m_41720_().m_7836_(this, level, player);
    }

    public boolean hasCraftingRemainingItem() { // Forge
        return m_41720_().craftingRemainingItem != null;
    }

    public ItemStack getCraftingRemainingItem() { // Forge
        return hasCraftingRemainingItem() ? new ItemStack(m_41720_().craftingRemainingItem) : f_41583_;
    }

    public boolean isRepairable() { // Forge: can be repaired in an anvil
        return m_41763_();
    }

    public boolean canGrindstoneRepair() { // Forge: false unless an item says so
        return false;
    }

    public boolean isBookEnchantable(ItemStack book) { // Forge
        return true;
    }

    public static boolean m_41656_(ItemStack a, ItemStack b) { // isSameItem
        return a.m_150930_(b.m_41720_());
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) { // isSameItemSameTags
        if (!a.m_150930_(b.m_41720_())) return false;
        if (a.m_41619_() && b.m_41619_()) return true;
        return java.util.Objects.equals(a.tag, b.tag);
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) { // matches
        if (a.m_41619_() && b.m_41619_()) return true;
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
