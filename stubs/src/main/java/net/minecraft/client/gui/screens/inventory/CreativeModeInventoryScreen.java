// Stand-in for net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen (Minecraft 1.20.1 / Forge 47): only what the mod calls. Shows the player's inventory menu (the Inventory tab's slots).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.CreativeModeTab;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    // private in the game; the mod's access transformer widens it, as VanillaSlotInjector reads it.
    public static CreativeModeTab f_98507_; // selectedTab (the host picks it)

    public CreativeModeInventoryScreen(Player player, FeatureFlagSet enabledFeatures, boolean operatorItemsTab) {
        super(player.f_36095_, player.m_150109_(), Component.m_237119_());
        this.f_97726_ = 195;
        this.f_97727_ = 136;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {} // renderBg (no-op)
}
