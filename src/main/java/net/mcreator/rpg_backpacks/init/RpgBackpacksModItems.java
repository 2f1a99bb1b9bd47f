/*
 * Declares the six items under the "rpg_backpacks" namespace through one deferred register. Each
 * field is a lazy handle: its supplier runs only when the registry event fires, after REGISTRY has
 * been attached to a mod event bus. Only then can get() return the item.
 */
package net.mcreator.rpg_backpacks.init;

import net.mcreator.rpg_backpacks.item.BackpackItem;
import net.mcreator.rpg_backpacks.item.CopperBackpackItem;
import net.mcreator.rpg_backpacks.item.IronPouchItem;
import net.mcreator.rpg_backpacks.item.MembraneBackpackItem;
import net.mcreator.rpg_backpacks.item.NetheriteBackpackItem;
import net.mcreator.rpg_backpacks.item.PouchItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RpgBackpacksModItems {
	/**
	 * The namespace string becomes the first half of every id, such as "rpg_backpacks:backpack",
	 * so it has to match the mod id.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "rpg_backpacks");
	/**
	 * The supplier builds a new item on each call, so only the registry should call it. Other
	 * code, such as the tab listener, reads the item through BACKPACK.get().
	 */
	public static final RegistryObject<Item> BACKPACK = REGISTRY.register("backpack", () -> new BackpackItem());
	public static final RegistryObject<Item> POUCH = REGISTRY.register("pouch", () -> new PouchItem());
	public static final RegistryObject<Item> IRON_POUCH = REGISTRY.register("iron_pouch", () -> new IronPouchItem());
	public static final RegistryObject<Item> COPPER_BACKPACK = REGISTRY.register("copper_backpack", () -> new CopperBackpackItem());
	public static final RegistryObject<Item> MEMBRANE_BACKPACK = REGISTRY.register("membrane_backpack", () -> new MembraneBackpackItem());
	public static final RegistryObject<Item> NETHERITE_BACKPACK = REGISTRY.register("netherite_backpack", () -> new NetheriteBackpackItem());
}
