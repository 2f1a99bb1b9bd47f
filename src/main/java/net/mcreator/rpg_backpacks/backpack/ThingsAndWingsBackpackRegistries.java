/*
 * Registers the backpack subsystem with Forge: one menu type, one smithing-upgrade recipe
 * serializer and one loot-modifier codec, all under the "rpg_backpacks" namespace. It also
 * subscribes five handler instances to the Forge event bus and hands seventeen packet types to the
 * mod's network channel. The static fields are built when the class loads, but their
 * RegistryObjects only gain values after init has attached each DeferredRegister to the mod event
 * bus. For that reason, init must run while the mod is being constructed, before the registry
 * events fire.
 */
package net.mcreator.rpg_backpacks.backpack;

import com.mojang.serialization.Codec;

import net.mcreator.rpg_backpacks.RpgBackpacksMod;
import net.mcreator.rpg_backpacks.backpack.capability.BackpackCapabilityHandler;
import net.mcreator.rpg_backpacks.backpack.loot.BackpackLootModifier;
import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.mcreator.rpg_backpacks.backpack.network.GridClickPacket;
import net.mcreator.rpg_backpacks.backpack.network.LockCellPacket;
import net.mcreator.rpg_backpacks.backpack.network.LockUtilityPacket;
import net.mcreator.rpg_backpacks.backpack.network.MoveCellsPacket;
import net.mcreator.rpg_backpacks.backpack.network.OpenBackpackPacket;
import net.mcreator.rpg_backpacks.backpack.network.RefundBudgetPacket;
import net.mcreator.rpg_backpacks.backpack.network.RefundCellPacket;
import net.mcreator.rpg_backpacks.backpack.network.RefundFailedPacket;
import net.mcreator.rpg_backpacks.backpack.network.RotateItemPacket;
import net.mcreator.rpg_backpacks.backpack.network.SetAnvilNamePacket;
import net.mcreator.rpg_backpacks.backpack.network.SyncGridPacket;
import net.mcreator.rpg_backpacks.backpack.network.SyncWornBackpackPacket;
import net.mcreator.rpg_backpacks.backpack.network.ToggleMutePacket;
import net.mcreator.rpg_backpacks.backpack.network.ToggleSortModePacket;
import net.mcreator.rpg_backpacks.backpack.network.UnlockCellPacket;
import net.mcreator.rpg_backpacks.backpack.network.UnlockUtilityPacket;
import net.mcreator.rpg_backpacks.backpack.recipe.BackpackSmithingUpgradeRecipe;
import net.mcreator.rpg_backpacks.backpack.utility.OpenUtilityPacket;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Wires the backpack subsystem into Forge.
 * {@link #init} registers the deferred registers on the mod event bus; {@link #registerEvents}
 * registers the backpack event handlers on the Forge event bus; {@link #registerNetworking}
 * adds the backpack packets.
 */
public class ThingsAndWingsBackpackRegistries {

	public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES,
			"rpg_backpacks");
	/**
	 * IForgeMenuType.create builds a menu type whose client-side factory also receives the extra
	 * buffer the server sends on opening, so BackpackMenu::new has to accept that buffer along
	 * with the window id and player inventory.
	 */
	public static final RegistryObject<MenuType<BackpackMenu>> BACKPACK_MENU = MENU_TYPES.register("backpack",
			() -> IForgeMenuType.create(BackpackMenu::new));

	/** Smithing-table recipe that upgrades a backpack. */
	public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(
			ForgeRegistries.RECIPE_SERIALIZERS, "rpg_backpacks");
	/**
	 * Recipe JSON files whose type is rpg_backpacks:backpack_smithing_upgrade are parsed by a new
	 * BackpackSmithingUpgradeRecipe.Serializer, created when the registry event fires.
	 */
	public static final RegistryObject<RecipeSerializer<BackpackSmithingUpgradeRecipe>> BACKPACK_SMITHING_UPGRADE =
			RECIPE_SERIALIZERS.register("backpack_smithing_upgrade", BackpackSmithingUpgradeRecipe.Serializer::new);

	/** Global loot modifier for backpack loot. */
	public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
			DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "rpg_backpacks");
	/**
	 * The supplier returns the shared BackpackLootModifier.CODEC instead of building one, so
	 * loot-modifier JSON with type rpg_backpacks:backpack_loot decodes through that same codec.
	 */
	public static final RegistryObject<Codec<BackpackLootModifier>> BACKPACK_LOOT =
			LOOT_MODIFIER_SERIALIZERS.register("backpack_loot", () -> BackpackLootModifier.CODEC);

	/**
	 * Each DeferredRegister must be attached to the mod event bus. Leaving one out means its
	 * RegistryObject is never filled, and calling get() on it throws.
	 */
	public static void init(IEventBus modEventBus) {
		MENU_TYPES.register(modEventBus);
		RECIPE_SERIALIZERS.register(modEventBus);
		LOOT_MODIFIER_SERIALIZERS.register(modEventBus);
	}

	public static void registerEvents() {
		MinecraftForge.EVENT_BUS.register(new BackpackCapabilityHandler());
		MinecraftForge.EVENT_BUS.register(new PouchTiers());
		MinecraftForge.EVENT_BUS.register(new BackpackUpgrades());
		MinecraftForge.EVENT_BUS.register(new InventoryMenuReplacer());
		MinecraftForge.EVENT_BUS.register(new UtilityTicking());
	}

	/**
	 * Each call passes the packet class, an encoder that writes it to the buffer, a constructor
	 * that reads it back from a buffer, and a handler. Because this one method declares every
	 * backpack packet for both client and server, a new packet only needs one added call here.
	 */
	public static void registerNetworking() {
		RpgBackpacksMod.addNetworkMessage(GridClickPacket.class, GridClickPacket::encode,
				GridClickPacket::new, GridClickPacket::handle);
		RpgBackpacksMod.addNetworkMessage(SyncGridPacket.class, SyncGridPacket::encode,
				SyncGridPacket::new, SyncGridPacket::handle);
		RpgBackpacksMod.addNetworkMessage(OpenBackpackPacket.class, OpenBackpackPacket::encode,
				OpenBackpackPacket::new, OpenBackpackPacket::handle);
		RpgBackpacksMod.addNetworkMessage(RotateItemPacket.class, RotateItemPacket::encode,
				RotateItemPacket::new, RotateItemPacket::handle);
		RpgBackpacksMod.addNetworkMessage(UnlockCellPacket.class, UnlockCellPacket::encode,
				UnlockCellPacket::new, UnlockCellPacket::handle);
		RpgBackpacksMod.addNetworkMessage(LockCellPacket.class, LockCellPacket::encode,
				LockCellPacket::new, LockCellPacket::handle);
		RpgBackpacksMod.addNetworkMessage(RefundCellPacket.class, RefundCellPacket::encode,
				RefundCellPacket::new, RefundCellPacket::handle);
		RpgBackpacksMod.addNetworkMessage(RefundBudgetPacket.class, RefundBudgetPacket::encode,
				RefundBudgetPacket::new, RefundBudgetPacket::handle);
		RpgBackpacksMod.addNetworkMessage(RefundFailedPacket.class, RefundFailedPacket::encode,
				RefundFailedPacket::new, RefundFailedPacket::handle);
		RpgBackpacksMod.addNetworkMessage(MoveCellsPacket.class, MoveCellsPacket::encode,
				MoveCellsPacket::new, MoveCellsPacket::handle);
		// OpenUtilityPacket comes from the utility package rather than the network package, but it
		// is registered the same way as the others.
		RpgBackpacksMod.addNetworkMessage(OpenUtilityPacket.class, OpenUtilityPacket::encode,
				OpenUtilityPacket::new, OpenUtilityPacket::handle);
		RpgBackpacksMod.addNetworkMessage(SetAnvilNamePacket.class, SetAnvilNamePacket::encode,
				SetAnvilNamePacket::new, SetAnvilNamePacket::handle);
		RpgBackpacksMod.addNetworkMessage(UnlockUtilityPacket.class, UnlockUtilityPacket::encode,
				UnlockUtilityPacket::new, UnlockUtilityPacket::handle);
		RpgBackpacksMod.addNetworkMessage(LockUtilityPacket.class, LockUtilityPacket::encode,
				LockUtilityPacket::new, LockUtilityPacket::handle);
		RpgBackpacksMod.addNetworkMessage(ToggleSortModePacket.class, ToggleSortModePacket::encode,
				ToggleSortModePacket::new, ToggleSortModePacket::handle);
		RpgBackpacksMod.addNetworkMessage(ToggleMutePacket.class, ToggleMutePacket::encode,
				ToggleMutePacket::new, ToggleMutePacket::handle);
		RpgBackpacksMod.addNetworkMessage(SyncWornBackpackPacket.class, SyncWornBackpackPacket::encode,
				SyncWornBackpackPacket::new, SyncWornBackpackPacket::handle);
	}
}
