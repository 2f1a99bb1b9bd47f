/*
 * Mod entry point: the constructor registers the item, tab and menu registries and the backpack
 * registries on the mod event bus, then hooks up events and networking, and runs the client setup
 * only on the client distribution. One SimpleChannel, named rpg_backpacks:rpg_backpacks, carries
 * every packet. addNetworkMessage takes message ids from a shared counter in call order, so client
 * and server must register the same messages in the same order to agree on ids.
 */
package net.mcreator.rpg_backpacks;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.backpack.ThingsAndWingsBackpackRegistries;
import net.mcreator.rpg_backpacks.backpack.client.ThingsAndWingsBackpackClient;
import net.mcreator.rpg_backpacks.init.RpgBackpacksModItems;
import net.mcreator.rpg_backpacks.init.RpgBackpacksModMenus;
import net.mcreator.rpg_backpacks.init.RpgBackpacksModTabs;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod("rpg_backpacks")
public class RpgBackpacksMod {
	public static final String MODID = "rpg_backpacks";

	public RpgBackpacksMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		RpgBackpacksModItems.REGISTRY.register(bus);
		RpgBackpacksModTabs.REGISTRY.register(bus);
		RpgBackpacksModMenus.REGISTRY.register(bus);
		ThingsAndWingsBackpackRegistries.init(bus);
		ThingsAndWingsBackpackRegistries.registerEvents();
		ThingsAndWingsBackpackRegistries.registerNetworking();
		// The client-only setup is reached only on the client distribution, so a dedicated server
		// never runs ThingsAndWingsBackpackClient.init.
		if (FMLEnvironment.dist == Dist.CLIENT)
			ThingsAndWingsBackpackClient.init(bus);
	}

	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both accept predicates compare the other side's version with "1", so a peer that reports any
	 * other string is refused on connect.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	/**
	 * The counter is not synchronized and is incremented after each registration, so the first
	 * message gets id 0, the second gets 1, and so on.
	 */
	private static int messageID = 0;

	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}
}
