/*
 * Defines the open-backpack key binding, defaulting to B and active only in game, and at the end
 * of each client tick sends one OpenBackpackPacket to the server for each press of it.
 */
package net.mcreator.rpg_backpacks.backpack.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.rpg_backpacks.RpgBackpacksMod;
import net.mcreator.rpg_backpacks.backpack.network.OpenBackpackPacket;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ThingsAndWingsKeyMappings {
	// 66 is the GLFW key code for B
	public static final KeyMapping OPEN_BACKPACK = new KeyMapping("key.rpg_backpacks.open_backpack", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 66, "key.categories.rpg_backpacks");

	@SubscribeEvent
	public void onClientTick(TickEvent.ClientTickEvent event) {
		// Nothing is sent while the client has no player, so presses are only acted on in a world.
		if (event.phase == TickEvent.Phase.END && Minecraft.m_91087_().f_91074_ != null) {
			// The loop repeats while the mapping still reports a press, so several presses made
			// within one tick each send their own packet.
			while (OPEN_BACKPACK.m_90859_())
				RpgBackpacksMod.PACKET_HANDLER.sendToServer(new OpenBackpackPacket());
		}
	}
}
