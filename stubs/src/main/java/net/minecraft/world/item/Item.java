// Stand-in for net.minecraft.world.item.Item (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    // Making any item first registers the vanilla ones (Items) in ForgeRegistries.ITEMS.
    private static final Object VANILLA = Items.AIR;

    final int maxStackSize;
    final int maxDamage;
    final Item craftingRemainingItem;
    final int enchantmentValue;
    private final String repairItemId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.enchantmentValue = properties.enchantmentValue;
        this.repairItemId = properties.repairItemId;
    }

    @Override
    public Item m_5456_() { // asItem
        return this;
    }

    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) { // isValidRepairItem (the tier's / material's item)
        if (repairItemId == null || repairCandidate.m_41619_()) return false;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(repairCandidate.m_41720_());
        return id != null && id.toString().equals(repairItemId);
    }

    public void m_7836_(ItemStack stack, Level level, Player player) { // onCraftedBy
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    // Stand-in helper: the translation key, "item.<ns>.<path>" ("block." for block items).
    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        String ns = id == null ? "minecraft" : id.m_135827_();
        String path = id == null ? "air" : id.m_135815_();
        return (this instanceof BlockItem ? "block." : "item.") + ns + "." + path;
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Item craftingRemainingItem;
        int enchantmentValue;
        String repairItemId;

        public Properties m_41487_(int size) { // stacksTo
            this.maxStackSize = size;
            return this;
        }

        public Properties m_41503_(int damage) { // durability
            this.maxDamage = damage;
            return this;
        }

        public Properties m_41495_(Item remainder) { // craftRemainder
            this.craftingRemainingItem = remainder;
            return this;
        }

        // Stand-in helper: the item that repairs this one in an anvil ("minecraft:diamond"), as tiers and armour materials say.
        public Properties repairItem(String itemId) {
            this.repairItemId = itemId;
            return this;
        }

        // Stand-in helper: enchantability (the game keeps it on tiers and armour materials).
        public Properties enchantability(int value) {
            this.enchantmentValue = value;
            return this;
        }
    }
}
