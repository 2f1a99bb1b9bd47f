package net.mcreator.rpg_backpacks.backpack.menu;

import net.mcreator.rpg_backpacks.backpack.capability.BackpackSlotHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.items.SlotItemHandler;

/**
 * The single backpack equip slot. On the client it is inactive while the
 * creative mode inventory screen is open.
 */
public class BackpackEquipSlot extends SlotItemHandler {
    public BackpackEquipSlot(BackpackSlotHandler handler, int x, int y) {
        // Always handler slot 0; the handler holds the one backpack.
        super(handler, 0, x, y);
    }

    @Override
    public boolean m_6659_() {
        // Always active off the client thread, as for the single-player server's own slot. The
        // client screen is read only on the client thread of the client distribution.
        if (!FMLEnvironment.dist.isClient() || !Minecraft.m_91087_().m_18695_()) return true;
        return !(Minecraft.m_91087_().f_91080_ instanceof CreativeModeInventoryScreen);
    }
}
