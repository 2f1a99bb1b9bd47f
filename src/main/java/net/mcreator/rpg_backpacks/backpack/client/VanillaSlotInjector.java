/*
 * Hooks Forge screen events to add the worn-backpack slot and two navigation buttons to vanilla
 * screens. On the survival inventory and on CreativeEquipScreen it paints an 18-pixel bevelled
 * slot at a fixed offset, filled with a ghost icon when the capability holds no backpack. On the
 * creative screen's Inventory tab it draws an icon button whose left click switches to
 * CreativeEquipScreen, and a second button there switches back to a new creative screen. Click
 * handlers cancel the event so the screen underneath does not also act on it, and they defer the
 * swap to the client task queue.
 */
package net.mcreator.rpg_backpacks.backpack.client;

import net.mcreator.rpg_backpacks.backpack.capability.BackpackCapabilityHandler;
import net.mcreator.rpg_backpacks.backpack.capability.BackpackSlotHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Adds the equip slot to the vanilla inventory screen and an equip-screen button to the creative inventory. */
public class VanillaSlotInjector {
	// Slot position (relative to the screen's top-left).
	private static final int SLOT_X = 77;
	private static final int SLOT_Y = 8;

	// Button on the creative Inventory tab that opens the equip screen.
	private static final int CREATIVE_BUTTON_X = 177;
	private static final int CREATIVE_BUTTON_Y = 6;

	// Back-to-creative button on the equip screen.
	private static final int BACK_BUTTON_X = 152;
	private static final int BACK_BUTTON_Y = 8;

	/**
	 * 18 is the 16-pixel icon plus one pixel of bevel on each side; the hit boxes use the same
	 * size, so with CREATIVE_BUTTON_X at 177 the clickable columns run from guiLeft+176 to
	 * guiLeft+193.
	 */
	private static final int SLOT_SIZE = 18;
	private static final int SLOT_DARK = 0xFF373737;  // top/left bevel shadow
	private static final int SLOT_FILL = 0xFF8B8B8B;  // interior fill (shown when empty)
	private static final int SLOT_LIGHT = 0xFFFFFFFF; // bottom/right bevel highlight

	private static final ResourceLocation SURVIVAL_BUTTON_ICON = new ResourceLocation("rpg_backpacks", "textures/survival_button.png");
	private static final ResourceLocation BACK_TO_CREATIVE_ICON = new ResourceLocation("rpg_backpacks", "textures/survival_button_inventory.png");
	private static final ResourceLocation GHOST_ITEM_ICON = new ResourceLocation("rpg_backpacks", "textures/item/backpack_ghost_item.png");

	private static boolean isOnInventoryTab() {
		// Reads the creative screen's static selected tab; false when no tab has been set yet.
		CreativeModeTab tab = CreativeModeInventoryScreen.f_98507_;
		return tab != null && tab.m_257962_() == CreativeModeTab.Type.INVENTORY;
	}

	private static boolean isOverCreativeButton(CreativeModeInventoryScreen screen, double mouseX, double mouseY) {
		// The box starts one pixel up and left of the icon, matching the bevel area, and its upper
		// bounds are exclusive.
		int x = screen.getGuiLeft() + CREATIVE_BUTTON_X - 1;
		int y = screen.getGuiTop() + CREATIVE_BUTTON_Y - 1;
		return mouseX >= x && mouseX < x + SLOT_SIZE && mouseY >= y && mouseY < y + SLOT_SIZE;
	}

	private static boolean isOverBackButton(CreativeEquipScreen screen, double mouseX, double mouseY) {
		// With BACK_BUTTON_X 152 and BACK_BUTTON_Y 8, the box covers guiLeft+151 to guiLeft+168
		// and guiTop+7 to guiTop+24.
		int x = screen.getGuiLeft() + BACK_BUTTON_X - 1;
		int y = screen.getGuiTop() + BACK_BUTTON_Y - 1;
		return mouseX >= x && mouseX < x + SLOT_SIZE && mouseY >= y && mouseY < y + SLOT_SIZE;
	}

	@SubscribeEvent
	public void onCreativeButtonClick(ScreenEvent.MouseButtonPressed.Pre event) {
		if (event.getScreen() instanceof CreativeModeInventoryScreen screen) {
			// Only a left click (button 0) over the icon on the Inventory tab is taken; any other
			// click falls through to the creative screen.
			if (event.getButton() != 0 || !isOnInventoryTab() || !isOverCreativeButton(screen, event.getMouseX(), event.getMouseY()))
				return;
			LocalPlayer player = Minecraft.m_91087_().f_91074_;
			if (player == null)
				return;
			// The screen swap is deferred to the client's task queue.
			Minecraft.m_91087_().execute(() -> {
				// Make the player's inventory menu the open container for the equip screen.
				player.f_36096_ = player.f_36095_;
				Minecraft.m_91087_().m_91152_(new CreativeEquipScreen(player));
			});
			// Cancelling stops the creative screen from also treating the click as a slot or tab
			// click at that spot.
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void onBackButtonClick(ScreenEvent.MouseButtonPressed.Pre event) {
		if (event.getScreen() instanceof CreativeEquipScreen screen) {
			Minecraft minecraft = Minecraft.m_91087_();
			LocalPlayer player = minecraft.f_91074_;
			// A missing player or a click outside the button leaves the event to the equip
			// screen's normal slot handling.
			if (player == null || event.getButton() != 0 || !isOverBackButton(screen, event.getMouseX(), event.getMouseY()))
				return;
			Minecraft.m_91087_().execute(() -> {
				// enabledFeatures and operatorItemsTab are read when the task runs, and a
				// brand-new creative screen is built from them, not a reused one.
				FeatureFlagSet enabledFeatures = player.f_108617_.m_247016_();
				boolean operatorItemsTab = minecraft.f_91066_.m_257871_().m_231551_();
				Minecraft.m_91087_().m_91152_(new CreativeModeInventoryScreen(player, enabledFeatures, operatorItemsTab));
			});
			event.setCanceled(true);
		}
	}

	// Draws the bevelled equip slot onto the survival inventory and the creative equip screen backgrounds.
	@SubscribeEvent
	public void onContainerBackground(ContainerScreenEvent.Render.Background event) {
		AbstractContainerScreen<?> screen = event.getContainerScreen();
		// Any other container screen is left untouched.
		if (!(screen instanceof InventoryScreen) && !(screen instanceof CreativeEquipScreen))
			return;
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		if (player == null)
			return;
		// Example: with guiLeft 100 and guiTop 50 the icon origin is (177, 58), and the bevel
		// spans x 176 to 193 and y 57 to 74.
		renderSlotBevel(event.getGuiGraphics(), player, screen.getGuiLeft() + SLOT_X, screen.getGuiTop() + SLOT_Y);
	}

	@SubscribeEvent
	public void onScreenRender(ScreenEvent.Render.Post event) {
		// Only shown on the built-in Inventory tab of the creative screen.
		if (event.getScreen() instanceof CreativeModeInventoryScreen screen && isOnInventoryTab()) {
			int x = screen.getGuiLeft() + CREATIVE_BUTTON_X;
			int y = screen.getGuiTop() + CREATIVE_BUTTON_Y;
			// The whole 16x16 texture is drawn at the icon origin after the screen has rendered,
			// so it sits on top; the tooltip only appears while the mouse is inside the hit box.
			event.getGuiGraphics().m_280163_(SURVIVAL_BUTTON_ICON, x, y, 0.0F, 0.0F, 16, 16, 16, 16);
			if (isOverCreativeButton(screen, event.getMouseX(), event.getMouseY()))
				event.getGuiGraphics().m_280557_(Minecraft.m_91087_().f_91062_, Component.m_237115_("gui.rpg_backpacks.open_equip_screen"), event.getMouseX(), event.getMouseY());
		}
	}

	@SubscribeEvent
	public void onCreativeEquipScreenRender(ScreenEvent.Render.Post event) {
		if (event.getScreen() instanceof CreativeEquipScreen screen) {
			int x = screen.getGuiLeft() + BACK_BUTTON_X;
			int y = screen.getGuiTop() + BACK_BUTTON_Y;
			// Drawn after the equip screen has rendered, in the same way as the creative button,
			// with its own tooltip key.
			event.getGuiGraphics().m_280163_(BACK_TO_CREATIVE_ICON, x, y, 0.0F, 0.0F, 16, 16, 16, 16);
			if (isOverBackButton(screen, event.getMouseX(), event.getMouseY()))
				event.getGuiGraphics().m_280557_(Minecraft.m_91087_().f_91062_, Component.m_237115_("gui.rpg_backpacks.back_to_creative"), event.getMouseX(), event.getMouseY());
		}
	}

	private void renderSlotBevel(GuiGraphics guiGraphics, LocalPlayer player, int slotX, int slotY) {
		// bevel anchored one pixel above/left of the vanilla 16x16 icon, like vanilla's own slots
		int x = slotX - 1;
		int y = slotY - 1;
		// A player without the capability is treated as having an empty slot.
		ItemStack stored = player.getCapability(BackpackCapabilityHandler.BACKPACK_SLOT)
				.map(BackpackSlotHandler::getBackpack).orElse(ItemStack.f_41583_);
		// 3D bevel (like a vanilla inventory slot): dark top/left, light bottom/right.
		guiGraphics.m_280509_(x, y, x + SLOT_SIZE, y + 1, SLOT_DARK);
		guiGraphics.m_280509_(x, y, x + 1, y + SLOT_SIZE, SLOT_DARK);
		// The light edges are drawn after the dark ones, so the bottom-left and top-right corner
		// pixels end up light.
		guiGraphics.m_280509_(x, y + SLOT_SIZE - 1, x + SLOT_SIZE, y + SLOT_SIZE, SLOT_LIGHT);
		guiGraphics.m_280509_(x + SLOT_SIZE - 1, y, x + SLOT_SIZE, y + SLOT_SIZE, SLOT_LIGHT);
		// When a backpack is worn, neither the fill nor the ghost is drawn, and the screen's own
		// background shows inside the bevel.
		if (stored.m_41619_()) {
			guiGraphics.m_280509_(x + 1, y + 1, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, SLOT_FILL);
			// Ghost backpack icon marks the empty slot.
			guiGraphics.m_280163_(GHOST_ITEM_ICON, slotX, slotY, 0.0F, 0.0F, 16, 16, 16, 16);
		}
	}
}
