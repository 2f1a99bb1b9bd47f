package net.mcreator.rpg_backpacks.backpack.capability;

import net.mcreator.rpg_backpacks.RpgBackpacksMod;
import net.mcreator.rpg_backpacks.backpack.network.SyncWornBackpackPacket;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Attaches the worn-backpack capability to players, persists it across respawn, and
 * drops the backpack as an item when the player dies.
 */
public class BackpackCapabilityHandler {
	/**
	 * The anonymous CapabilityToken subclass carries the BackpackSlotHandler type argument, which
	 * CapabilityManager.get uses to resolve the capability instance.
	 */
	public static final Capability<BackpackSlotHandler> BACKPACK_SLOT = CapabilityManager.get(new CapabilityToken<>() {
	});
	/**
	 * Key under which the provider is attached to each player and its data saved. Changing it
	 * leaves existing saved backpacks unread.
	 */
	private static final ResourceLocation ID = new ResourceLocation("rpg_backpacks", "backpack_slot");

	@SubscribeEvent
	public void attach(AttachCapabilitiesEvent<Entity> event) {
		// Only players get the slot. Every other entity is skipped.
		if (event.getObject() instanceof Player player) {
			Provider provider = new Provider(player);
			event.addCapability(ID, provider);
			// Invalidates the LazyOptional when the player's capabilities are invalidated, so held
			// references stop resolving to a stale handler.
			event.addListener(provider.optional::invalidate);
		}
	}

	@SubscribeEvent
	public void clonePlayer(PlayerEvent.Clone event) {
		// Copies the worn stack into the new player object. If either side lacks the capability,
		// nothing is copied. On the server the new handler's sync listener fires, so clients see
		// the copied backpack. The original's capabilities were invalidated when it was removed, so
		// they are revived for the copy and invalidated again after it.
		event.getOriginal().reviveCaps();
		event.getOriginal().getCapability(BACKPACK_SLOT).ifPresent(oldCap -> event.getEntity().getCapability(BACKPACK_SLOT).ifPresent(newCap -> newCap.setBackpack(oldCap.getBackpack())));
		event.getOriginal().invalidateCaps();
	}

	/** Sends the tracked player's worn backpack to the player who starts tracking them. */
	@SubscribeEvent
	public void startTracking(PlayerEvent.StartTracking event) {
		if (event.getTarget() instanceof ServerPlayer target && event.getEntity() instanceof ServerPlayer observer) {
			// A target without the capability is sent as ItemStack.f_41583_, so the observer
			// always receives a definite state.
			ItemStack stack = target.getCapability(BACKPACK_SLOT).map(BackpackSlotHandler::getBackpack).orElse(ItemStack.f_41583_);
			// Goes only to the new observer. Existing trackers already hold this state.
			RpgBackpacksMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> observer), new SyncWornBackpackPacket(target.m_19879_(), stack));
		}
	}

	/** Pushes a player's worn backpack to the player and all trackers. */
	public static void syncWornBackpack(ServerPlayer player) {
		ItemStack stack = player.getCapability(BACKPACK_SLOT).map(BackpackSlotHandler::getBackpack).orElse(ItemStack.f_41583_);
		// TRACKING_ENTITY_AND_SELF includes the player, so their own client stays in step with
		// trackers.
		RpgBackpacksMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new SyncWornBackpackPacket(player.m_19879_(), stack));
	}

	@SubscribeEvent
	public void drops(LivingDropsEvent event) {
		if (event.getEntity() instanceof Player player) {
			player.getCapability(BACKPACK_SLOT).ifPresent(cap -> {
				ItemStack stack = cap.getBackpack();
				if (!stack.m_41619_()) {
					// The slot's stack is handed to the dropped entity. It is replaced next so the
					// respawn copy in clonePlayer cannot bring the same backpack back a second
					// time.
					event.getDrops().add(new ItemEntity(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), stack));
					cap.setBackpack(ItemStack.f_41583_);
				}
			});
		}
	}

	private static class Provider implements ICapabilityProvider, ICapabilitySerializable<CompoundTag> {
		private final BackpackSlotHandler handler = new BackpackSlotHandler();
		private LazyOptional<BackpackSlotHandler> optional = LazyOptional.of(() -> handler);

		private Provider(Player player) {
			// Only server-side players get a sync listener. Client-side handlers keep the no-op
			// default.
			if (player instanceof ServerPlayer serverPlayer)
				handler.setSyncListener(() -> BackpackCapabilityHandler.syncWornBackpack(serverPlayer));
		}

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// The side argument is ignored. Any other capability gets an empty optional. Asked again
			// after its player's capabilities were revived, it hands out a new optional.
			if (!optional.isPresent())
				optional = LazyOptional.of(() -> handler);
			return cap == BACKPACK_SLOT ? optional.cast() : LazyOptional.empty();
		}

		@Override
		public CompoundTag serializeNBT() {
			return handler.serializeNBT();
		}

		@Override
		public void deserializeNBT(CompoundTag nbt) {
			handler.deserializeNBT(nbt);
		}
	}
}
