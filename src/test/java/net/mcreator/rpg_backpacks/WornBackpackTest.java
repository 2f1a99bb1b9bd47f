/*
 * Tests the worn backpack through the Host test bed, whose start runs before every test. Each test
 * puts a backpack on the server player, either by clicking the inventory menu's last slot or
 * through StartTest.wear. It then posts game events on the Forge event bus and reads the
 * BACKPACK_SLOT capability of server and client players through worn(). The tests cover which
 * items the equip slot accepts, sync to the own client and to a tracking player, capability save
 * and load, respawn and death clones, and the Curios back slot taking precedence.
 */
package net.mcreator.rpg_backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rpg_backpacks.backpack.BackpackHelper;
import net.mcreator.rpg_backpacks.backpack.capability.BackpackCapabilityHandler;
import net.mcreator.rpg_backpacks.backpack.capability.BackpackSlotHandler;
import net.mcreator.rpg_backpacks.backpack.grid.BackpackGridInventory;
import net.mcreator.rpg_backpacks.backpack.menu.BackpackAwareInventoryMenu;
import net.mcreator.rpg_backpacks.backpack.menu.BackpackEquipSlot;
import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.mcreator.rpg_backpacks.init.RpgBackpacksModItems;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import top.theillusivec4.curios.api.CuriosApi;

/** The worn backpack: equip slot, sync, save, respawn, death and Curios. */
class WornBackpackTest {
    @BeforeEach
    void start() throws Exception {
        Host.start();
    }

    static ItemStack worn(Player player) {
        // Falls back to ItemStack.f_41583_ when the player lacks the BACKPACK_SLOT capability, so
        // callers always get a stack to test rather than an empty Optional.
        return player.getCapability(BackpackCapabilityHandler.BACKPACK_SLOT).map(BackpackSlotHandler::getBackpack).orElse(ItemStack.f_41583_);
    }

    /** Puts the stack on the cursor and left-clicks the equip slot (the menu's last slot), as the game does. */
    static void clickEquipSlot(ItemStack carried) {
        AbstractContainerMenu menu = Host.serverPlayer.f_36095_;
        menu.m_142503_(carried);
        menu.m_150399_(menu.f_38839_.size() - 1, 0, ClickType.PICKUP, Host.serverPlayer);
    }

    @Test
    void equipSlotTakesOnlyBackpacksAndSurvivesASecondJoin() {
        // The player's inventory menu must be the backpack-aware menu, and the same object must
        // also be held in f_36096_.
        AbstractContainerMenu menu = assertInstanceOf(BackpackAwareInventoryMenu.class, Host.serverPlayer.f_36095_);
        assertSame(menu, Host.serverPlayer.f_36096_);
        Slot slot = assertInstanceOf(BackpackEquipSlot.class, menu.f_38839_.get(menu.f_38839_.size() - 1));
        // Pins the equip slot's coordinates at 77 and 8, so a layout change shows up here.
        assertEquals(77, slot.f_40220_);
        assertEquals(8, slot.f_40221_);
        ItemStack pouch = new ItemStack(RpgBackpacksModItems.POUCH.get());
        // A pouch is refused by the slot, so the very same stack stays on the cursor.
        clickEquipSlot(pouch);
        assertSame(pouch, menu.m_142621_());
        // A plain item is refused too: nothing is worn and the cursor still holds that item.
        clickEquipSlot(new ItemStack(Items.f_42516_));
        assertTrue(worn(Host.serverPlayer).m_41619_());
        assertEquals(Items.f_42516_, menu.m_142621_().m_41720_());
        // A copper backpack is accepted, so the cursor ends up empty and the slot holds that
        // backpack.
        clickEquipSlot(new ItemStack(RpgBackpacksModItems.COPPER_BACKPACK.get()));
        assertTrue(menu.m_142621_().m_41619_());
        assertEquals(RpgBackpacksModItems.COPPER_BACKPACK.get(), worn(Host.serverPlayer).m_41720_());
        // Adding the player to a second level (a second join) must keep the existing menu object
        // rather than replace it.
        new ServerLevel().m_7967_(Host.serverPlayer);
        assertSame(menu, Host.serverPlayer.f_36095_);
    }

    @Test
    void equippedBackpackReachesOwnClientAndATrackingPlayer() {
        clickEquipSlot(new ItemStack(RpgBackpacksModItems.BACKPACK.get()));
        // Equipping on the server must put an equal stack into the local client player's slot.
        assertTrue(ItemStack.m_41728_(worn(Host.serverPlayer), worn(Host.localPlayer)));
        assertEquals(RpgBackpacksModItems.BACKPACK.get(), worn(Host.localPlayer).m_41720_());
        // A second player wearing a backpack; the host's client gets its copy (spawn), then starts tracking it.
        ServerPlayer other = new ServerPlayer(Host.serverLevel);
        Host.serverLevel.m_7967_(other);
        other.getCapability(BackpackCapabilityHandler.BACKPACK_SLOT).ifPresent(s -> s.setBackpack(new ItemStack(RpgBackpacksModItems.NETHERITE_BACKPACK.get())));
        Player copy = new AbstractClientPlayer(Host.clientLevel) {
        };
        // The client copy takes the other player's entity id, so a lookup by that id in the client
        // level finds it.
        copy.m_20234_(other.m_19879_());
        Host.clientLevel.m_7967_(copy);
        // Before tracking starts, the client copy shows no backpack even though the server player
        // wears one.
        assertTrue(worn(copy).m_41619_());
        // StartTracking is what sends the tracked player's backpack to the tracker's client; the
        // copy is then fetched again by id.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(Host.serverPlayer, other));
        Player seen = (Player) Host.clientLevel.m_6815_(other.m_19879_());
        assertTrue(ItemStack.m_41728_(worn(other), worn(seen)));
        assertEquals(RpgBackpacksModItems.NETHERITE_BACKPACK.get(), worn(seen).m_41720_());
    }

    @Test
    void savedCapabilityCarriesTheBackpackDataToAFreshPlayer() {
        ItemStack backpack = StartTest.wear(RpgBackpacksModItems.COPPER_BACKPACK.get());
        BackpackGridInventory grid = new BackpackGridInventory(3);
        // Gives the grid contents so the saved tag under DATA_KEY is not trivial.
        grid.handleClick(0, 1, new ItemStack(Items.f_42516_, 7), false);
        backpack.m_41784_().m_128365_(BackpackMenu.DATA_KEY, grid.save());
        ServerPlayer fresh = new ServerPlayer(Host.serverLevel);
        // The fresh player loads the host player's serialized capabilities, so both the item and
        // the nested grid data must round-trip.
        fresh.deserializeCaps(Host.serverPlayer.serializeCaps().m_6426_());
        assertEquals(RpgBackpacksModItems.COPPER_BACKPACK.get(), worn(fresh).m_41720_());
        // grid.save() runs a second time here, so the check relies on it producing an equal tag
        // each time.
        assertEquals(grid.save(), worn(fresh).m_41783_().m_128469_(BackpackMenu.DATA_KEY));
    }

    @Test
    void respawnCloneCopiesTheWornBackpack() {
        ItemStack backpack = StartTest.wear(RpgBackpacksModItems.MEMBRANE_BACKPACK.get());
        ServerPlayer respawned = new ServerPlayer(Host.serverLevel);
        Host.serverPlayer.invalidateCaps(); // back from the End: the game removes the old player first
        // The false flag marks a clone that is not a death, and the backpack must be copied even
        // though the old player's capabilities were invalidated first.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, Host.serverPlayer, false));
        assertTrue(ItemStack.m_41728_(backpack, worn(respawned)));
    }

    @Test
    void deathDropsTheBackpackAtThePlayerAndCloneBringsNothingBack() {
        // The position is set before the drop so that the drop's coordinates can be checked
        // against 3, 64, -5.
        Host.serverPlayer.m_6034_(3, 64, -5);
        ItemStack backpack = StartTest.wear(RpgBackpacksModItems.BACKPACK.get());
        List<ItemEntity> drops = new ArrayList<>();
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(Host.serverPlayer, drops));
        // Exactly one ItemEntity is added, and it holds the worn stack itself rather than a copy.
        assertEquals(1, drops.size());
        assertSame(backpack, drops.get(0).m_32055_());
        assertEquals(List.of(3.0, 64.0, -5.0), List.of(drops.get(0).m_20185_(), drops.get(0).m_20186_(), drops.get(0).m_20189_()));
        // The drop clears the slot on the server and the clear reaches the client as well.
        assertTrue(worn(Host.serverPlayer).m_41619_());
        assertTrue(worn(Host.localPlayer).m_41619_());
        ServerPlayer respawned = new ServerPlayer(Host.serverLevel);
        // With the death flag true, the clone must not bring the dropped backpack back.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, Host.serverPlayer, true));
        assertTrue(worn(respawned).m_41619_());
    }

    @Test
    void curioBackpackComesFirstAndKeyBOpensIt() {
        StartTest.wear(RpgBackpacksModItems.BACKPACK.get());
        ItemStack curio = new ItemStack(RpgBackpacksModItems.MEMBRANE_BACKPACK.get());
        // Fills the Curios back slot while the player's own slot holds a different backpack, so
        // the test can tell which one wins.
        CuriosApi.getCuriosInventory(Host.serverPlayer).resolve().get().setStackInSlot("back", 0, curio);
        // Curios counts as loaded only inside try, and finally resets it so later tests don't see
        // it.
        ModList.get().setLoaded("curios", true);
        try {
            assertSame(curio, BackpackHelper.getWornBackpack(Host.serverPlayer).get());
            // Pressing B must open a BackpackMenu backed by the curio stack, not the slot's stack.
            StartTest.pressB();
            assertSame(curio, assertInstanceOf(BackpackMenu.class, Host.serverPlayer.f_36096_).getBackingStack());
        } finally {
            ModList.get().setLoaded("curios", false);
        }
        // Once Curios is unloaded, the lookup falls back to the player's own slot.
        assertSame(worn(Host.serverPlayer), BackpackHelper.getWornBackpack(Host.serverPlayer).get());
    }
}
