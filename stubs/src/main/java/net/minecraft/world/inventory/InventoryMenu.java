// Stand-in for net.minecraft.world.inventory.InventoryMenu (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/** The player's own menu: result 0, craft 1-4, armour 5-8, main 9-35, hotbar 36-44, offhand 45. */
public class InventoryMenu extends AbstractContainerMenu {
    private final TransientCraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    private final ResultContainer resultSlots = new ResultContainer();
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        this.owner = owner;
        m_38897_(new ResultSlot(inventory.f_35978_, craftSlots, resultSlots, 0, 154, 28));
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) m_38897_(new Slot(craftSlots, j + i * 2, 98 + j * 18, 18 + i * 18));
        }
        for (int k = 0; k < 4; k++) {
            // Unlike the game, these armour slots accept any ArmorItem rather than whatever can be
            // equipped in that slot, and never refuse pickup of Curse of Binding items.
            m_38897_(new Slot(inventory, 39 - k, 8, 8 + k * 18) {
                @Override public int m_6641_() { return 1; }

                @Override public boolean m_5857_(ItemStack stack) { return stack.m_41720_() instanceof ArmorItem; }
            });
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) m_38897_(new Slot(inventory, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
        }
        for (int i = 0; i < 9; i++) m_38897_(new Slot(inventory, i, 8 + i * 18, 142));
        m_38897_(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public void m_6199_(Container container) { // slotsChanged: the 2x2 crafting result (server side)
        Level level = owner.m_9236_();
        if (level.f_46443_ || !(owner instanceof ServerPlayer player)) return;
        ItemStack result = ItemStack.f_41583_;
        Optional<CraftingRecipe> match = level.m_7654_().m_129894_().m_44015_(RecipeType.f_44107_, craftSlots, level);
        if (match.isPresent() && resultSlots.m_40135_(level, player, match.get())) {
            ItemStack assembled = match.get().m_5874_(craftSlots, level.m_9598_());
            if (assembled.m_246617_(level.m_246046_())) result = assembled;
        }
        resultSlots.m_6836_(0, result);
        // The game also sends the new result slot straight to the player with a slot packet; this
        // stub sends none itself.
        m_38946_();
    }

    @Override
    public void m_6877_(Player player) { // removed: crafting grid back to the player
        super.m_6877_(player);
        resultSlots.m_6211_();
        if (!player.m_9236_().f_46443_) m_150411_(player, craftSlots);
    }

    @Override
    public boolean m_5882_(ItemStack carried, Slot slot) { // canTakeItemForPickAll: never from the result
        return slot.f_40218_ != resultSlots && super.m_5882_(carried, slot);
    }

    @Override
    public boolean m_6875_(Player player) { // stillValid
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) { // quickMoveStack
        ItemStack original = ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return original;
        ItemStack stack = slot.m_7993_();
        original = stack.m_41777_();
        if (index == 0) {
            if (!m_38903_(stack, 9, 45, true)) return ItemStack.f_41583_;
            slot.m_40234_(stack, original);
        } else if (index >= 1 && index < 9) {
            if (!m_38903_(stack, 9, 45, false)) return ItemStack.f_41583_;
        } else if (index >= 9 && index < 36) {
            if (!m_38903_(stack, 36, 45, false)) return ItemStack.f_41583_;
        } else if (index >= 36 && index < 45) {
            if (!m_38903_(stack, 9, 36, false)) return ItemStack.f_41583_;
        } else if (!m_38903_(stack, 9, 45, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) slot.m_269060_(ItemStack.f_41583_);
        else slot.m_6654_();
        if (stack.m_41613_() == original.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(player, stack);
        if (index == 0) player.m_36176_(stack, false);
        return original;
    }
}
