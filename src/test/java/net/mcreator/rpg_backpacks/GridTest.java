/*
 * Tests of the backpack grid through real input on an open BackpackScreen. open stores the given
 * data on a base backpack, wears it, fills the hotbar and presses B. server() is the player's open
 * menu, and saved() reloads the grid from the stack's stored data with 2 rows. map writes a grid
 * as rows ending in '/'. assertGrid requires the server grid, the saved copy and the client grid
 * to match, so each step is checked on both sides and in storage.
 */
package net.mcreator.rpg_backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Field;
import java.util.List;

import io.netty.buffer.Unpooled;
import net.mcreator.rpg_backpacks.backpack.capability.BackpackCapabilityHandler;
import net.mcreator.rpg_backpacks.backpack.client.BackpackScreen;
import net.mcreator.rpg_backpacks.backpack.grid.BackpackGridInventory;
import net.mcreator.rpg_backpacks.backpack.grid.GridEntry;
import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.mcreator.rpg_backpacks.backpack.network.MoveCellsPacket;
import net.mcreator.rpg_backpacks.init.RpgBackpacksModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The backpack grid, driven by clicks, drags and releases on the open BackpackScreen. */
class GridTest {
    static final Minecraft MC = Minecraft.m_91087_();
    BackpackScreen screen;

    @BeforeEach
    void start() throws Exception {
        Host.start();
    }

    static ItemStack stack(String id, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", id)), count);
    }

    /** Wears a base backpack with this BackpackData, puts the stacks in the hotbar and presses B. */
    void open(CompoundTag data, ItemStack... hotbar) {
        ItemStack worn = new ItemStack(RpgBackpacksModItems.BACKPACK.get());
        // The data is placed on the stack before the stack is worn and before B is pressed.
        worn.m_41784_().m_128365_(BackpackMenu.DATA_KEY, data);
        Host.serverPlayer.getCapability(BackpackCapabilityHandler.BACKPACK_SLOT).ifPresent(slot -> slot.setBackpack(worn));
        for (int i = 0; i < hotbar.length; i++)
            Host.serverPlayer.m_150109_().m_6836_(i, hotbar[i]);
        StartTest.pressB();
        screen = (BackpackScreen) MC.f_91080_;
    }

    static CompoundTag budget(int n) { // BackpackData with a SlotBudget
        CompoundTag tag = new CompoundTag();
        // Only SlotBudget is set, so the layout is the default seen in these tests, with two open
        // cells per row.
        tag.m_128405_("SlotBudget", n);
        return tag;
    }

    BackpackMenu server() { return (BackpackMenu) Host.serverPlayer.f_36096_; }
    CompoundTag data() { return server().getBackingStack().m_41783_().m_128469_(BackpackMenu.DATA_KEY); }
    /**
     * 2 is the row count of the base backpack these tests wear, and it matches the two-row maps.
     */
    BackpackGridInventory saved() { return BackpackGridInventory.load(data(), 2); }
    int carried() { return server().m_142621_().m_41613_(); }

    /** Row by row: # locked, . open, else the first letter of the item's id. */
    static String map(BackpackGridInventory g) {
        StringBuilder sb = new StringBuilder();
        // A '/' is added after each row, so a two-row grid reads as six characters, '/', six
        // characters, '/'.
        for (int y = 0; y < g.getMaxRows(); y++, sb.append('/'))
            for (int x = 0; x < 6; x++) {
                GridEntry e = g.entryAt(x, y);
                // A locked cell shows '#' before any content. A cell covered by a multi-cell entry
                // shows that entry's letter, so the sword appears as 'd' in two cells.
                sb.append(!g.isUnlocked(x, y) ? '#' : e == null ? '.' : ForgeRegistries.ITEMS.getKey(e.stack.m_41720_()).m_135815_().charAt(0));
            }
        return sb.toString();
    }

    void assertGrid(String expected) {
        assertEquals(expected, map(server().getGrid()));
        assertEquals(expected, map(saved()));
        // Comparing saved tags checks that the client grid was synced exactly, not just that it
        // draws the same map.
        assertEquals(server().getGrid().save(), screen.m_6262_().getGrid().save());
    }

    double[] at(int x, int y) { return new double[] {screen.getGuiLeft() + x, screen.getGuiTop() + y}; } // from leftPos/topPos
    /**
     * Cell (gx, gy) is at 16 + 18·gx, 26 + 18·gy from the origin; for example, cell (2,1) is at
     * (52, 44).
     */
    double[] cell(int gx, int gy) { return at(16 + 18 * gx, 26 + 18 * gy); }
    double[] pouchIcon() { return at(130, 27); }
    double[] icon(int row) { return at(164, 12 + 16 * row); } // 0 basic sort, 1 alphabetical, 2 mute

    double[] slot(int index) {
        // Slot positions come from the client menu's slot list, and 8 is added on each axis to
        // reach the slot's middle.
        Slot s = screen.m_6262_().f_38839_.get(index);
        return at(s.f_40220_ + 8, s.f_40221_ + 8);
    }

    static void click(double[] at, int button) {
        MC.mouseClicked(at[0], at[1], button);
        MC.mouseReleased(at[0], at[1], button);
    }

    void clickCell(int gx, int gy, int button) { click(cell(gx, gy), button); }

    static void drag(double[] from, double[] to) {
        MC.mouseClicked(from[0], from[1], 0);
        // The whole distance is sent as a single drag event, with the full offset as its delta.
        MC.mouseDragged(to[0], to[1], 0, to[0] - from[0], to[1] - from[1]);
        MC.mouseReleased(to[0], to[1], 0);
    }

    static int pouches() {
        // Sums the counts of every POUCH stack in the server player's f_35974_ list.
        return Host.serverPlayer.m_150109_().f_35974_.stream()
                .filter(s -> s.m_41720_() == RpgBackpacksModItems.POUCH.get()).mapToInt(ItemStack::m_41613_).sum();
    }

    @Test
    void placePickUpSplitMergeRefuseAndShapes() {
        BackpackGridInventory g = new BackpackGridInventory(2);
        // Eight budget units open columns 2 to 5 on both rows: i % 4 gives the column offset and i
        // / 4 the row, so i = 5 opens (3,1).
        g.addBudget(8);
        for (int i = 0; i < 8; i++)
            g.unlockCell(2 + i % 4, i / 4);
        open(g.save(), stack("paper", 10), stack("diamond_sword", 1), stack("shield", 1), stack("iron_chestplate", 1),
                new ItemStack(RpgBackpacksModItems.BACKPACK.get()));
        // slot(27) is hotbar slot 0, which holds the ten paper.
        click(slot(27), 0);
        clickCell(0, 0, 0);
        clickCell(0, 0, 1); // takes half
        assertEquals(5, carried());
        clickCell(0, 1, 1); // places one
        assertEquals(4, carried());
        assertGrid("p...../p...../");
        // Merging back gathers all ten paper at (0,0) and empties the cursor.
        clickCell(0, 0, 0); // merges
        clickCell(0, 1, 0); // picks up
        clickCell(0, 0, 0); // merges
        assertGrid("p...../....../");
        assertEquals(10, server().getGrid().entryAt(0, 0).stack.m_41613_());
        assertEquals(0, carried());
        click(slot(28), 0);
        clickCell(3, 0, 0); // sword: rising diagonal
        click(slot(29), 0);
        clickCell(5, 0, 0); // shield: two cells upright
        click(slot(30), 0);
        clickCell(1, 0, 0); // armour: 2x2
        click(slot(31), 0);
        clickCell(0, 1, 0); // a backpack is refused
        // p is the paper at (0,0), i is the chestplate's 2x2 in columns 1 and 2, d is the sword on
        // (4,0) and (3,1), and s is the shield in column 5 on both rows.
        assertGrid("pii.ds/.iid.s/");
        // The refused backpack stays on the cursor.
        assertEquals(RpgBackpacksModItems.BACKPACK.get(), server().m_142621_().m_41720_());
    }

    @Test
    void rightClickRotatesWhenTheNewPoseFits() {
        // Empty data gives the default layout, with columns 0 and 1 open and the rest locked.
        open(new CompoundTag(), stack("diamond_sword", 1), stack("paper", 1));
        click(slot(27), 0);
        clickCell(0, 0, 0);
        // Clicking (0,0) with the sword placed it on (1,0) and (0,1), the rising diagonal.
        assertGrid(".d####/d.####/");
        // A right click on the sword turns it flat across (0,0) and (1,0).
        clickCell(1, 0, 1);
        assertGrid("dd####/..####/");
        click(slot(28), 0);
        clickCell(1, 1, 0);
        clickCell(0, 0, 1); // the falling diagonal would need (1,1)
        // The refused rotation leaves the sword where it was.
        assertGrid("dd####/.p####/");
    }

    @Test
    void pouchIconUnlocksACellAndDraggingOntoItLocksIt() {
        open(budget(2));
        click(pouchIcon(), 0);
        // Clicking the pouch icon and then cell (2,0) opens that cell and lowers the budget from 2
        // to 1.
        clickCell(2, 0, 0);
        assertGrid("...###/..####/");
        assertEquals(1, saved().getSlotBudget());
        // Dragging the newly opened cell onto the icon locks it again, and the budget goes back to
        // 2.
        drag(cell(2, 0), pouchIcon());
        assertGrid("..####/..####/");
        assertEquals(2, saved().getSlotBudget());
    }

    @Test
    void refundCellsAndCarriedUnitsForPouches() throws Exception {
        open(budget(4));
        // A click and then a shift-click on the icon take two units out of a budget of 4, which
        // leaves 2 saved; after the click on slot 0, one pouch is in the inventory.
        click(pouchIcon(), 0);
        Screen.setShiftDown(true);
        click(pouchIcon(), 0); // a second unit
        Screen.setShiftDown(false);
        click(slot(0), 0);
        assertEquals(2, saved().getSlotBudget());
        assertEquals(1, pouches());
        // Dragging the open cell (1,1) onto slot 0 locks it, raises the pouch count from 1 to 2,
        // and lowers the saved budget from 2 to 1.
        drag(cell(1, 1), slot(0));
        assertGrid("..####/.#####/");
        assertEquals(1, saved().getSlotBudget());
        assertEquals(2, pouches());
        server().getGrid().spendBudget(1); // spent on the server; the client has not heard yet
        // The server, whose budget is already spent, refuses this lock, so its grid and the pouch
        // count stay as they were.
        drag(cell(1, 0), slot(0));
        assertEquals("..####/.#####/", map(server().getGrid()));
        assertEquals(2, pouches());
        // flashTicks is private and is read by reflection; a value of 10 shows that the refusal
        // started the screen's flash.
        Field flash = BackpackScreen.class.getDeclaredField("flashTicks");
        flash.setAccessible(true);
        assertEquals(10, flash.getInt(screen));
    }

    @Test
    void dragMovesASelectionOfOpenCells() {
        open(new CompoundTag());
        // With shift held, clicks on (0,1) and (1,1) select both cells. Dragging two columns right
        // opens (2,1) and (3,1) and locks the cells the selection left.
        Screen.setShiftDown(true);
        clickCell(0, 1, 0);
        clickCell(1, 1, 0);
        drag(cell(0, 1), cell(2, 1));
        Screen.setShiftDown(false);
        assertGrid("..####/##..##/");
    }

    @Test
    void sortIconsRepackAndMuteIconFlipsBothSaved() {
        BackpackGridInventory g = new BackpackGridInventory(2);
        // Before any sort, the paper is at (1,0) and the diamond at (1,1).
        g.handleClick(1, 0, stack("paper", 1), false);
        g.handleClick(1, 1, stack("diamond", 1), false);
        open(g.save());
        // The basic sort packs both entries into row 0, paper first.
        click(icon(0), 0);
        assertGrid("pd####/..####/");
        // The alphabetical sort puts the diamond first and is saved as SortMode 2.
        click(icon(1), 0);
        assertGrid("dp####/..####/");
        assertEquals(2, data().m_128451_("SortMode"));
        // Clicking alphabetical again sets SortMode to 0 without moving anything. Mute is saved as
        // Muted and, after a tick, is reflected in the client menu as well.
        click(icon(1), 0); // again: off
        click(icon(2), 0);
        Host.tick();
        assertEquals(0, data().m_128451_("SortMode"));
        assertEquals(true, data().m_128471_("Muted") && screen.m_6262_().isMuted());
        assertGrid("dp####/..####/");
    }

    @Test
    void aSortThatCannotPlaceEveryEntryKeepsTheOldLayout() {
        BackpackGridInventory g = new BackpackGridInventory(2);
        g.handleClick(0, 0, stack("diamond_sword", 1), false); // rising diagonal: (0,1) and (1,0)
        // The coal goes to (0,0), which the sword's diagonal leaves free.
        g.handleClick(0, 0, stack("coal", 1), false);
        g.handleClick(1, 1, stack("diamond", 1), false);
        open(g.save());
        click(icon(1), 0); // coal and diamond first would leave the sword no room
        // The layout is unchanged: coal at (0,0), the sword's two cells, and the diamond at (1,1).
        assertGrid("cd####/dd####/");
    }

    @Test
    void shiftClickFromTheInventoryFillsMatchingStacksFirst() {
        BackpackGridInventory g = new BackpackGridInventory(2);
        g.handleClick(0, 0, stack("paper", 60), false);
        open(g.save());
        // Inventory index 9 is menu slot 0.
        Host.serverPlayer.m_150109_().m_6836_(9, stack("paper", 10));
        // A tick before the click lets the client menu see the new stack.
        Host.tick();
        Screen.setShiftDown(true);
        click(slot(0), 0);
        Screen.setShiftDown(false);
        assertGrid("pp####/..####/");
        // 60 + 10 paper: 4 top the existing stack up to 64, and the other 6 start a new entry in
        // the next free cell.
        assertEquals(List.of(64, 6), saved().getEntries().stream().map(e -> e.stack.m_41613_()).toList());
        assertEquals(true, Host.serverPlayer.m_150109_().m_8020_(9).m_41619_());
    }

    @Test
    void reopeningShowsTheSameGrid() {
        open(budget(3), stack("paper", 7));
        click(slot(27), 0);
        clickCell(1, 1, 0);
        // Key 256 is Escape in GLFW's numbering, so the screen is closed before B opens it again.
        MC.keyPressed(256, 0);
        StartTest.pressB();
        screen = (BackpackScreen) MC.f_91080_;
        // The paper placed at (1,1) is still there after the screen is closed and opened again.
        assertGrid("..####/.p####/");
    }

    @Test
    void saveLoadAndBufferRoundTrips() {
        BackpackGridInventory g = new BackpackGridInventory(3);
        // One of the three budget units opens (4,2), so an item can go into a cell outside the
        // default layout.
        g.addBudget(3);
        g.unlockCell(4, 2);
        g.handleClick(0, 0, stack("diamond_sword", 1), false);
        g.handleClick(4, 2, stack("paper", 5), false);
        // Loading the saved tag with 3 rows must give back an equal tag.
        assertEquals(g.save(), BackpackGridInventory.load(g.save(), 3).save());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        g.writeToBuf(buf);
        assertEquals(g.save(), BackpackGridInventory.readFromBuf(buf).save());
        // No bytes left over shows that readFromBuf reads exactly what writeToBuf wrote.
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void moveCellsPacketRefusesACountLargerThanItsBuffer() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // The buffer starts with 1, then the cell count 3, both written with m_130130_.
        buf.m_130130_(1);
        buf.m_130130_(3); // three cells, but bytes for two
        // Four zeros are enough for only two cells, so a count of 3 runs past the data and the
        // constructor must throw.
        for (int i = 0; i < 4; i++)
            buf.m_130130_(0);
        assertThrows(IllegalArgumentException.class, () -> new MoveCellsPacket(buf));
    }
}
