/*
 * Registers the single menu type behind the backpack screen, under the mod's namespace.
 */
package net.mcreator.rpg_backpacks.init;

import net.mcreator.rpg_backpacks.world.inventory.BackpackGUIExampleMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RpgBackpacksModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "rpg_backpacks");
	/**
	 * IForgeMenuType.create wants a factory taking a window id, an inventory and a
	 * FriendlyByteBuf. The client can then build the menu from extra data the server writes when
	 * it opens the screen.
	 */
	public static final RegistryObject<MenuType<BackpackGUIExampleMenu>> BACKPACK_GUI_EXAMPLE = REGISTRY.register("backpack_gui_example", () -> IForgeMenuType.create(BackpackGUIExampleMenu::new));
}
