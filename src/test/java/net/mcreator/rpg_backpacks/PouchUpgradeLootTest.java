/*
 * Checks three ways a backpack's stored data is created or carried over: combining a backpack with
 * a pouch through a posted AnvilUpdateEvent, crafting one backpack from another in the player's
 * own menu, and adding a backpack to generated chest loot through the mod's global loot modifier.
 * Each test begins from a fresh Host.start(). It builds stacks whose data sits under
 * BackpackMenu.DATA_KEY and reads that data back with data(). Budgets and contents are compared by
 * rebuilding a BackpackGridInventory or UtilityInventory from the saved compounds. The loot tests
 * walk fixed seed ranges, so the spread of outcomes they assert is repeatable.
 */
package net.mcreator.rpg_backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.mcreator.rpg_backpacks.backpack.ThingsAndWingsBackpackRegistries;
import net.mcreator.rpg_backpacks.backpack.grid.BackpackGridInventory;
import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.mcreator.rpg_backpacks.backpack.utility.UtilityInventory;
import net.mcreator.rpg_backpacks.init.RpgBackpacksModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Loot;

/** Pouches in the game's anvil, crafted backpack upgrades, and backpacks in dungeon loot. */
class PouchUpgradeLootTest {
    /**
     * The one loot table expected to gain a backpack; the village table tried later is expected to
     * get none.
     */
    static final ResourceLocation DUNGEON = new ResourceLocation("minecraft:chests/simple_dungeon");

    @BeforeEach
    void start() throws Exception {
        // Resets the shared Host state before each test, so registries, players and levels do not
        // carry over between tests.
        Host.start();
    }

    static CompoundTag data(ItemStack stack) {
        // Returns only the nested compound under DATA_KEY, so every comparison in this class
        // ignores any other keys on the stack's tag.
        return stack.m_41783_().m_128469_(BackpackMenu.DATA_KEY);
    }

    /** A copper backpack with budget 3, paper in the grid and a docked crafting table. */
    static ItemStack copperWithData() {
        BackpackGridInventory grid = new BackpackGridInventory(3);
        grid.addBudget(3);
        // A stack placed at grid cell (1,1) makes the saved grid list non-empty, so the anvil test
        // can prove the list survives unchanged.
        grid.handleClick(1, 1, new ItemStack(Items.f_42516_, 5), false);
        UtilityInventory utility = new UtilityInventory(1);
        // Slot 0 is unlocked and then given an item, so the saved Utility compound has real
        // content to compare after an upgrade.
        utility.setUnlocked(0, true);
        utility.m_6836_(0, new ItemStack(Items.f_41960_));
        CompoundTag data = grid.save();
        // The utility inventory is stored as a "Utility" sub-compound beside the grid keys; the
        // other test classes build the same layout.
        data.m_128365_("Utility", utility.save());
        ItemStack stack = new ItemStack(RpgBackpacksModItems.COPPER_BACKPACK.get());
        stack.m_41784_().m_128365_(BackpackMenu.DATA_KEY, data);
        return stack;
    }

    static AnvilUpdateEvent anvil(ItemStack left, ItemStack right) {
        AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, "", 0, Host.serverPlayer);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    @Test
    void pouchInTheAnvilAddsBudgetKeepingGridAndUtility() {
        ItemStack left = copperWithData();
        // A left stack of two checks that the anvil result is a single backpack and that the input
        // stack itself is not altered.
        left.m_41764_(2);
        // SortMode and Muted are extra keys outside the grid and utility data, added to prove the
        // upgrade copies unrelated keys as well.
        data(left).m_128405_("SortMode", 2);
        data(left).m_128379_("Muted", true);
        // The copy is taken before posting the event so the output can be compared with it and the
        // left input checked for mutation.
        CompoundTag before = data(left).m_6426_();
        // Four iron pouches are offered, but the material cost asserted below is 1. Budget goes
        // from 3 to 9, so one iron pouch adds 6.
        AnvilUpdateEvent iron = anvil(left, new ItemStack(RpgBackpacksModItems.IRON_POUCH.get(), 4));
        ItemStack out = iron.getOutput();
        assertSame(RpgBackpacksModItems.COPPER_BACKPACK.get(), out.m_41720_());
        assertEquals(1, out.m_41613_());
        BackpackGridInventory grid = BackpackGridInventory.load(data(out), 3);
        assertEquals(9, grid.getSlotBudget());
        // Loading and re-saving the snapshot normalises its grid list in the same way as the
        // output, so the two lists compare equal.
        assertEquals(BackpackGridInventory.load(before, 3).save().m_128437_("Grid", 10), data(out).m_128437_("Grid", 10));
        assertEquals(before.m_128469_("Utility"), data(out).m_128469_("Utility"));
        assertEquals(2, data(out).m_128451_("SortMode"));
        assertTrue(data(out).m_128471_("Muted"));
        assertEquals(1, iron.getCost());
        assertEquals(1, iron.getMaterialCost());
        assertEquals(before, data(left));

        // A plain pouch on a plain backpack gives budget 2, also at material cost 1.
        AnvilUpdateEvent pouch = anvil(new ItemStack(RpgBackpacksModItems.BACKPACK.get()), new ItemStack(RpgBackpacksModItems.POUCH.get()));
        assertEquals(2, BackpackGridInventory.load(data(pouch.getOutput()), 2).getSlotBudget());
        assertEquals(1, pouch.getMaterialCost());
    }

    @Test
    void anythingElseOnTheRightLeavesTheAnvilEventAlone() {
        AnvilUpdateEvent event = anvil(copperWithData(), new ItemStack(Items.f_42516_));
        // Empty output and zero costs show the handler left the event untouched for a right-hand
        // item that is not a pouch.
        assertTrue(event.getOutput().m_41619_());
        assertEquals(0, event.getCost());
        assertEquals(0, event.getMaterialCost());
    }

    @Test
    void craftingABackpackFromABackpackCarriesItsData() {
        Item feather = ForgeRegistries.ITEMS.getValue(new ResourceLocation("feather"));
        // Adds a shapeless recipe for this test only: the copper backpack plus a feather gives a
        // membrane backpack.
        Host.serverLevel.m_7465_().add(new ShapelessRecipe(new ResourceLocation("rpg_backpacks", "test_upgrade"),
                new ItemStack(RpgBackpacksModItems.MEMBRANE_BACKPACK.get()),
                List.of(Ingredient.m_43929_(RpgBackpacksModItems.COPPER_BACKPACK.get()), Ingredient.m_43929_(feather))));
        ItemStack source = copperWithData();
        CompoundTag expected = data(source).m_6426_();
        AbstractContainerMenu menu = Host.serverPlayer.f_36095_;
        // Each ingredient goes onto the cursor and is dropped into menu slots 1 and 2; a pickup
        // click on slot 0 then takes the crafted result.
        menu.m_142503_(source);
        menu.m_150399_(1, 0, ClickType.PICKUP, Host.serverPlayer);
        menu.m_142503_(new ItemStack(feather));
        menu.m_150399_(2, 0, ClickType.PICKUP, Host.serverPlayer);
        menu.m_150399_(0, 0, ClickType.PICKUP, Host.serverPlayer);
        ItemStack crafted = menu.m_142621_();
        assertSame(RpgBackpacksModItems.MEMBRANE_BACKPACK.get(), crafted.m_41720_());
        // The whole data compound of the source backpack must reappear unchanged on the crafted
        // one.
        assertEquals(expected, data(crafted));
        // The backpack ingredient is used up by the craft.
        assertTrue(menu.m_38853_(1).m_7993_().m_41619_());
    }

    @Test
    void dungeonChestLootGainsABackpackOtherTablesDoNot() throws Exception {
        List<IGlobalLootModifier> modifiers = Loot.modifiers();
        // Exactly one global loot modifier is registered.
        assertEquals(1, modifiers.size());
        Set<Integer> budgets = new TreeSet<>();
        for (long seed = 0; seed < 40; seed++) {
            ObjectArrayList<ItemStack> loot = Loot.generate(modifiers, DUNGEON, seed);
            // The backpack is expected as the last entry, after the table's own items, which is
            // why the size must be at least 2.
            ItemStack backpack = loot.get(loot.size() - 1);
            assertSame(RpgBackpacksModItems.BACKPACK.get(), backpack.m_41720_());
            assertTrue(loot.size() >= 2);
            // A TreeSet keeps each distinct budget once, so after 40 seeds the set shows the range
            // the modifier draws from.
            budgets.add(data(backpack).m_128451_("SlotBudget"));
            // Loot from the default modifier never carries a Utility compound.
            assertFalse(data(backpack).m_128441_("Utility"));
        }
        // All of 5, 6, 7, 8 and 9 must turn up across the 40 seeds, and no other value.
        assertEquals(Set.of(5, 6, 7, 8, 9), budgets);
        ObjectArrayList<ItemStack> other = Loot.generate(modifiers, new ResourceLocation("minecraft:chests/village/village_weaponsmith"), 1);
        assertFalse(other.isEmpty());
        assertTrue(other.stream().noneMatch(s -> s.m_41720_() == RpgBackpacksModItems.BACKPACK.get()));
    }

    @Test
    void copperBackpackLootSometimesCarriesADockedUtilityItem() throws Exception {
        JsonObject json;
        try (InputStreamReader in = new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("data/rpg_backpacks/loot_modifiers/backpack_loot.json"))) {
            json = JsonParser.parseReader(in).getAsJsonObject();
        }
        // Only the backpack id in the shipped modifier json is replaced. The edited json goes
        // through the registered BACKPACK_LOOT serializer, giving a copper variant with every
        // other setting unchanged.
        json.addProperty("backpack", "rpg_backpacks:copper_backpack");
        List<IGlobalLootModifier> copper = List.of(ThingsAndWingsBackpackRegistries.BACKPACK_LOOT.get().parseJson(json));
        int docked = 0;
        for (long seed = 0; seed < 20; seed++) {
            ObjectArrayList<ItemStack> loot = Loot.generate(copper, DUNGEON, seed);
            CompoundTag data = data(loot.get(loot.size() - 1));
            // Seeds without a Utility compound are skipped and do not count as docked.
            if (!data.m_128441_("Utility"))
                continue;
            docked++;
            UtilityInventory utility = UtilityInventory.load(data.m_128469_("Utility"), 1);
            assertFalse(utility.m_8020_(0).m_41619_());
            // A docked item must sit in an unlocked slot.
            assertTrue(utility.isUnlocked(0));
        }
        // Over 20 seeds docking must happen sometimes but not always, so the count must fall
        // between 1 and 19.
        assertTrue(docked > 0 && docked < 20, "docked " + docked);
    }
}
