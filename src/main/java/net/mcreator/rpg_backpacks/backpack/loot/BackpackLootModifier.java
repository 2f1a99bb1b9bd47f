/*
 * Builds a backpack stack and appends it to the generated loot. A random slot budget and an
 * optional docked utility item are stored in a BackpackData compound on the stack. The codec reads
 * the backpack item from a "backpack" field next to the standard loot conditions, and doApply runs
 * when those conditions pass.
 */
package net.mcreator.rpg_backpacks.backpack.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.mcreator.rpg_backpacks.backpack.BackpackItems;
import net.mcreator.rpg_backpacks.backpack.utility.UtilityInventory;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Adds a backpack to generated loot, carrying a random slot budget (5-9
 * slots) and, half the time when the backpack has utility slots, one random
 * utility item docked in the first utility slot.
 */
public class BackpackLootModifier extends LootModifier {
    /**
     * This is the pool for the docked utility item, and each entry is equally likely because the
     * index is drawn uniformly from zero up to the array length.
     */
    private static final Item[] DOCKABLE_UTILITY_ITEMS = {
            Items.f_41960_, Items.f_41962_, Items.f_42770_, Items.f_42769_, Items.f_42100_,
            Items.f_42771_, Items.f_42719_, Items.f_42776_, Items.f_42773_, Items.f_42775_
    };

    /**
     * The backpack field is required and resolved through the Forge item registry; decoding passes
     * the conditions and that item to the constructor.
     */
    public static final Codec<BackpackLootModifier> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst)
            .and(ForgeRegistries.ITEMS.getCodec().fieldOf("backpack").forGetter(m -> m.backpackItem))
            .apply(inst, BackpackLootModifier::new));

    private final Item backpackItem;

    public BackpackLootModifier(LootItemCondition[] conditions, Item backpackItem) {
        super(conditions);
        this.backpackItem = backpackItem;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        RandomSource random = context.m_230907_();
        ItemStack backpack = new ItemStack(backpackItem);
        CompoundTag data = new CompoundTag();
        // The bound of 5 yields a draw of 0 to 4, so a draw of 3 stores a budget of 8.
        data.m_128405_("SlotBudget", 5 + random.m_188503_(5)); // 5-9 slots
        BackpackItems.Palette palette = BackpackItems.paletteOf(backpack);
        // A missing palette or one with zero utility slots skips this block, so the Utility key is
        // written only when at least one utility slot exists.
        if (palette != null && palette.utilitySlots > 0 && random.m_188501_() < 0.5f) {
            Item utility = DOCKABLE_UTILITY_ITEMS[random.m_188503_(DOCKABLE_UTILITY_ITEMS.length)];
            // The first utility slot is filled and unlocked.
            UtilityInventory inv = new UtilityInventory(palette.utilitySlots);
            inv.m_6836_(0, new ItemStack(utility));
            inv.setUnlocked(0, true);
            data.m_128365_("Utility", inv.save());
        }
        // The input loot list is changed in place and returned, so the backpack lands after any
        // items already generated.
        backpack.m_41784_().m_128365_("BackpackData", data);
        generatedLoot.add(backpack);
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
