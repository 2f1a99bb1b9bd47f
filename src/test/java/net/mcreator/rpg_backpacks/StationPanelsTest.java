/*
 * Drives the four docked-station panels through the real screen with mouse and key input. open()
 * wears a netherite backpack whose utility slot 0 holds the station, presses B, and right-clicks
 * menu slot 36 to open the panel; panel slots are counted from getPanelStartIndex(). put() places
 * a stack on the server menu's cursor and then clicks the target slot at its on-screen position.
 * clickAt() sends press, release and one tick, so server and client state can be asserted right
 * after each click. Levels are assigned straight to the player to check how costs are charged.
 */
package net.mcreator.rpg_backpacks;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.mcreator.rpg_backpacks.backpack.client.BackpackScreen;
import net.mcreator.rpg_backpacks.backpack.grid.BackpackGridInventory;
import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.mcreator.rpg_backpacks.backpack.utility.UtilityInventory;
import net.mcreator.rpg_backpacks.init.RpgBackpacksModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The anvil, enchanting table, grindstone and smithing table panels, used from the screen. */
class StationPanelsTest {
    @BeforeEach
    void start() throws Exception {
        Host.start();
    }

    static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    static ItemStack damaged(String id, int damage) {
        ItemStack stack = new ItemStack(item(id));
        stack.m_41721_(damage);
        return stack;
    }

    /**
     * Only utility slot 0 receives an item; the other slots keep whatever UtilityInventory starts
     * with.
     */
    static CompoundTag dataWith(int rows, int utilitySlots, ItemStack docked) {
        UtilityInventory utility = new UtilityInventory(utilitySlots);
        utility.m_6836_(0, docked);
        CompoundTag data = new BackpackGridInventory(rows).save();
        data.m_128365_("Utility", utility.save());
        return data;
    }

    static BackpackScreen screen() {
        return (BackpackScreen) Minecraft.m_91087_().f_91080_;
    }

    /** A worn netherite backpack with the station docked in utility slot 0: B, then a right click on the station. */
    static BackpackMenu open(Item station) {
        StartTest.wear(RpgBackpacksModItems.NETHERITE_BACKPACK.get()).m_41784_()
                .m_128365_(BackpackMenu.DATA_KEY, dataWith(8, 3, new ItemStack(station)));
        StartTest.pressB();
        // Here menu slot 36 shows utility slot 0, and button 1 opens the panel of the station
        // docked in it.
        click(36, 1);
        return (BackpackMenu) Host.serverPlayer.f_36096_;
    }

    static void click(int slotIndex, int button) {
        Slot slot = screen().m_6262_().m_38853_(slotIndex);
        // The slot position plus 8 on each axis is taken relative to the screen's left and top
        // edges, so the click lands inside the slot.
        clickAt(screen().getGuiLeft() + slot.f_40220_ + 8, screen().getGuiTop() + slot.f_40221_ + 8, button);
    }

    static void clickAt(double x, double y, int button) {
        Minecraft.m_91087_().mouseClicked(x, y, button);
        Minecraft.m_91087_().mouseReleased(x, y, button);
        Host.tick();
    }

    /** The stack on the cursor (as picked up from the inventory), put down into that slot. */
    static void put(int slotIndex, ItemStack stack) {
        Host.serverPlayer.f_36096_.m_142503_(stack);
        Host.serverPlayer.f_36096_.m_38946_();
        click(slotIndex, 0);
    }

    @Test
    void anvilCombinesRepairsAppliesBooksAndRenamesForLevels() {
        BackpackMenu menu = open(Items.f_42146_);
        int p = menu.getPanelStartIndex();
        put(p, damaged("iron_sword", 200));
        put(p + 1, damaged("iron_sword", 150));
        // The swords have 50 and 100 durability left; 12% of 250 adds 30, leaving 180, so damage
        // is 250 - 180 = 70.
        assertEquals(70, menu.m_38853_(p + 2).m_7993_().m_41773_()); // 50 + 100 + 12% of 250 left
        assertEquals(2, menu.getAnvilCost());
        assertEquals(2, screen().m_6262_().getAnvilCost()); // shown
        // With zero levels the result stays in its slot and the cursor remains empty.
        click(p + 2, 0); // no levels: refused
        assertTrue(menu.m_142621_().m_41619_());
        Host.serverPlayer.f_36078_ = 5;
        click(p + 2, 0);
        assertEquals(70, menu.m_142621_().m_41773_());
        assertEquals(1, menu.m_142621_().m_41610_()); // prior work raised
        // The combine cost 2, so the level count falls from 5 to 3.
        assertEquals(3, Host.serverPlayer.f_36078_);
        assertTrue(menu.m_38853_(p).m_7993_().m_41619_() && menu.m_38853_(p + 1).m_7993_().m_41619_());

        put(p, damaged("iron_sword", 200));
        put(p + 1, new ItemStack(item("iron_ingot"), 5));
        assertEquals(0, menu.m_38853_(p + 2).m_7993_().m_41773_());
        // Five ingots fully repair the sword, at cost 4.
        assertEquals(4, menu.getAnvilCost());
        Host.serverPlayer.m_150110_().f_35937_ = true; // creative: free
        click(p + 2, 0);
        // In creative mode the cost of 4 is not charged, so levels stay at 3.
        assertEquals(3, Host.serverPlayer.f_36078_);
        // One of the five ingots is left, so four were used.
        assertEquals(1, menu.m_38853_(p + 1).m_7993_().m_41613_());
        Host.serverPlayer.m_150110_().f_35937_ = false;

        ItemStack book = new ItemStack(Items.f_42690_);
        EnchantmentHelper.m_44865_(Map.of(Enchantment.byId("sharpness"), 2), book);
        // Slot p+1 still holds the leftover ingot, so putting the book there swaps it onto the
        // cursor.
        put(p + 1, book); // swaps with the ingot left over
        put(p, new ItemStack(item("iron_sword")));
        assertEquals(Map.of(Enchantment.byId("sharpness"), 2), EnchantmentHelper.m_44831_(menu.m_38853_(p + 2).m_7993_()));
        click(p + 2, 0);
        // Applying the book costs 2, taking levels from 3 to 1.
        assertEquals(1, Host.serverPlayer.f_36078_);

        put(p, new ItemStack(item("iron_sword")));
        // One key 259 press per character of the sword's displayed name, sent before typing the
        // new name.
        for (int i = menu.m_38853_(p).m_7993_().m_41786_().getString().length(); i > 0; i--)
            Minecraft.m_91087_().keyPressed(259, 0);
        "Blade".chars().forEach(c -> Minecraft.m_91087_().charTyped((char) c));
        Host.tick();
        // The rename alone costs 1, which brings levels from 1 to 0 once taken.
        assertEquals(1, menu.getAnvilCost());
        click(p + 2, 0);
        assertEquals("Blade", menu.m_142621_().m_41786_().getString());
        assertEquals(0, menu.m_142621_().m_41610_()); // a rename alone adds no prior work
        assertEquals(0, Host.serverPlayer.f_36078_);
    }

    @Test
    void enchantingShowsTheSameTierCostsOnBothSidesAndEnchantsItemsAndBooks() {
        BackpackMenu menu = open(Items.f_42100_);
        int p = menu.getPanelStartIndex();
        // Fifty levels are enough for any option, so cost never blocks the clicks below.
        Host.serverPlayer.f_36078_ = 50;
        put(p + 1, new ItemStack(item("lapis_lazuli"), 5));
        for (Item enchanted : new Item[] { item("iron_sword"), Items.f_42517_ }) {
            put(p, new ItemStack(enchanted));
            // The array is cloned so it cannot change under later reads before it is compared with
            // the client's.
            int[] costs = menu.getEnchantCosts().clone();
            assertArrayEquals(costs, screen().m_6262_().getEnchantCosts());
            assertEquals(30, costs[2]); // netherite tier: bookshelf power 15
            // Seed, levels and lapis are saved before clicking, so the changes caused by one
            // enchant can be measured.
            int seed = Host.serverPlayer.f_36081_, levels = Host.serverPlayer.f_36078_, lapis = menu.m_38853_(p + 1).m_7993_().m_41613_();
            int panelY = screen().getGuiTop() + BackpackMenu.enchantPanelY(menu.getPalette());
            clickAt(screen().getGuiLeft() + 244 + 54, panelY + 14 + 9, 0); // option 0
            assertEquals(levels - 1, Host.serverPlayer.f_36078_); // option 0 takes one level
            assertEquals(lapis - 1, menu.m_38853_(p + 1).m_7993_().m_41613_());
            assertNotEquals(seed, Host.serverPlayer.f_36081_);
            // After enchanting, the player's seed changes and the menu must report the new value.
            assertEquals(Host.serverPlayer.f_36081_, menu.getEnchantSeed());
            ItemStack out = menu.m_38853_(p).m_7993_();
            if (enchanted == Items.f_42517_) // a book: an enchanted book storing them, as books do
                assertTrue(out.m_150930_(Items.f_42690_) && !EnchantedBookItem.m_41163_(out).isEmpty() && !out.m_41793_());
            else
                assertTrue(out.m_41793_());
        }
    }

    @Test
    void grindstoneKeepsOnlyCursesAndMergesDamagedSwords() {
        BackpackMenu menu = open(Items.f_42773_);
        int p = menu.getPanelStartIndex();
        ItemStack sword = new ItemStack(item("iron_sword"));
        sword.m_41663_(Enchantment.byId("sharpness"), 3);
        sword.m_41663_(Enchantment.byId("vanishing_curse"), 1);
        put(p, sword);
        // The preview in p+2 already shows only the curse, before anything is taken.
        assertEquals(Map.of(Enchantment.byId("vanishing_curse"), 1), EnchantmentHelper.m_44831_(menu.m_38853_(p + 2).m_7993_()));
        click(p + 2, 0);
        assertEquals(Map.of(Enchantment.byId("vanishing_curse"), 1), EnchantmentHelper.m_44831_(menu.m_142621_()));
        // sharpness III costs 23: half of it, 12, plus 0..11
        assertTrue(Host.serverLevel.entities.stream().anyMatch(e -> e instanceof ExperienceOrb o && o.m_20801_() >= 12 && o.m_20801_() <= 23));
        // Taking the result empties the input slot.
        assertTrue(menu.m_38853_(p).m_7993_().m_41619_());

        put(p, damaged("iron_sword", 200));
        put(p + 1, damaged("iron_sword", 150));
        click(p + 2, 0);
        // 5% of 250 is 12.5, truncated to 12; 50 + 100 + 12 = 162 left, so damage is 250 - 162 =
        // 88.
        assertEquals(88, menu.m_142621_().m_41773_()); // 50 + 100 + 5% of 250 left
        assertTrue(menu.m_38853_(p).m_7993_().m_41619_() && menu.m_38853_(p + 1).m_7993_().m_41619_());
    }

    @Test
    void smithingUpgradesABackpackKeepingItsData() {
        BackpackMenu menu = open(Items.f_42775_);
        int p = menu.getPanelStartIndex();
        ItemStack membrane = new ItemStack(RpgBackpacksModItems.MEMBRANE_BACKPACK.get());
        // The data from dataWith has 5 rows and 2 utility slots; after the upgrade it must be
        // carried over exactly.
        CompoundTag data = dataWith(5, 2, new ItemStack(Items.f_41960_));
        membrane.m_41784_().m_128365_(BackpackMenu.DATA_KEY, data);
        put(p, new ItemStack(item("netherite_upgrade_smithing_template")));
        put(p + 1, membrane);
        put(p + 2, new ItemStack(item("netherite_ingot")));
        // The smithing panel uses four slots, with the result at p+3.
        click(p + 3, 0);
        ItemStack upgraded = menu.m_142621_();
        assertSame(RpgBackpacksModItems.NETHERITE_BACKPACK.get(), upgraded.m_41720_());
        assertEquals(data, upgraded.m_41783_().m_128469_(BackpackMenu.DATA_KEY));
        // The template, the backpack and the ingot are all used up.
        for (int i = 0; i < 3; i++)
            assertTrue(menu.m_38853_(p + i).m_7993_().m_41619_());

        // The first upgrade step needs no template; p is still empty from the previous upgrade.
        put(p + 1, new ItemStack(RpgBackpacksModItems.BACKPACK.get())); // first step: no template
        put(p + 2, new ItemStack(item("copper_ingot")));
        // Only the preview is checked; the copper backpack is not taken out.
        assertSame(RpgBackpacksModItems.COPPER_BACKPACK.get(), menu.m_38853_(p + 3).m_7993_().m_41720_());
    }
}
