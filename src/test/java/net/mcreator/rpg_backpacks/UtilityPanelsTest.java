/*
 * Tests unlocking utility slots with carried budget, docking station items, and the crafting,
 * furnace-family and brewing panels, mostly through mouse input on the open screen. open() builds
 * the worn backpack from its palette's maxRows and utilitySlots, saves grid and utility under
 * DATA_KEY, and presses B. client() reads the screen's menu, while server() and at() read the
 * server menu. Unlike StationPanelsTest, press() runs no tick, so tests call Host.tick() or
 * ticks() where time must pass. saved() and cookData() read the backing stack's stored data,
 * including a docked station's "CookData", to check what persists.
 */
package net.mcreator.rpg_backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Stream;

import net.mcreator.rpg_backpacks.backpack.BackpackItems;
import net.mcreator.rpg_backpacks.backpack.BrewingCooking;
import net.mcreator.rpg_backpacks.backpack.FurnaceCooking;
import net.mcreator.rpg_backpacks.backpack.client.BackpackScreen;
import net.mcreator.rpg_backpacks.backpack.grid.BackpackGridInventory;
import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.mcreator.rpg_backpacks.backpack.utility.CookingContainer;
import net.mcreator.rpg_backpacks.backpack.utility.UtilityInventory;
import net.mcreator.rpg_backpacks.backpack.utility.UtilityItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Utility slots and the crafting, furnace-family and brewing panels. */
class UtilityPanelsTest {
    /**
     * Counts books crafted by the server player. It is static because the listener that increments
     * it is added once, when the class loads.
     */
    static int booksCrafted;

    static {
        // The listener stays on the event bus for every test in the class, so start() resets the
        // count instead of adding the listener again.
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.ItemCraftedEvent e) -> {
            if (e.getEntity() == Host.serverPlayer && e.getCrafting().m_150930_(it("book"))) booksCrafted++;
        });
    }

    @BeforeEach
    void start() throws Exception {
        Host.start();
        booksCrafted = 0;
    }

    static Item it(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    static ItemStack st(String id, int n) {
        return new ItemStack(it(id), n);
    }

    /** Inventory slots 9.. (menu slots 0..) get these stacks. */
    static void give(ItemStack... stacks) {
        for (int i = 0; i < stacks.length; i++) Host.serverPlayer.f_36093_.m_6836_(9 + i, stacks[i]);
    }

    /** Wears the backpack with this budget and utility slots (null locked, empty unlocked, else docked), presses B. */
    static void open(String backpack, int budget, ItemStack... utility) {
        var worn = StartTest.wear(it("rpg_backpacks:" + backpack));
        // The grid size and utility slot count come from the worn item's palette, so each backpack
        // type gets its own layout.
        var grid = new BackpackGridInventory(BackpackItems.paletteOf(worn).maxRows);
        grid.addBudget(budget);
        var u = new UtilityInventory(BackpackItems.paletteOf(worn).utilitySlots);
        // Utility slots beyond the given arguments keep UtilityInventory's defaults.
        for (int i = 0; i < utility.length; i++) {
            u.setUnlocked(i, utility[i] != null);
            if (utility[i] != null) u.m_6836_(i, utility[i]);
        }
        var data = grid.save();
        data.m_128365_("Utility", u.save());
        worn.m_41784_().m_128365_(BackpackMenu.DATA_KEY, data);
        StartTest.pressB();
    }

    static BackpackScreen screen() {
        return (BackpackScreen) Minecraft.m_91087_().f_91080_;
    }

    static BackpackMenu client() {
        return screen().m_6262_();
    }

    static BackpackMenu server() {
        return (BackpackMenu) Host.serverPlayer.f_36096_;
    }

    static ItemStack at(int slot) {
        return server().m_38853_(slot).m_7993_();
    }

    static void press(double x, double y, int button) {
        Minecraft.m_91087_().mouseClicked(x, y, button);
        Minecraft.m_91087_().mouseReleased(x, y, button);
    }

    static void click(int slot, int button) {
        var s = client().m_38853_(slot);
        press(screen().getGuiLeft() + s.f_40220_ + 8, screen().getGuiTop() + s.f_40221_ + 8, button);
    }

    /** Left clicks on these slots in turn (pick up, put down, ...). */
    static void left(int... slots) {
        for (int s : slots) click(s, 0);
    }

    static void shiftClick(int slot) {
        Screen.setShiftDown(true);
        click(slot, 0);
        Screen.setShiftDown(false);
    }

    static void escape() {
        Minecraft.m_91087_().keyPressed(256, 0);
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) Host.tick();
    }

    static Stream<ItemStack> inv() {
        return Host.serverPlayer.f_36093_.f_35974_.stream();
    }

    static int count(String id) {
        return inv().filter(s -> s.m_150930_(it(id))).mapToInt(ItemStack::m_41613_).sum();
    }

    static CompoundTag saved() {
        return server().getBackingStack().m_41783_().m_128469_(BackpackMenu.DATA_KEY);
    }

    static CookingContainer cookData(int i, int size, int data) {
        // size and data are the container's slot count and data-value count; the furnace-family
        // tests pass 3 and 5, the brewing test 5 and 3.
        return CookingContainer.load(server().getUtility().m_8020_(i).m_41783_().m_128469_("CookData"), size, data);
    }

    @Test
    void carriedBudgetUnlocksAUtilitySlotOrFlashesAndRightClickLocksItBack() throws Exception {
        open("netherite_backpack", 12);
        // A fixed point relative to the screen's top-left corner, pressed to take budget onto the
        // cursor.
        double px = screen().getGuiLeft() + 130, py = screen().getGuiTop() + 27;
        press(px, py, 0);
        Screen.setShiftDown(true);
        // One plain press and then nine shift-held presses at the same point take budget onto the
        // cursor.
        for (int i = 0; i < 9; i++) press(px, py, 0);
        Screen.setShiftDown(false);
        click(37, 0);
        Host.tick();
        assertTrue(server().getUtility().isUnlocked(1));
        // After the drop on slot 37, 2 of the original 12 budget remain in the grid, so unlocking
        // utility slot 1 took 10.
        assertEquals(2, server().getGrid().getSlotBudget());
        press(px, py, 0);
        click(38, 0);
        var flash = BackpackScreen.class.getDeclaredField("flashTicks");
        flash.setAccessible(true);
        // Budget taken with a single press is not enough for slot 38. The screen's private
        // flashTicks, read by reflection, shows the refusal, and slot 2 stays locked.
        assertTrue(flash.getInt(screen()) > 0);
        assertFalse(server().getUtility().isUnlocked(2));
        click(37, 1);
        assertFalse(server().getUtility().isUnlocked(1));
        // A right click locks slot 1 again, and the budget in the saved backpack is back to 12.
        assertEquals(12, BackpackGridInventory.load(saved(), 8).getSlotBudget());
    }

    @Test
    void shiftClickDocksOneUtilityItemInAnUnlockedSlotOnly() {
        give(st("furnace", 2));
        // Utility slot 0 is locked (null) and slot 1 is unlocked and empty.
        open("membrane_backpack", 0, null, ItemStack.f_41583_);
        // Menu slot 0 is inventory slot 9, holding two furnaces; the shift-click skips locked slot
        // 0.
        shiftClick(0);
        assertTrue(server().getUtility().m_8020_(0).m_41619_());
        assertEquals(1, server().getUtility().m_8020_(1).m_41613_());
        // Only one furnace is docked; the other stays in the inventory and nothing goes into the
        // grid.
        assertEquals(1, at(0).m_41613_());
        assertTrue(server().getGrid().getEntries().isEmpty());
        assertTrue(UtilityInventory.load(saved().m_128469_("Utility"), 2).m_8020_(1).m_150930_(it("furnace")));
    }

    @Test
    void rightClickOpensThePanelAndTheSameClickOrEscapeClosesItGivingInputsBack() {
        give(st("paper", 1));
        open("copper_backpack", 0, st("crafting_table", 1));
        click(36, 1);
        assertEquals(UtilityItems.Kind.CRAFTING_TABLE, server().getActivePanelKind());
        // The open panel widens the screen, so the left edge moves to (427 - 360) / 2 = 33; on
        // close it goes back to (427 - 176) / 2 = 125.
        assertEquals((427 - 360) / 2, screen().getGuiLeft());
        // The paper is picked up from menu slot 0 and placed in panel slot 38.
        left(0, 38);
        assertEquals(0, count("paper"));
        click(36, 1);
        assertNull(server().getActivePanelKind());
        assertEquals((427 - 176) / 2, screen().getGuiLeft());
        // Closing the panel returns the paper left in its input slot to the inventory.
        assertEquals(1, count("paper"));
        click(36, 1);
        // Closing with escape also leaves no panel on the client.
        escape();
        assertNull(client().getActivePanelKind());
    }

    @Test
    void craftingGridShowsTheRecipeOutputAndTakingItUsesOneOfEachIngredient() {
        give(st("paper", 2), st("paper", 2), st("paper", 2), st("leather", 2));
        open("copper_backpack", 0, st("crafting_table", 1));
        click(36, 1);
        // Each pair picks a stack from inventory slots 0..3 and drops it into panel slots 38..41:
        // three of paper and one of leather.
        left(0, 38, 1, 39, 2, 40, 3, 41);
        assertTrue(client().m_38853_(37).m_7993_().m_150930_(it("book")));
        // Taking the book once uses one of each input, so every stack goes from 2 to 1.
        left(37);
        assertEquals(1, at(38).m_41613_());
        // The book on the cursor is dropped into menu slot 5, clearing the cursor before the
        // shift-click.
        left(5);
        // The shift-click crafts the remaining set into the inventory, giving two books in all and
        // empty inputs.
        shiftClick(37);
        assertEquals(2, count("book"));
        assertTrue(at(41).m_41619_());
        // The listener fired once for each book crafted.
        assertEquals(2, booksCrafted);

        give(st("paper", 1), st("paper", 1), st("paper", 1), st("leather", 1));
        Host.tick();
        left(0, 38, 1, 39, 2, 40, 3, 41);
        assertFalse(at(37).m_41619_());
        // Shift-clicking one ingredient out clears the output on the server and on the client.
        shiftClick(38);
        assertTrue(at(37).m_41619_());
        assertTrue(client().m_38853_(37).m_7993_().m_41619_());
    }

    @Test
    void anOpenFurnaceCooksWithLavaLeavingABucketAndPaysXpWhenTheResultIsTaken() {
        give(st("raw_iron", 2), st("lava_bucket", 1));
        open("copper_backpack", 0, st("furnace", 1));
        click(36, 1);
        // Raw iron goes to slot 37 and the lava bucket to slot 38.
        left(0, 37, 1, 38);
        ticks(399);
        // One result after 399 ticks and two after 400 means each item takes 200 ticks here.
        assertEquals(1, at(39).m_41613_());
        Host.tick();
        assertEquals(2, at(39).m_41613_());
        // Burning the lava leaves an empty bucket in the fuel slot.
        assertTrue(at(38).m_150930_(it("bucket")));
        // The furnace's lit time must match on both sides, showing the cooking data reaches the
        // client.
        assertEquals(server().getFurnaceCooking().getData(FurnaceCooking.LIT_TIME), client().getFurnaceCooking().getData(FurnaceCooking.LIT_TIME));
        left(39);
        // Taking the two results drops an experience orb worth 1.
        assertTrue(Host.serverLevel.entities.stream().anyMatch(e -> e instanceof ExperienceOrb o && o.m_20801_() == 1));
    }

    @Test
    void closedStationsKeepCookingAndAShiftClickedOutStationGivesItsContentsBackOnce() {
        give(st("raw_iron", 1), st("coal", 2), st("beef", 1));
        // The blast furnace is docked in utility slot 0 and the smoker in slot 1.
        open("membrane_backpack", 0, st("blast_furnace", 1), st("smoker", 1));
        click(36, 1);
        left(0, 38, 1);
        // A right click on 39 places part of the carried coal as fuel; left(1) then puts the rest
        // back in slot 1.
        click(39, 1);
        left(1);
        escape();
        click(37, 1);
        // In the smoker panel, beef goes to slot 38 and the coal to 39.
        left(2, 38, 1, 39);
        escape();
        // The first escape closes the panel and the second closes the screen, so both stations
        // cook with everything closed.
        escape();
        ticks(100);
        // B reopens the screen so server() and cookData() can read the stations' saved state.
        StartTest.pressB();
        assertTrue(cookData(0, 3, 5).m_8020_(FurnaceCooking.RESULT).m_150930_(it("iron_ingot")));
        assertTrue(cookData(1, 3, 5).m_8020_(FurnaceCooking.RESULT).m_150930_(it("cooked_beef")));
        shiftClick(36);
        // Shift-clicking out the blast furnace gives its ingot back once, and no stack in the
        // inventory still carries CookData.
        assertEquals(1, count("iron_ingot"));
        assertTrue(inv().noneMatch(s -> s.m_41782_() && s.m_41783_().m_128441_("CookData")));
    }

    @Test
    void brewingStandBrewsAwkwardPotionsFromBlazePowderChargesWhileClosed() {
        ItemStack water = PotionUtils.m_43549_(st("potion", 1), Potion.byId("water"));
        // Copies are made so each bottle slot gets its own stack instead of sharing one instance.
        give(water, water.m_41777_(), water.m_41777_(), st("nether_wart", 1), st("blaze_powder", 1));
        open("copper_backpack", 0, st("brewing_stand", 1));
        click(36, 1);
        // The three water bottles go to 37..39, nether wart to 40 and blaze powder to 41.
        left(0, 37, 1, 38, 2, 39, 3, 40, 4, 41);
        escape();
        ticks(400);
        // After 400 ticks one brew tick is left, and the next tick finishes the brew.
        assertEquals(1, cookData(0, 5, 3).getData(BrewingCooking.BREW_TIME));
        Host.tick();
        CookingContainer brewing = cookData(0, 5, 3);
        // Nineteen charges remain from the single blaze powder after one brew.
        assertEquals(19, brewing.getData(BrewingCooking.FUEL_CHARGES));
        for (int i = 0; i < 3; i++) assertEquals("minecraft:awkward", PotionUtils.m_43579_(brewing.m_8020_(i)).standinId());
    }
}
