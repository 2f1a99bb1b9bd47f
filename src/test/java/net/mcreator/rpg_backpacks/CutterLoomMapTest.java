/*
 * Tests for the stonecutter, loom and cartography panels of a worn copper backpack, driven by real
 * clicks on the open BackpackScreen. openPanel puts the given stacks in inventory from slot 9 on,
 * which the menu shows from slot 0 on. It then docks one utility item in the single utility slot,
 * presses B, and right-clicks menu slot 36 to open the panel, whose slots start at 37. Assertions
 * read the server menu through Host.serverPlayer and the client menu through the screen, so a step
 * can check that both sides agree.
 */
package net.mcreator.rpg_backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mcreator.rpg_backpacks.backpack.BackpackItems;
import net.mcreator.rpg_backpacks.backpack.client.BackpackScreen;
import net.mcreator.rpg_backpacks.backpack.grid.BackpackGridInventory;
import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.mcreator.rpg_backpacks.backpack.utility.UtilityInventory;
import net.mcreator.rpg_backpacks.backpack.utility.UtilityItems;
import net.mcreator.rpg_backpacks.init.RpgBackpacksModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundMapItemDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Stonecutter, loom and cartography table panels of a copper backpack (utility slot 36, panel from 37). */
class CutterLoomMapTest {
    @BeforeEach
    void start() throws Exception {
        Host.start();
    }

    static Item it(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", id));
    }

    static ItemStack st(String id, int count) {
        return new ItemStack(it(id), count);
    }

    /** Inventory slots 9.. (menu slots 0..) get these stacks; the worn copper backpack docks the utility item; B, then a right click on it. */
    static void openPanel(String utility, ItemStack... stacks) {
        // Inventory index 9 is the first slot after the hotbar, and the backpack menu shows it as
        // slot 0.
        for (int i = 0; i < stacks.length; i++) Host.serverPlayer.f_36093_.m_6836_(9 + i, stacks[i]);
        ItemStack worn = StartTest.wear(RpgBackpacksModItems.COPPER_BACKPACK.get());
        // The utility inventory has a single slot holding one of the named utility item.
        UtilityInventory u = new UtilityInventory(1);
        u.m_6836_(0, st(utility, 1));
        // An empty three-row grid; only its saved tag is used, as the root of the backpack data.
        CompoundTag data = new BackpackGridInventory(3).save();
        data.m_128365_("Utility", u.save());
        worn.m_41784_().m_128365_(BackpackMenu.DATA_KEY, data);
        StartTest.pressB();
        // Button 1 on slot 36 is a right click on the docked utility item, which opens its panel.
        click(36, 1);
    }

    static BackpackScreen screen() {
        return (BackpackScreen) Minecraft.m_91087_().f_91080_;
    }

    static BackpackMenu server() {
        return (BackpackMenu) Host.serverPlayer.f_36096_;
    }

    static BackpackMenu client() {
        return screen().m_6262_();
    }

    static void press(double x, double y) {
        Minecraft.m_91087_().mouseClicked(x, y, 0);
        Minecraft.m_91087_().mouseReleased(x, y, 0);
    }

    static void click(int slot, int button) {
        Slot s = client().m_38853_(slot);
        // Slot positions are relative to the screen origin; adding 8 on each axis moves the click
        // into the slot's middle.
        Minecraft.m_91087_().mouseClicked(screen().getGuiLeft() + s.f_40220_ + 8, screen().getGuiTop() + s.f_40221_ + 8, button);
        // Press and release happen at the same point, so no drag is started.
        Minecraft.m_91087_().mouseReleased(screen().getGuiLeft() + s.f_40220_ + 8, screen().getGuiTop() + s.f_40221_ + 8, button);
    }

    /** Left clicks on these menu slots in turn. */
    static void left(int... slots) {
        for (int s : slots) click(s, 0);
    }

    static ItemStack at(int slot) {
        // at reads the server menu, so assertions made through it check what the server holds.
        return server().m_38853_(slot).m_7993_();
    }

    static List<ItemStack> inventory() {
        // Indexes 0 to 35 cover the hotbar and the main inventory, and leave out armour and
        // offhand.
        return java.util.stream.IntStream.range(0, 36).mapToObj(Host.serverPlayer.f_36093_::m_8020_).toList();
    }

    static int panelTop() {
        // The loom test also uses this value, so its button offsets are measured from the
        // stonecutter panel's top.
        return screen().getGuiTop() + BackpackMenu.panelY(BackpackItems.Palette.COPPER, UtilityItems.Kind.STONECUTTER);
    }

    @Test
    void stonecutterListsTheRecipesButtonShowsTheResultAndTakingUsesInput() {
        openPanel("stonecutter", st("stone", 3));
        // Clicking 0 and then 37 moves all three stone into the input slot, 37.
        left(0, 37);
        List<ResourceLocation> ids = List.of(new ResourceLocation("stone_bricks_from_stone_stonecutting"),
                new ResourceLocation("stone_slab_from_stone_stonecutting"));
        assertEquals(ids, server().getStonecutterRecipes().stream().map(StonecutterRecipe::m_6423_).toList());
        assertEquals(ids, client().getStonecutterRecipes().stream().map(StonecutterRecipe::m_6423_).toList());
        // The first button is centred at 176 + 8 + 52 + 8 and buttons are 16 apart, so the second
        // button's centre is 260 past guiLeft; its y is 14 + 9 below the panel top.
        int buttonX = screen().getGuiLeft() + 176 + 8 + 52 + 16 + 8, buttonY = panelTop() + 14 + 9;
        press(buttonX, buttonY);
        // Index 1 is the second recipe, the stone slab, which makes 2 per input.
        assertEquals(1, client().getStonecutterSelectedRecipe());
        assertTrue(client().m_38853_(38).m_7993_().m_150930_(it("stone_slab")));
        assertEquals(2, client().m_38853_(38).m_7993_().m_41613_());
        // Taking the two slabs into slot 5 uses one stone, leaving 2 in the input, and clears the
        // selection on both sides.
        left(38, 5);
        assertEquals(2, at(5).m_41613_());
        assertEquals(2, at(37).m_41613_());
        assertEquals(-1, server().getStonecutterSelectedRecipe());
        assertEquals(-1, client().getStonecutterSelectedRecipe());
        assertTrue(at(38).m_41619_() && client().m_38853_(38).m_7993_().m_41619_());
        // The shift-click takes one craft: the input drops from 2 to 1, and the slab total across
        // the inventory rises from 2 to 4.
        press(buttonX, buttonY);
        Screen.setShiftDown(true);
        click(38, 0);
        Screen.setShiftDown(false);
        assertEquals(1, at(37).m_41613_());
        assertEquals(4, inventory().stream().filter(x -> x.m_150930_(it("stone_slab"))).mapToInt(ItemStack::m_41613_).sum());
    }

    @Test
    void aStonecutterListScrolledDownStartsAtTheTopForAShorterOne() {
        for (int i = 1; i <= 14; i++) // cobblestone gets 14 recipes: one row below the window
            Host.serverLevel.m_7465_().add(new StonecutterRecipe(new ResourceLocation("cut_" + i), Ingredient.m_43929_(it("cobblestone")), st("stone_bricks", i)));
        openPanel("stonecutter", st("cobblestone", 1), st("stone", 1));
        left(0, 37);
        screen().m_6050_(0, 0, -1); // the wheel: one row down
        left(1, 37, 1); // stone (2 recipes) in, the cobblestone back
        // This render runs with the two-recipe list while the offset from the scrolled 14-recipe
        // list is still in place.
        Minecraft.m_91087_().renderScreen(0, 0);
        press(screen().getGuiLeft() + 176 + 8 + 52 + 8, panelTop() + 14 + 9); // the first button
        // Index 0 shows that the click hit the first recipe, so the shorter list was drawn from
        // the top.
        assertEquals(0, server().getStonecutterSelectedRecipe());
    }

    @Test
    void loomListsPatternsButtonAddsThePatternInTheDyeColourAndTakingUsesBannerAndDye() {
        openPanel("loom", st("white_banner", 2), st("red_dye", 2), st("creeper_banner_pattern", 1));
        // Both banners go into slot 37 and both dyes into slot 38; the pattern item stays in menu
        // slot 2 for now.
        left(0, 37, 1, 38);
        // With no pattern item in the loom, these five short codes are listed.
        List<String> free = List.of("bl", "bs", "ts", "cr", "bo");
        assertEquals(free, client().getLoomPatterns().stream().map(h -> h.m_203334_().m_58579_()).toList());
        assertEquals(free, server().getLoomPatterns().stream().map(h -> h.m_203334_().m_58579_()).toList());
        // Buttons are 14 apart starting at 176 + 8 + 60, and +7 aims at the middle, so this clicks
        // index 3, which is "cr".
        press(screen().getGuiLeft() + 176 + 8 + 60 + 3 * 14 + 7, panelTop() + 13 + 7);
        CompoundTag pattern = BlockItem.m_186336_(client().m_38853_(40).m_7993_()).m_128437_("Patterns", 10).m_128728_(0);
        assertEquals("cr", pattern.m_128461_("Pattern"));
        // The colour value 14 comes from the red dye in slot 38.
        assertEquals(14, pattern.m_128451_("Color"));
        left(40, 5);
        // Taking the banner uses one banner and one dye, which leaves one of each.
        assertEquals(1, at(37).m_41613_());
        assertEquals(1, at(38).m_41613_());
        assertEquals(1, BlockItem.m_186336_(at(5)).m_128437_("Patterns", 10).size());
        assertEquals(-1, client().getLoomSelectedPattern());
        assertTrue(at(40).m_41619_() && client().m_38853_(40).m_7993_().m_41619_());
        // Placing the creeper pattern item from menu slot 2 into slot 39 shrinks the list to that
        // single pattern.
        left(2, 39);
        assertEquals(List.of("cre"), client().getLoomPatterns().stream().map(h -> h.m_203334_().m_58579_()).toList());
        assertEquals("cre", BlockItem.m_186336_(at(40)).m_128437_("Patterns", 10).m_128728_(0).m_128461_("Pattern"));
    }

    @Test
    void cartographyScalesLocksOrCopiesTheMapAndSendsItsData() {
        ItemStack map = st("filled_map", 3);
        // The id comes from Host.filledMapId, so the panel finds existing map data for this map.
        map.m_41784_().m_128405_("map", Host.filledMapId);
        openPanel("cartography_table", map, st("paper", 1), st("glass_pane", 1), st("map", 1));
        // With the map in 37 and the paper in 38, the result in 39 carries map_scale_direction 1.
        left(0, 37, 1, 38);
        assertEquals(1, client().m_38853_(39).m_7993_().m_41783_().m_128451_("map_scale_direction"));
        // After one tick the server has sent the map's data packet, and the first colour of its
        // patch is 34.
        Host.tick();
        ClientboundMapItemDataPacket sent = (ClientboundMapItemDataPacket) Host.serverPlayer.f_8906_.sent.stream()
                .filter(p -> p instanceof ClientboundMapItemDataPacket).findFirst().orElseThrow();
        assertEquals(Host.filledMapId, sent.mapId);
        assertEquals(34, sent.colorPatch.mapColors[0]);
        // Taking the result uses one map and the paper, drops map_scale_direction, and yields a
        // new map id whose f_77890_ reads 1.
        left(39, 6);
        assertEquals(2, at(37).m_41613_());
        assertTrue(at(38).m_41619_());
        assertFalse(at(6).m_41783_().m_128441_("map_scale_direction"));
        MapItemSavedData scaled = MapItem.m_42853_(at(6), Host.serverLevel);
        assertNotEquals(Host.filledMapId, MapItem.m_151131_(at(6)));
        assertEquals(1, scaled.f_77890_);

        // A glass pane from menu slot 2 in slot 38 marks the result with map_to_lock.
        left(2, 38);
        assertTrue(at(39).m_41783_().m_128471_("map_to_lock"));
        // The shift-click on the locked result uses one more map, which leaves 1 in slot 37.
        Screen.setShiftDown(true);
        click(39, 0);
        Screen.setShiftDown(false);
        assertEquals(1, at(37).m_41613_());
        // The test finds the locked copy as the filled map whose id is greater than the scaled
        // map's id.
        ItemStack locked = inventory().stream().filter(x -> x.m_150930_(it("filled_map")) && MapItem.m_151131_(x) > MapItem.m_151131_(at(6))).findFirst().orElseThrow();
        // The locked map's data has f_77892_ set and still holds colour 34 at index 0, the same as
        // the original.
        assertTrue(MapItem.m_42853_(locked, Host.serverLevel).f_77892_);
        assertEquals(34, MapItem.m_42853_(locked, Host.serverLevel).f_77891_[0]);

        // An empty map in slot 38 copies the original: the result is two maps with the original
        // id.
        left(3, 38);
        assertEquals(2, client().m_38853_(39).m_7993_().m_41613_());
        assertEquals(Host.filledMapId, MapItem.m_151131_(at(39)));
    }
}
