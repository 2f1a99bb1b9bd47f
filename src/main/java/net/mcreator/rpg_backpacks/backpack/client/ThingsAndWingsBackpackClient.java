/*
 * Wires up the client side: init must be given the mod event bus during loading, so that each
 * registration event reaches its listener. Mod-bus listeners register the open-backpack key, the
 * backpack model layer definition, the backpack screen and a render layer on each player skin. Two
 * handler objects, for key ticks and screen events, go on the Forge game bus instead.
 */
package net.mcreator.rpg_backpacks.backpack.client;

import net.mcreator.rpg_backpacks.backpack.ThingsAndWingsBackpackRegistries;
import net.mcreator.rpg_backpacks.backpack.client.render.BackpackModel;
import net.mcreator.rpg_backpacks.backpack.client.render.BackpackRenderLayer;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Client-side wiring: keybind, backpack model layer, player render layer, and screens. */
public class ThingsAndWingsBackpackClient {
	public static void init(IEventBus modBus) {
		modBus.addListener(ThingsAndWingsBackpackClient::clientSetup);
		modBus.addListener((RegisterKeyMappingsEvent event) -> event.register(ThingsAndWingsKeyMappings.OPEN_BACKPACK));
		modBus.addListener((EntityRenderersEvent.RegisterLayerDefinitions event) -> event.registerLayerDefinition(BackpackModel.LAYER_LOCATION, BackpackModel::createBodyLayer));
		modBus.addListener(ThingsAndWingsBackpackClient::addLayers);
		// Tick and screen events are fired on the game bus, so these two handlers would never
		// receive them on the mod bus.
		MinecraftForge.EVENT_BUS.register(new ThingsAndWingsKeyMappings());
		MinecraftForge.EVENT_BUS.register(new VanillaSlotInjector());
	}

	private static void clientSetup(FMLClientSetupEvent event) {
		// Binding the backpack menu type to BackpackScreen is pushed through enqueueWork so that
		// it runs on the main thread after setup, not on the parallel setup worker.
		event.enqueueWork(() -> MenuScreens.m_96206_(ThingsAndWingsBackpackRegistries.BACKPACK_MENU.get(), (menu, inv, title) -> new BackpackScreen(menu, inv, title)));
	}

	private static void addLayers(EntityRenderersEvent.AddLayers event) {
		for (String skin : event.getSkins()) {
			// Each skin gets its own BackpackRenderLayer instance; a skin name that yields no
			// renderer is skipped instead of failing.
			LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer = event.getSkin(skin);
			if (renderer != null)
				renderer.m_115326_(new BackpackRenderLayer<>(renderer, event.getEntityModels()));
		}
	}
}
