/*
 * Starts the mod through Host, checks what loading registers, then drives the open-backpack key
 * and item use the way the game does, asserting on both the server menu and the client screen.
 * wear() puts a stack into the player's BACKPACK_SLOT capability and returns that same instance,
 * so callers can attach data after wearing it. pressB() clicks the key mapping and runs one Host
 * tick before the assertions. StationPanelsTest and UtilityPanelsTest reuse both helpers to open
 * backpacks.
 */
package net.mcreator.rpg_backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.mcreator.rpg_backpacks.backpack.BackpackItems;
import net.mcreator.rpg_backpacks.backpack.ThingsAndWingsBackpackRegistries;
import net.mcreator.rpg_backpacks.backpack.capability.BackpackCapabilityHandler;
import net.mcreator.rpg_backpacks.backpack.client.BackpackScreen;
import net.mcreator.rpg_backpacks.backpack.client.ThingsAndWingsKeyMappings;
import net.mcreator.rpg_backpacks.backpack.grid.BackpackGridInventory;
import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.mcreator.rpg_backpacks.init.RpgBackpacksModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Loading the mod and opening a backpack, as the game does it. */
class StartTest {
    @BeforeEach
    void start() throws Exception {
        Host.start();
    }

    static ItemStack wear(Item item) {
        ItemStack stack = new ItemStack(item);
        // Only when the capability is present is the stack worn; the stack is returned either way,
        // so callers keep a reference to the worn instance.
        Host.serverPlayer.getCapability(BackpackCapabilityHandler.BACKPACK_SLOT).ifPresent(slot -> slot.setBackpack(stack));
        return stack;
    }

    static void pressB() {
        ThingsAndWingsKeyMappings.OPEN_BACKPACK.click();
        Host.tick();
    }

    @Test
    void loadingRegistersItemsMenuSerializerCodecPacketsAndTab() throws Exception {
        List<String> ids = List.of("backpack", "pouch", "iron_pouch", "copper_backpack", "membrane_backpack", "netherite_backpack");
        // Each id must resolve to a registered Item under the rpg_backpacks namespace.
        for (String id : ids)
            assertTrue(ForgeRegistries.ITEMS.getValue(new ResourceLocation("rpg_backpacks", id)) instanceof Item, id);
        assertTrue(ThingsAndWingsBackpackRegistries.BACKPACK_MENU.isPresent());
        assertSame(ThingsAndWingsBackpackRegistries.BACKPACK_SMITHING_UPGRADE.get(),
                ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation("rpg_backpacks", "backpack_smithing_upgrade")));
        assertTrue(ThingsAndWingsBackpackRegistries.BACKPACK_LOOT.isPresent());
        // The packet handler's private "messages" map is read through reflection. Its size of 17
        // pins the count of registered message types, so adding or removing a packet means
        // changing this number.
        Field messages = RpgBackpacksMod.PACKET_HANDLER.getClass().getDeclaredField("messages");
        messages.setAccessible(true);
        assertEquals(17, ((Map<?, ?>) messages.get(RpgBackpacksMod.PACKET_HANDLER)).size());
        // The creative tab must list the six items in exactly this order.
        List<Item> tab = Host.TAB_CONTENTS.get(CreativeModeTabs.f_256869_).stream().map(ItemStack::m_41720_).toList();
        assertEquals(List.of(RpgBackpacksModItems.BACKPACK.get(), RpgBackpacksModItems.POUCH.get(), RpgBackpacksModItems.IRON_POUCH.get(),
                RpgBackpacksModItems.COPPER_BACKPACK.get(), RpgBackpacksModItems.MEMBRANE_BACKPACK.get(), RpgBackpacksModItems.NETHERITE_BACKPACK.get()), tab);
        // The access transformer must contain these lines; the tests in this package themselves
        // read f_36095_ and read and assign f_36081_.
        String at = new String(RpgBackpacksMod.class.getResourceAsStream("/META-INF/accesstransformer.cfg").readAllBytes());
        for (String line : List.of("public-f net.minecraft.world.entity.player.Player f_36095_", "public net.minecraft.world.entity.player.Player f_36081_",
                "public net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen f_98507_"))
            assertTrue(at.contains(line), line);
    }

    @Test
    void keyBOpensTheWornBackpackOnBothSides() {
        ItemStack worn = new ItemStack(RpgBackpacksModItems.COPPER_BACKPACK.get());
        BackpackGridInventory grid = new BackpackGridInventory(3);
        grid.handleClick(1, 1, new ItemStack(Items.f_42516_, 5), false);
        // Only grid data is stored, with no Utility compound, so the open path must cope without
        // one.
        worn.m_41784_().m_128365_(BackpackMenu.DATA_KEY, grid.save());
        Host.serverPlayer.getCapability(BackpackCapabilityHandler.BACKPACK_SLOT).ifPresent(slot -> slot.setBackpack(worn));
        pressB();
        BackpackMenu server = assertInstanceOf(BackpackMenu.class, Host.serverPlayer.f_36096_);
        // The server menu works on the very stack instance that is worn, so changes to the menu
        // write into the player's backpack.
        assertSame(worn, server.getBackingStack());
        BackpackScreen screen = assertInstanceOf(BackpackScreen.class, Minecraft.m_91087_().f_91080_);
        BackpackMenu client = screen.m_6262_();
        assertSame(client, Host.localPlayer.f_36096_);
        // Matching f_38840_ values tie the client menu to the server menu.
        assertEquals(server.f_38840_, client.f_38840_);
        assertEquals(BackpackItems.Palette.COPPER, client.getPalette());
        assertEquals(1, client.getGrid().getEntries().size());
        // The client grid must save to the same compound as the server grid, showing the contents
        // were synced to the client.
        assertEquals(server.getGrid().save(), client.getGrid().save());
    }

    @Test
    void keyBWithNothingWornOpensNothingAndTellsThePlayer() {
        pressB();
        // With nothing worn, the player's open menu stays the same object as f_36095_.
        assertSame(Host.serverPlayer.f_36095_, Host.serverPlayer.f_36096_);
        assertNull(Minecraft.m_91087_().f_91080_);
        // Exactly one message is sent, built from this translation key.
        assertEquals(List.of(Component.m_237115_("message.rpg_backpacks.no_backpack_equipped")), Host.serverPlayer.messages);
    }

    @Test
    void aHeldBackpackOpensAndClosesOnceNoLongerHeld() {
        Host.serverPlayer.f_36093_.m_6836_(0, new ItemStack(RpgBackpacksModItems.BACKPACK.get()));
        Host.useItem(InteractionHand.MAIN_HAND);
        assertInstanceOf(BackpackMenu.class, Host.serverPlayer.f_36096_);
        assertInstanceOf(BackpackScreen.class, Minecraft.m_91087_().f_91080_);
        // Clearing slot 0 and running one tick is enough to close both menu and screen, with no
        // explicit close action.
        Host.serverPlayer.f_36093_.m_6836_(0, ItemStack.f_41583_);
        Host.tick();
        assertSame(Host.serverPlayer.f_36095_, Host.serverPlayer.f_36096_);
        assertNull(Minecraft.m_91087_().f_91080_);
    }
}
