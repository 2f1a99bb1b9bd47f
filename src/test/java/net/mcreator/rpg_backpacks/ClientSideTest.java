/*
 * Client-side tests that open real mod screens through Host and record what those screens draw.
 * Frame subclasses GuiGraphics and renders a screen into itself in its constructor, keeping one
 * string per fill and per blit so that a test can search for colours and textures. openWorn builds
 * a backpack stack whose saved data holds paper at grid cell (0,0) and one unlocked utility slot.
 * It puts that stack in the server player's backpack capability and presses B through StartTest,
 * which must leave a BackpackScreen open. Each test starts from a fresh Host.start().
 */
package net.mcreator.rpg_backpacks;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.mcreator.rpg_backpacks.backpack.BackpackItems;
import net.mcreator.rpg_backpacks.backpack.capability.BackpackCapabilityHandler;
import net.mcreator.rpg_backpacks.backpack.client.*;
import net.mcreator.rpg_backpacks.backpack.client.render.BackpackRenderLayer;
import net.mcreator.rpg_backpacks.backpack.grid.BackpackGridInventory;
import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.mcreator.rpg_backpacks.backpack.utility.*;
import net.mcreator.rpg_backpacks.init.RpgBackpacksModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.*;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The mod's client code on its way to the (no-op) drawing calls. */
class ClientSideTest {
    static final Minecraft MC = Minecraft.m_91087_();
    // one utility item per panel kind, in Kind order
    static final Item[] UTILITY = {Items.f_41960_, Items.f_41962_, Items.f_42770_, Items.f_42769_, Items.f_42146_, Items.f_42100_,
            Items.f_42543_, Items.f_42771_, Items.f_42719_, Items.f_42776_, Items.f_42773_, Items.f_42775_};

    /** Records a frame's fills and texture blits. */
    static class Frame extends GuiGraphics {
        final List<String> calls = new ArrayList<>();

        /**
         * Field initialisers run before this constructor body, so calls already exists when the
         * overrides add to it, and it is full by the time the constructor returns.
         */
        Frame(AbstractContainerScreen<?> screen, int mouseX, int mouseY) {
            screen.m_88315_(this, mouseX, mouseY, 0);
        }

        @Override public void m_280509_(int x1, int y1, int x2, int y2, int color) {
            // The colour is written as lower-case hex, so 0x8055ff55 becomes "8055ff55", which is
            // the suffix cellsTinted looks for.
            calls.add("fill " + x1 + "," + y1 + "," + x2 + "," + y2 + " " + Integer.toHexString(color));
        }

        @Override public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int tw, int th) {
            // Only the texture and the position are kept; the u, v, size and texture-size
            // arguments are dropped, so assertions compare blits by what is drawn and where.
            calls.add("blit " + tex + " " + x + "," + y);
        }

        boolean cellsTinted() { // green or red cells: placement preview, drag ghost
            // A single fill in either of the two colours the comment above names as green and red
            // makes the whole frame count as tinted.
            return calls.stream().anyMatch(c -> c.endsWith(" 8055ff55") || c.endsWith(" 80ff5555"));
        }
    }

    @BeforeEach
    void start() throws Exception {
        Host.start();
    }

    static void wear(ItemStack stack) {
        // If the server player has no such capability, ifPresent does nothing, and the failure
        // shows up later as a failed screen assertion instead of here.
        Host.serverPlayer.getCapability(BackpackCapabilityHandler.BACKPACK_SLOT).ifPresent(slot -> slot.setBackpack(stack));
    }

    /** Wears it (paper at (0,0); utility slot 0 unlocked, holding the item if any), presses B. */
    static BackpackScreen openWorn(Item backpack, Item utilityItem) {
        ItemStack stack = new ItemStack(backpack);
        BackpackItems.Palette palette = BackpackItems.paletteOf(stack);
        // The grid is sized from the palette's maxRows, so the stored data matches the row count
        // of that backpack.
        BackpackGridInventory grid = new BackpackGridInventory(palette.maxRows);
        grid.handleClick(0, 0, new ItemStack(Items.f_42516_, 5), false);
        // The saved grid tag becomes the root of the backpack data. The utility inventory is
        // nested under "Utility", and the whole compound is stored under BackpackMenu.DATA_KEY on
        // the stack.
        CompoundTag data = grid.save();
        UtilityInventory utility = new UtilityInventory(palette.utilitySlots);
        // Slot 0 is unlocked before it is filled. With a null item the slot stays empty but
        // unlocked, which the ghost-icon test depends on.
        utility.setUnlocked(0, true);
        if (utilityItem != null)
            utility.m_6836_(0, new ItemStack(utilityItem));
        data.m_128365_("Utility", utility.save());
        stack.m_41784_().m_128365_(BackpackMenu.DATA_KEY, data);
        wear(stack);
        StartTest.pressB();
        // The check fails the test if pressing B left no screen, or a screen other than
        // BackpackScreen, in MC.
        return assertInstanceOf(BackpackScreen.class, MC.f_91080_);
    }

    @Test
    void backpackScreenRendersEveryPaletteWithAndWithoutEachPanel() {
        for (Item backpack : BackpackItems.presentItems()) {
            BackpackItems.Palette palette = BackpackItems.paletteOf(new ItemStack(backpack));
            // k = -1 is the run with no utility item. Palettes without utility slots get only that
            // run; the others also get one run for each of the 12 UTILITY entries, 13 runs in all.
            for (int k = -1; k < (palette.utilitySlots > 0 ? UTILITY.length : 0); k++) {
                // A new world for each run keeps the grid and the carried stack of one run out of
                // the next.
                Host.newWorld();
                BackpackScreen screen = openWorn(backpack, k < 0 ? null : UTILITY[k]);
                if (k >= 0) { // right click the docked utility item: the panel opens
                    // Utility slot 0's left edge is 122, as the ghost test checks, so 130 is 8
                    // pixels in, near its centre; button 1 is a right click.
                    MC.mouseClicked(screen.getGuiLeft() + 130, screen.getGuiTop() + BackpackMenu.utilityYStart(palette) + 8, 1);
                    screen = assertInstanceOf(BackpackScreen.class, MC.f_91080_);
                    // Kind values are listed in the same order as UTILITY, so index k names the
                    // panel that should now be active.
                    assertEquals(UtilityItems.Kind.values()[k], screen.m_6262_().getActivePanelKind());
                }
                String what = palette + " " + k;
                // Offsets 16 and 26 from the screen origin point at cell (0,0), and cells are 18
                // pixels apart, so x + 18 hits cell (1,0) and y + 18 hits cell (0,1).
                int x = screen.getGuiLeft() + 16, y = screen.getGuiTop() + 26; // cell (0,0), the paper
                MC.renderScreen(x, y); // its tooltip
                // Hovering with nothing carried must not tint any cell.
                assertFalse(new Frame(screen, x + 18, y).cellsTinted(), what);
                MC.mouseClicked(x, y, 0); // pick it up
                assertFalse(screen.m_6262_().m_142621_().m_41619_(), what);
                assertTrue(new Frame(screen, x + 18, y).cellsTinted(), what); // placement preview over (1,0)
                MC.mouseClicked(x + 18, y, 0); // put it down
                // After the paper is moved to (1,0) there is still exactly one entry, so the move
                // did not duplicate it.
                assertEquals(1, screen.m_6262_().getGrid().getEntries().size(), what);
                MC.mouseClicked(x, y + 18, 0); // start a cell drag at (0,1)
                // The drag delta of -18 on y carries the pointer from cell (0,1) up to cell (0,0).
                MC.mouseDragged(x, y, 0, 0, -18);
                assertTrue(new Frame(screen, x, y).cellsTinted(), what); // its ghost over (0,0)
                MC.mouseReleased(x, y + 18, 0);
                Host.tick(); // containerTick
            }
        }
    }

    @Test
    void anEmptyUnlockedUtilitySlotDrawsTheGhostIconRecolouredForThePalette() {
        BackpackScreen screen = openWorn(RpgBackpacksModItems.MEMBRANE_BACKPACK.get(), null);
        ResourceLocation id = new ResourceLocation("rpg_backpacks", "dynamic/utility_ghost_phantom");
        // Utility slot 0 sits at x 122 from the left, with its top at utilityYStart for the
        // phantom palette; the ghost blit must land exactly there.
        int y = screen.getGuiTop() + BackpackMenu.utilityYStart(BackpackItems.Palette.PHANTOM), x = screen.getGuiLeft() + 122;
        assertTrue(new Frame(screen, 0, 0).calls.contains("blit " + id + " " + x + "," + y));
        // The blitted id must resolve to a DynamicTexture in the texture manager read through MC.
        DynamicTexture texture = assertInstanceOf(DynamicTexture.class, MC.m_91097_().getTexture(id));
        int light = 0xFFDBD8BE; // the phantom palette's light colour (ARGB): white art maps onto it
        // The expected pixel swaps the red and blue bytes of the ARGB light colour, so 0xFFDBD8BE
        // is expected as 0xFFBED8DB.
        assertEquals(0xFF000000 | (light & 0xFF) << 16 | light & 0xFF00 | light >> 16 & 0xFF, texture.getPixels().m_84985_(7, 7));
        assertEquals(0, texture.getPixels().m_84985_(0, 0)); // transparent stays as it was
    }

    @Test
    void theInventoryScreensDrawTheEquipSlotAndTheCreativeButtonsSwapScreens() {
        InventoryScreen survival = new InventoryScreen(Host.localPlayer);
        MC.m_91152_(survival);
        int x = survival.getGuiLeft() + 76, y = survival.getGuiTop() + 7;
        // The bevel is an 18-by-1 fill along the slot's top edge in colour ff373737, and the ghost
        // icon is blitted one pixel inside, at (x+1, y+1).
        String bevel = "fill " + x + "," + y + "," + (x + 18) + "," + (y + 1) + " ff373737";
        String ghost = "blit rpg_backpacks:textures/item/backpack_ghost_item.png " + (x + 1) + "," + (y + 1);
        assertTrue(new Frame(survival, 0, 0).calls.containsAll(List.of(bevel, ghost)));
        StartTest.wear(RpgBackpacksModItems.BACKPACK.get()); // synced to the client: the slot is filled
        List<String> calls = new Frame(survival, 0, 0).calls;
        // Once a backpack is worn, the bevel is still drawn but the ghost icon is not.
        assertTrue(calls.contains(bevel) && !calls.contains(ghost));

        // The creative screen's static field f_98507_ is given a new tab of type INVENTORY before
        // the screen is constructed.
        CreativeModeInventoryScreen.f_98507_ = new CreativeModeTab(CreativeModeTab.Type.INVENTORY);
        var creative = new CreativeModeInventoryScreen(Host.localPlayer, new FeatureFlagSet(), false);
        MC.m_91152_(creative);
        int left = creative.getGuiLeft(), top = creative.getGuiTop();
        MC.mouseClicked(left + 194, top + 23, 0); // just past the button; (193,22) is on it, the press cancelled
        assertSame(creative, MC.f_91080_);
        // A press posted straight to the event bus at (193,22) must be cancelled, so post returns
        // true, and must swap in CreativeEquipScreen.
        assertTrue(MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(creative, left + 193, top + 22, 0)));
        CreativeEquipScreen equip = assertInstanceOf(CreativeEquipScreen.class, MC.f_91080_);
        // After the swap, the player's two menu fields point to the same object.
        assertSame(Host.localPlayer.f_36095_, Host.localPlayer.f_36096_);
        MC.renderScreen(0, 0);
        // The point (151,7) from the equip screen's origin is the button that goes back to the
        // creative screen.
        MC.mouseClicked(equip.getGuiLeft() + 151, equip.getGuiTop() + 7, 0);
        assertInstanceOf(CreativeModeInventoryScreen.class, MC.f_91080_);
        MC.renderScreen(left + 180, top + 10); // the button and its tooltip
    }

    @Test
    void eachPlayerSkinDrawsTheWornBackpackWithItsPaletteTexture() {
        for (String skin : Host.renderers.getSkins()) {
            LivingEntityRenderer<Player, ?> r = Host.renderers.getSkin(skin);
            // Exactly one BackpackRenderLayer must exist on each skin's renderer, so the backpack
            // is never drawn twice.
            var layers = r.layers.stream().filter(BackpackRenderLayer.class::isInstance).toList();
            assertEquals(1, layers.size(), skin);
            List<String> drawn = new ArrayList<>();
            // The buffer source records each requested render type as text and hands back
            // VertexConsumer.NONE, so only the choice of render type is observed.
            Runnable render = () -> layers.get(0).m_6494_(new PoseStack(), type -> {
                drawn.add(type.toString());
                return VertexConsumer.NONE;
            }, 0, Host.localPlayer, 0, 0, 0, 0, 0, 0);
            // Of the three renders (nothing worn, worn but invisible, worn and visible), only the
            // last may draw, so the expected list holds a single entry.
            wear(ItemStack.f_41583_);
            render.run(); // nothing worn
            wear(new ItemStack(RpgBackpacksModItems.COPPER_BACKPACK.get()));
            Host.localPlayer.m_6842_(true);
            render.run(); // invisible
            Host.localPlayer.m_6842_(false);
            render.run();
            assertEquals(List.of("entity_cutout_no_cull[rpg_backpacks:textures/entity/backpack_copper.png]"), drawn, skin);
        }
    }

    @Test
    void keyBIsRegisteredAsTheOpenBackpackMapping() {
        assertTrue(Host.keyMappings.registered.contains(ThingsAndWingsKeyMappings.OPEN_BACKPACK));
        assertEquals("key.rpg_backpacks.open_backpack", ThingsAndWingsKeyMappings.OPEN_BACKPACK.getName());
        // Key code 66 is B in GLFW's numbering. With no backpack worn, the server must answer with
        // one translated message and open nothing.
        MC.keyPressed(66, 0); // B with no screen open
        Host.tick();
        assertEquals(List.of(Component.m_237115_("message.rpg_backpacks.no_backpack_equipped")), Host.serverPlayer.messages);
    }
}
