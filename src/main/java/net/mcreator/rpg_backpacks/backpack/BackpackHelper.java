package net.mcreator.rpg_backpacks.backpack;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.mcreator.rpg_backpacks.backpack.capability.BackpackCapabilityHandler;
import net.mcreator.rpg_backpacks.backpack.capability.BackpackSlotHandler;
import net.mcreator.rpg_backpacks.backpack.compat.CuriosCompat;
import net.mcreator.rpg_backpacks.backpack.grid.BackpackGridInventory;
import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.mcreator.rpg_backpacks.backpack.utility.UtilityItems;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkHooks;

/**
 * Small helpers around backpacks: where a player's backpack item currently is (hands / Curio / slot capability),
 * opening the backpack menu, and the re-open flag.
 */
public class BackpackHelper {

	/** Players whose backpack menu is being re-opened while a backpack menu is already open. */
	private static final Set<Player> REOPENING = Collections.newSetFromMap(new WeakHashMap<>());

	/** Consumes the re-open flag for this player (returns true if they're mid-reopen). */
	public static boolean consumeReopenFlag(Player player) {
		// Removing the entry clears the flag, so each flag is seen only once. The WeakHashMap
		// backing lets an unreferenced player drop out even if the flag is never consumed.
		return REOPENING.remove(player);
	}

	/**
	 * Looks for a backpack item on the player wherever they can wear one: a Curios slot if Curios is loaded and
	 * holds one, otherwise the {@link BackpackCapabilityHandler#BACKPACK_SLOT} capability.
	 */
	public static Optional<ItemStack> getWornBackpack(Player player) {
		// Curios is checked first, so a backpack in a Curios slot takes precedence over one in the
		// capability slot.
		if (ModList.get().isLoaded("curios")) {
			Optional<ItemStack> curios = CuriosCompat.getWornBackpack(player);
			if (curios.isPresent())
				return curios;
		}
		// With no capability this is an empty Optional. A slot stack for which m_41619_ is true
		// also gives an empty Optional.
		return player.getCapability(BackpackCapabilityHandler.BACKPACK_SLOT).map(BackpackSlotHandler::getBackpack).filter(bp -> !bp.m_41619_());
	}

	/**
	 * Null kind and index -1 mean no utility panel is active.
	 */
	public static void openBackpack(ServerPlayer player, ItemStack backpackStack, Predicate<Player> stillValidCheck) {
		openBackpackWithPanel(player, backpackStack, stillValidCheck, null, -1);
	}

	public static boolean stillHoldingABackpack(Player player) {
		return BackpackItems.isBackpack(player.m_21205_()) || BackpackItems.isBackpack(player.m_21206_());
	}


	/** Opens the backpack menu with the given active panel kind and utility index (or none). */
	public static void openBackpackWithPanel(ServerPlayer player, ItemStack backpackStack, Predicate<Player> stillValidCheck,
											 UtilityItems.Kind activePanelKind, int activePanelUtilityIndex) {
		// The reopen test must run before NetworkHooks.openScreen, because afterwards the open
		// menu is the new one. The flag then stays set until consumeReopenFlag removes it.
		boolean reopening = player.f_36096_ instanceof BackpackMenu;
		if (reopening) {
			// Already in the backpack GUI: flag the re-open instead of playing the open sound.
			REOPENING.add(player);
		} else {
			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11749_, SoundSource.BLOCKS, 1f, 1f);
		}
		// The client reads the extra data in the order written here: palette, then grid, then
		// panel state. Changing the order or the contents here breaks that read.
		NetworkHooks.openScreen(player, new MenuProvider() {
			@Override public Component m_5446_() {
				return backpackStack.m_41786_();
			}

			@Override public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player p) {
				return new BackpackMenu(id, inventory, backpackStack, stillValidCheck, activePanelKind, activePanelUtilityIndex);
			}
		}, buf -> {
			// A stack with no known palette is sent as BASE, so the buffer never carries a null
			// palette.
			buf.m_130068_(paletteOrBase(backpackStack));
			currentGrid(backpackStack).writeToBuf(buf);
			BackpackMenu.writePanelState(buf, activePanelKind, activePanelUtilityIndex);
		});
	}

	private static BackpackItems.Palette paletteOrBase(ItemStack backpackStack) {
		BackpackItems.Palette p = BackpackItems.paletteOf(backpackStack);
		return p != null ? p : BackpackItems.Palette.BASE;
	}

	private static BackpackGridInventory currentGrid(ItemStack backpackStack) {
		int maxRows = paletteOrBase(backpackStack).maxRows;
		// A stack with no tag gets a new grid sized to the tier's row cap, e.g. 2 rows for BASE.
		return backpackStack.m_41782_() ? BackpackGridInventory.load(backpackStack.m_41784_().m_128469_("BackpackData"), maxRows) : new BackpackGridInventory(maxRows);
	}


}
