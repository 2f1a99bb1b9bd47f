/*
 * Adds all six mod items to one existing creative tab whenever the game builds tab contents.
 * REGISTRY is typed for creative tabs but registers none in this class.
 */
package net.mcreator.rpg_backpacks.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;

/**
 * BuildCreativeModeTabContentsEvent is posted on the mod bus, so subscribing on the Forge bus
 * would leave the handler uncalled.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class RpgBackpacksModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "rpg_backpacks");

	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// The event fires once per tab, and this check limits the additions to one tab. Resource
		// keys are interned, so == compares them correctly, and the items show in the order of the
		// calls below.
		if (tabData.getTabKey() == CreativeModeTabs.f_256869_) {
			tabData.m_246326_(RpgBackpacksModItems.BACKPACK.get());
			tabData.m_246326_(RpgBackpacksModItems.POUCH.get());
			tabData.m_246326_(RpgBackpacksModItems.IRON_POUCH.get());
			tabData.m_246326_(RpgBackpacksModItems.COPPER_BACKPACK.get());
			tabData.m_246326_(RpgBackpacksModItems.MEMBRANE_BACKPACK.get());
			tabData.m_246326_(RpgBackpacksModItems.NETHERITE_BACKPACK.get());
		}
	}
}
