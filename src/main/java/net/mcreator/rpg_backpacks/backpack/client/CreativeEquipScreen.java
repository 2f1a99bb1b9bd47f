/*
 * Shows the player's own inventory menu as a plain container screen, drawing the vanilla inventory
 * texture and the player figure with no labels. VanillaSlotInjector opens it from the creative
 * Inventory tab, paints the worn-backpack slot on its background and draws a button that leads
 * back to the creative screen.
 */
package net.mcreator.rpg_backpacks.backpack.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class CreativeEquipScreen extends AbstractContainerScreen<InventoryMenu> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/container/inventory.png");

	public CreativeEquipScreen(Player player) {
		super(player.f_36095_, player.m_150109_(), Component.m_237119_());
		// The 176 and 166 set here are the width and height used when the background texture is
		// drawn from its top-left corner.
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
		guiGraphics.m_280218_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
		// The figure is anchored 51 and 75 pixels into the panel, with the mouse offsets taken
		// from a point 25 pixels down.
		InventoryScreen.m_274545_(guiGraphics, this.f_97735_ + 51, this.f_97736_ + 75, 30, this.f_97735_ + 51 - mouseX, this.f_97736_ + 25 - mouseY, this.f_96541_.f_91074_);
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// No title or inventory labels are drawn.
	}
}
