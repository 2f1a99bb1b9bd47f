/*
 * Draws and drives the client screen for a grid-based backpack: a six-column cell grid with
 * lockable cells, a column of utility slots, an optional utility panel drawn to the right, and the
 * player inventory band at the bottom. The background pass in m_7286_ lays down frames, cells,
 * utility slots, the active panel and the footer. m_88315_ then adds items, placement and drag
 * previews, selection and flash tints, the pouch readout, the sort and mute buttons, and tooltips
 * on top. Mouse and key handlers turn presses and releases into packets for the server. The screen
 * keeps only transient UI state: the current drag, the selected empty cells, pouch units held in
 * the cursor, flash timers and panel scroll positions. Grid contents, budgets and unlock state are
 * read from the menu every frame, so server changes appear on the next frame without extra
 * bookkeeping here.
 */
package net.mcreator.rpg_backpacks.backpack.client;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.datafixers.util.Pair;
import com.mojang.math.Axis;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.rpg_backpacks.RpgBackpacksMod;
import net.mcreator.rpg_backpacks.backpack.BackpackItems;
import net.mcreator.rpg_backpacks.backpack.BrewingCooking;
import net.mcreator.rpg_backpacks.backpack.FurnaceCooking;
import net.mcreator.rpg_backpacks.backpack.grid.BackpackGridInventory;
import net.mcreator.rpg_backpacks.backpack.grid.GridEntry;
import net.mcreator.rpg_backpacks.backpack.grid.GridShapeRegistry;
import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.mcreator.rpg_backpacks.backpack.menu.UtilityItemSlot;
import net.mcreator.rpg_backpacks.backpack.network.GridClickPacket;
import net.mcreator.rpg_backpacks.backpack.network.LockCellPacket;
import net.mcreator.rpg_backpacks.backpack.network.LockUtilityPacket;
import net.mcreator.rpg_backpacks.backpack.network.MoveCellsPacket;
import net.mcreator.rpg_backpacks.backpack.network.RefundBudgetPacket;
import net.mcreator.rpg_backpacks.backpack.network.RefundCellPacket;
import net.mcreator.rpg_backpacks.backpack.network.RotateItemPacket;
import net.mcreator.rpg_backpacks.backpack.network.SetAnvilNamePacket;
import net.mcreator.rpg_backpacks.backpack.network.ToggleMutePacket;
import net.mcreator.rpg_backpacks.backpack.network.ToggleSortModePacket;
import net.mcreator.rpg_backpacks.backpack.network.UnlockCellPacket;
import net.mcreator.rpg_backpacks.backpack.network.UnlockUtilityPacket;
import net.mcreator.rpg_backpacks.backpack.utility.CookingContainer;
import net.mcreator.rpg_backpacks.backpack.utility.OpenUtilityPacket;
import net.mcreator.rpg_backpacks.backpack.utility.UtilityInventory;
import net.mcreator.rpg_backpacks.backpack.utility.UtilityItems;
import net.mcreator.rpg_backpacks.init.RpgBackpacksModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CyclingSlotBackground;
import net.minecraft.client.gui.screens.inventory.EnchantmentNames;
import net.minecraft.client.model.BookModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerListener;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.SmithingTemplateItem;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatterns;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

/**
 * Acts as a ContainerListener only while an anvil panel is open: m_7856_ registers it and m_7861_
 * removes it under the same kind check, so the rename box can follow the anvil input slot.
 */
public class BackpackScreen extends AbstractContainerScreen<BackpackMenu> implements ContainerListener {
    /**
     * Only the player inventory band is copied from this texture, starting at FOOTER_SOURCE_V; the
     * grid area above it is drawn with plain fills in palette colours.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/container/generic_54.png");

    /**
     * Pixel pitch of grid cells and utility slots; drawing, fillCell and rawCellAt all use it, so
     * changing it moves visuals and hit areas together.
     */
    private static final int CELL = 18;
    /**
     * Item x offset of the first column; the drawn cell begins one pixel further left (rowLeft,
     * fillCell), and rawCellAt adds that pixel back before dividing by CELL.
     */
    private static final int GRID_LEFT = 8;
    /** The player-inventory band source region in the vanilla texture. */
    private static final int FOOTER_SOURCE_V = 125;
    /**
     * Image height is gridBandHeight plus this band, so the footer always sits directly under the
     * grid area whatever the palette or panel.
     */
    private static final int FOOTER_HEIGHT = 97;

    /* Palette index 0..4: darkest, dark, panel, cell, light. */
    private static final int[] PALETTE_BASE = {0xFF351A12, 0xFF44241B, 0xFF5D3D28, 0xFF755336, 0xFF946135};
    /**
     * Each palette array holds five colours in the darkest..light order above; resolvePalette
     * picks one and the constructor copies its entries into the five final fields.
     */
    private static final int[] PALETTE_COPPER = {0xFF6D331E, 0xFF8A4029, 0xFF9C452A, 0xFFC15A36, 0xFFE77B57};
    private static final int[] PALETTE_PHANTOM = {0xFF6F516B, 0xFF836E72, 0xFF958D79, 0xFFC3B9A1, 0xFFDBD8BE};
    private static final int[] PALETTE_NETHERITE = {0xFF231012, 0xFF4A2940, 0xFF51444E, 0xFF5D565D, 0xFF838083};
    /**
     * Set once in the constructor from the menu's palette and never reassigned, so every draw call
     * in one screen uses the same colours.
     */
    private final int paletteDarkest;
    private final int paletteDark;
    private final int palettePanel;
    private final int paletteCell;
    private final int paletteLight;
    private static final int GREY_DARKEST = 0xFF000000; // Contrast for the outer frame
    private static final int GREY_DARK = 0xFF555555; // Standard UI shadow
    private static final int GREY_PANEL = 0xFFC6C6C6; // Standard vanilla grey
    private static final int GREY_LIGHT = 0xFFFFFFFF; // Highlights

    /** Rows start 17px below the top edge. */
    private static final int GRID_TOP = 17;
    /**
     * Also the size and hit box of the sort and mute buttons and their vertical step, so all four
     * icons share one 16px square.
     */
    private static final int POUCH_ICON_SIZE = 16;

    /**
     * Vanilla panel textures are copied from their top-left PANEL_WIDTH by PANEL_CONTENT_HEIGHT
     * region; progress bars, arrows and buttons are read from sprite areas to the right of or
     * below that region.
     */
    private static final ResourceLocation ENCHANTING_TABLE_TEXTURE = new ResourceLocation("textures/gui/container/enchanting_table.png");
    private static final ResourceLocation CRAFTING_TABLE_TEXTURE = new ResourceLocation("textures/gui/container/crafting_table.png");
    private static final ResourceLocation SMITHING_TABLE_TEXTURE = new ResourceLocation("textures/gui/container/smithing.png");
    private static final ResourceLocation GRINDSTONE_TEXTURE = new ResourceLocation("textures/gui/container/grindstone.png");
    private static final ResourceLocation CARTOGRAPHY_TABLE_TEXTURE = new ResourceLocation("textures/gui/container/cartography_table.png");
    private static final ResourceLocation ANVIL_TEXTURE = new ResourceLocation("textures/gui/container/anvil.png");
    private static final ResourceLocation STONECUTTER_TEXTURE = new ResourceLocation("textures/gui/container/stonecutter.png");
    private static final ResourceLocation LOOM_TEXTURE = new ResourceLocation("textures/gui/container/loom.png");
    private static final ResourceLocation FURNACE_TEXTURE = new ResourceLocation("textures/gui/container/furnace.png");
    private static final ResourceLocation BLAST_FURNACE_TEXTURE = new ResourceLocation("textures/gui/container/blast_furnace.png");
    private static final ResourceLocation SMOKER_TEXTURE = new ResourceLocation("textures/gui/container/smoker.png");
    private static final ResourceLocation BREWING_STAND_TEXTURE = new ResourceLocation("textures/gui/container/brewing_stand.png");
    /**
     * The mod's own icons are drawn as whole 16x16 textures, so each file must hold exactly one
     * icon at that size.
     */
    private static final ResourceLocation BASIC_SORT_ICON = new ResourceLocation("rpg_backpacks", "textures/basic_sort.png");
    private static final ResourceLocation BASIC_SORT_TOGGLED_ICON = new ResourceLocation("rpg_backpacks", "textures/basic_sort_toggled.png");
    private static final ResourceLocation ALPHABETICAL_ICON = new ResourceLocation("rpg_backpacks", "textures/alphabetical.png");
    private static final ResourceLocation ALPHABETICAL_TOGGLED_ICON = new ResourceLocation("rpg_backpacks", "textures/alphabetical_toggled.png");
    private static final ResourceLocation MUTE_ICON = new ResourceLocation("rpg_backpacks", "textures/mute.png");
    private static final ResourceLocation UNMUTE_ICON = new ResourceLocation("rpg_backpacks", "textures/unmute.png");
    /**
     * Greyscale source image for the per-palette ghost built by getRecoloredUtilityGhostIcon, and
     * the icon returned when that recolouring cannot read it.
     */
    private static final ResourceLocation UTILITY_GHOST_ICON = new ResourceLocation("rpg_backpacks", "textures/utility_ghost_symbol.png");

    /** Height of a vanilla container image; the sprites below it start at this v. */
    private static final int VANILLA_IMAGE_HEIGHT = 166;

    /* enchanting_table.png option rows (108x19): normal at v=166, disabled at 185, hovered at 204.
     * Level icons at (16*option, 223), greyed at 239. */
    private static final int ENCHANT_ROW_X = 60;
    private static final int ENCHANT_ROW_Y = 14;
    private static final int ENCHANT_ROW_STEP = 19;
    private static final int ENCHANT_ROW_WIDTH = 108;
    private static final int ENCHANT_ROW_HEIGHT = 19;

    /* Enchanting table book animation state, driven like the vanilla enchantment screen's book. */
    private static final ResourceLocation ENCHANTING_BOOK_TEXTURE =
            new ResourceLocation("textures/entity/enchanting_table_book.png");
    /**
     * Built lazily in m_7856_ only when an enchanting panel is open; renderEnchantBook returns
     * early while it is null.
     */
    private BookModel enchantBookModel;
    /**
     * Drives the random page-flip targets picked in tickEnchantBook when the input item changes.
     */
    private final RandomSource enchantBookRandom = RandomSource.m_216327_();
    /**
     * Compared against the current input stack on each tick; any difference sets a new flip target
     * and stores the new stack here.
     */
    private ItemStack enchantBookLastItem = ItemStack.f_41583_;
    private int enchantBookTime;
    /**
     * Current flip, previous tick's flip (for partial-tick interpolation), flip target and
     * per-tick flip speed.
     */
    private float enchantBookFlip, enchantBookOFlip, enchantBookFlipT, enchantBookFlipA;
    /**
     * Book openness kept in 0..1, with the previous tick's value for interpolation between ticks.
     */
    private float enchantBookOpen, enchantBookOOpen;

    /**
     * Fixed when the screen is built; it bounds the drawn rows, rawCellAt and drag ghosts, so a
     * cell at or beyond this row can never be hovered or targeted.
     */
    private final int maxRows;
    private final int gridBandHeight; // height of the area above the player inventory band
    /**
     * NONE except between a left press on a selectable cell and its release; while set, dragCells
     * and dragAnchor are non-null, and m_6348_ resets all three together.
     */
    private DragSource dragSource = DragSource.NONE;
    private List<int[]> dragCells; // the cells being dragged: one, or the whole selection
    private int[] dragAnchor; // the grabbed cell: drop targets its translated position
    /** Pouch units currently carried in the cursor (from a pouch-icon drag). */
    private int carriedPouchAmount;
    /**
     * Set to 10 by flashPouchIconRed and decremented once per rendered frame at the end of
     * m_88315_, so the red outline lasts ten frames, not ten ticks.
     */
    private int flashTicks;
    /** key -> frames remaining: red flash on cells that blocked a move-drag. */
    private final Map<Integer, Integer> cellFlashTicks = new HashMap<>();
    /** Keys (y * COLUMNS + x) of the selected empty, unlocked cells. */
    private final Set<Integer> selectedCells = new LinkedHashSet<>();
    /** The last shift-clicked cell: a later shift-click selects the range up to it. */
    private int[] lastShiftClickedCell;

    /** Anvil rename text field. */
    private EditBox anvilNameBox;
    /**
     * True only while the anvil input slot holds an item; m_7933_ hands keys to the box only when
     * this is set.
     */
    private boolean anvilNameBoxEditable;
    /** Smithing table empty-slot icons. */
    private CyclingSlotBackground smithingTemplateIcon;
    private CyclingSlotBackground smithingBaseIcon;
    private CyclingSlotBackground smithingAdditionalIcon;
    /**
     * Cycled in the template slot whatever else the panel holds, unlike the base and addition
     * icons, which depend on the placed template.
     */
    private static final List<ResourceLocation> EMPTY_SLOT_SMITHING_TEMPLATES = List.of(
            new ResourceLocation("item/empty_slot_smithing_template_armor_trim"),
            new ResourceLocation("item/empty_slot_smithing_template_netherite_upgrade"));

    // Stonecutter - Standard vanilla logic
    private float stonecutterScrollOffs;
    /**
     * Set by a left press on the scroll track and cleared by the next left press while the
     * stonecutter panel is open; m_7979_ scrolls only while it is true.
     */
    private boolean stonecutterScrolling;
    /**
     * Recipe index of the first visible button; the scroll handlers and the clamp in
     * renderStonecutterPanel keep it a multiple of 4 so rows stay aligned.
     */
    private int stonecutterStartIndex;

    // Loom scroll state and the banner flag model part used for previews
    private float loomScrollOffs;
    private boolean loomScrolling;
    /**
     * Index of the first visible pattern row, not of a pattern, unlike stonecutterStartIndex; the
     * pattern index is (row + loomStartRow) * 4 + col.
     */
    private int loomStartRow;
    /**
     * The banner flag part, built once in m_7856_ for a loom panel; both pattern icons and the
     * result preview skip drawing while it is null.
     */
    private ModelPart loomFlagModel;

    /**
     * Any palette without its own case, the base one included, falls through to PALETTE_BASE.
     */
    private static int[] resolvePalette(BackpackItems.Palette palette) {
        return switch (palette) {
            case COPPER -> PALETTE_COPPER;
            case PHANTOM -> PALETTE_PHANTOM;
            case NETHERITE -> PALETTE_NETHERITE;
            default -> PALETTE_BASE;
        };
    }

    /** Row-major key of a cell in the COLUMNS-wide grid. */
    private static int cellKey(int[] cell) {
        // Row-major key for the fixed 6-wide grid, e.g. cell {2, 3} gives 3 * 6 + 2 = 20.
        return cell[1] * BackpackGridInventory.COLUMNS + cell[0];
    }

    /**
     * Inverse of cellKey: key 20 gives {20 % 6, 20 / 6} = {2, 3}.
     */
    private static int[] keyToCell(int key) {
        return new int[]{key % BackpackGridInventory.COLUMNS, key / BackpackGridInventory.COLUMNS};
    }

    /**
     * Called wherever a selection ends so lastShiftClickedCell never points at a range anchor from
     * a discarded selection.
     */
    private void clearSelection() {
        selectedCells.clear();
        lastShiftClickedCell = null;
    }

    /** Selects every unlocked, empty cell between the two cells in row-major order (inclusive). */
    private void selectRange(int[] from, int[] to) {
        int a = cellKey(from);
        int b = cellKey(to);
        BackpackGridInventory grid = this.f_97732_.getGrid();
        for (int index = Math.min(a, b); index <= Math.max(a, b); index++) {
            int[] cell = keyToCell(index);
            if (grid.isUnlocked(cell[0], cell[1]) && grid.entryAt(cell[0], cell[1]) == null) {
                selectedCells.add(index);
            }
        }
    }

    /**
     * Derives the whole layout from the menu before init runs: width from the panel kind, height
     * from the palette-dependent grid band plus the footer, and the inventory label position from
     * the band.
     */
    public BackpackScreen(BackpackMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
        this.maxRows = menu.getGrid().getMaxRows();
        // The screen widens by 184px when a utility panel is open on the right.
        UtilityItems.Kind panelKind = menu.getActivePanelKind();
        // Width is 176 for the backpack alone, or 176 + 184 = 360 with a utility panel; the panels
        // are drawn at x + PANEL_X, and PANEL_X = 176 + 8 = 184.
        this.f_97726_ = 176 + (panelKind != null ? 184 : 0);
        // Taken from the menu class so the slot positions laid out there and the band drawn here
        // agree for every palette and panel kind.
        this.gridBandHeight = BackpackMenu.headerGridBandHeight(menu.getPalette(), panelKind);
        this.f_97727_ = this.gridBandHeight + FOOTER_HEIGHT;
        // Player-inventory label above the player inventory slots (position follows the band).
        int invTop = this.gridBandHeight + 15;
        this.f_97731_ = invTop - 11;
        int[] palette = resolvePalette(menu.getPalette());
        this.paletteDarkest = palette[0];
        this.paletteDark = palette[1];
        this.palettePanel = palette[2];
        this.paletteCell = palette[3];
        this.paletteLight = palette[4];
    }

    /**
     * The null checks keep the book, flag model and smithing icons built once, while the anvil box
     * is rebuilt on each call and carries its text over in createAnvilNameBox.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The cartography panel shifts the screen by a palette-specific offset
        if (this.f_97732_.getActivePanelKind() == UtilityItems.Kind.CARTOGRAPHY_TABLE) {
            // Applied after super has computed the top position, so it shifts everything drawn
            // relative to that top, grid included, only for the cartography panel.
            this.f_97736_ += BackpackMenu.cartographyTopPosCompensation(this.f_97732_.getPalette());
        }
        if (this.f_97732_.getActivePanelKind() == UtilityItems.Kind.ENCHANTING_TABLE && this.enchantBookModel == null) {
            this.enchantBookModel = new BookModel(this.f_96541_.m_167973_().m_171103_(ModelLayers.f_171271_));
        }
        // Anvil rename box, plus a slot listener that keeps it in sync with the input slot
        if (this.f_97732_.getActivePanelKind() == UtilityItems.Kind.ANVIL) {
            // The box must exist before the listener is added, because m_7934_ writes into it as
            // soon as slot updates arrive.
            this.createAnvilNameBox();
            this.f_97732_.m_38893_(this);
        }
        // build the loom flag model once
        if (this.f_97732_.getActivePanelKind() == UtilityItems.Kind.LOOM && this.loomFlagModel == null) {
            this.loomFlagModel = this.f_96541_.m_167973_().m_171103_(ModelLayers.f_171264_).m_171324_("flag");
        }
        // smithing empty-slot icons for the template, base and addition slots
        if (this.f_97732_.getActivePanelKind() == UtilityItems.Kind.SMITHING_TABLE && this.smithingTemplateIcon == null) {
            // The three smithing slots are consecutive from the panel start: template, base, then
            // addition.
            int start = this.f_97732_.getPanelStartIndex();
            this.smithingTemplateIcon = new CyclingSlotBackground(start);
            this.smithingBaseIcon = new CyclingSlotBackground(start + 1);
            this.smithingAdditionalIcon = new CyclingSlotBackground(start + 2);
        }
    }

    @Override
    public void m_7861_() {
        super.m_7861_();
        if (this.f_97732_.getActivePanelKind() == UtilityItems.Kind.ANVIL)
            this.f_97732_.m_38943_(this);
    }

    // ContainerListener: keep the anvil rename box synced with the item in the input slot.
    @Override
    public void m_7934_(AbstractContainerMenu containerMenu, int slotIndex, ItemStack stack) {
        if (this.f_97732_.getActivePanelKind() == UtilityItems.Kind.ANVIL && this.anvilNameBox != null
                && slotIndex == this.f_97732_.getPanelStartIndex()) {
            this.anvilNameBox.m_94144_(stack.m_41619_() ? "" : stack.m_41786_().getString());
            this.anvilNameBoxEditable = !stack.m_41619_();
            this.anvilNameBox.m_94186_(this.anvilNameBoxEditable);
        }
    }

    @Override
    public void m_142153_(AbstractContainerMenu containerMenu, int slot, int value) {
    }

    @Override
    public void m_181908_() {
        super.m_181908_();
        if (this.anvilNameBox != null)
            this.anvilNameBox.m_94120_(); // cursor blink tick
        if (this.f_97732_.getActivePanelKind() == UtilityItems.Kind.ENCHANTING_TABLE)
            this.tickEnchantBook();
        if (this.f_97732_.getActivePanelKind() == UtilityItems.Kind.SMITHING_TABLE)
            this.tickSmithingIcons();
    }

    // The placed template decides which icons the base and addition slots cycle through
    private void tickSmithingIcons() {
        ItemStack templateStack = this.f_97732_.m_38853_(this.f_97732_.getPanelStartIndex()).m_7993_();
        var template = templateStack.m_41720_() instanceof SmithingTemplateItem sti ? sti : null;
        this.smithingTemplateIcon.m_266287_(EMPTY_SLOT_SMITHING_TEMPLATES);
        this.smithingBaseIcon.m_266287_(template != null ? template.m_266534_() : List.of());
        this.smithingAdditionalIcon.m_266287_(template != null ? template.m_266326_() : List.of());
    }

    /** Book animation tick: opens while any enchantment is offered, flips pages when the item changes. */
    private void tickEnchantBook() {
        ItemStack current = this.f_97732_.m_38853_(this.f_97732_.getPanelStartIndex()).m_7993_();
        // On a new input item, the loop keeps adding the difference of two random draws to the
        // flip target until it lies more than one unit from the current flip, so the book always
        // visibly turns pages.
        if (!ItemStack.m_41728_(current, this.enchantBookLastItem)) {
            this.enchantBookLastItem = current;
            do {
                this.enchantBookFlipT += this.enchantBookRandom.m_188503_(4) - this.enchantBookRandom.m_188503_(4);
            } while (this.enchantBookFlip <= this.enchantBookFlipT + 1.0F
                    && this.enchantBookFlip >= this.enchantBookFlipT - 1.0F);
        }
        this.enchantBookTime++;
        // Previous-tick values are saved before updating so renderEnchantBook can interpolate
        // between ticks with partialTick.
        this.enchantBookOFlip = this.enchantBookFlip;
        this.enchantBookOOpen = this.enchantBookOpen;
        boolean anyOffered = false;
        // Any nonzero cost counts as an offer; the book opens or closes by 0.2 per tick, so it
        // goes from closed to fully open in five ticks, then the clamp holds it in 0..1.
        for (int cost : this.f_97732_.getEnchantCosts())
            if (cost != 0) anyOffered = true;
        this.enchantBookOpen += anyOffered ? 0.2F : -0.2F;
        this.enchantBookOpen = Mth.m_14036_(this.enchantBookOpen, 0.0F, 1.0F);
        // Speed chases the distance to the target times 0.4, capped at 0.2 per tick and eased at
        // 90% a tick; a target 3 units ahead gives 1.2, capped to 0.2.
        float target = Mth.m_14036_((this.enchantBookFlipT - this.enchantBookFlip) * 0.4F, -0.2F, 0.2F);
        this.enchantBookFlipA += (target - this.enchantBookFlipA) * 0.9F;
        this.enchantBookFlip += this.enchantBookFlipA;
    }

    /** Draws the book model: translate to its center, scale 40x, tilt and open it, then set the page state. */
    private void renderEnchantBook(GuiGraphics guiGraphics, int x, int y, float partialTick) {
        if (this.enchantBookModel == null) return;
        float open = Mth.m_14179_(partialTick, this.enchantBookOOpen, this.enchantBookOpen);
        float flip = Mth.m_14179_(partialTick, this.enchantBookOFlip, this.enchantBookFlip);

        Lighting.m_166384_();
        guiGraphics.m_280168_().m_85836_();
        // The book is centred at panel offset (33, 31) and pushed forward in z so it draws over
        // the panel background.
        guiGraphics.m_280168_().m_252880_(x + 33.0F, y + 31.0F, 100.0F);
        float scale = 40.0F;
        // The negative x scale mirrors the model horizontally while scaling it to GUI pixels.
        guiGraphics.m_280168_().m_85841_(-scale, scale, scale);
        guiGraphics.m_280168_().m_252781_(Axis.f_252529_.m_252977_(25.0F));
        // These offsets and the extra turn shrink to zero as open reaches 1, leaving only the
        // fixed -90 degree turn for a fully open book.
        guiGraphics.m_280168_().m_252880_((1.0F - open) * 0.2F, (1.0F - open) * 0.1F, (1.0F - open) * 0.25F);
        guiGraphics.m_280168_().m_252781_(Axis.f_252436_.m_252977_(-(1.0F - open) * 90.0F - 90.0F));
        guiGraphics.m_280168_().m_252781_(Axis.f_252529_.m_252977_(180.0F));

        // Left and right pages take the same formula with phases half a unit apart (0.25 and
        // 0.75), each clamped to 0..1, so they turn in alternation as flip advances.
        float leftPageFlip = Mth.m_14036_(
                (Mth.m_14187_(flip + 0.25F) * 1.6F - 0.3F), 0.0F, 1.0F);
        float rightPageFlip = Mth.m_14036_(
                (Mth.m_14187_(flip + 0.75F) * 1.6F - 0.3F), 0.0F, 1.0F);
        this.enchantBookModel.m_102292_(0.0F, leftPageFlip, rightPageFlip, open);
        VertexConsumer buffer = guiGraphics.m_280091_().m_6299_(
                this.enchantBookModel.m_103119_(ENCHANTING_BOOK_TEXTURE));
        this.enchantBookModel.m_7695_(guiGraphics.m_280168_(), buffer, 0xF000F0,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        guiGraphics.m_280262_();
        guiGraphics.m_280168_().m_85849_();
        Lighting.m_84931_();
    }

    /**
     * Restarts the ten-frame red outline around the pouch icon; used when a carried amount or the
     * budget cannot cover an action.
     */
    public void flashPouchIconRed() {
        this.flashTicks = 10;
    }

    /* Pouch budget readout right of the grid, level with the first row. */
    private int pouchIconX() {
        return this.f_97735_ + GRID_LEFT + 108 + 6;
    }

    private int pouchIconY() {
        return this.f_97736_ + GRID_TOP + 2;
    }

    /**
     * Half-open bounds: a 16px icon at ix covers ix..ix+15, so a point exactly at ix + 16 misses.
     */
    private boolean isOverPouchIcon(double mouseX, double mouseY) {
        int ix = pouchIconX();
        int iy = pouchIconY();
        return mouseX >= ix && mouseX < ix + POUCH_ICON_SIZE && mouseY >= iy && mouseY < iy + POUCH_ICON_SIZE;
    }

    /* Sort and mute buttons stacked at the top-right of the backpack area:
     * basic above alphabetical above mute. */
    private int sortMuteButtonX() {
        return this.f_97735_ + 176 - POUCH_ICON_SIZE - 4;
    }

    /**
     * The three buttons start at topPos + 4 and step by 16, so alphabetical is at + 20 and mute at
     * + 36.
     */
    private int basicSortIconY() {
        return this.f_97736_ + GRID_TOP - 13;
    }

    private int alphabeticalIconY() {
        return this.f_97736_ + GRID_TOP - 13 + POUCH_ICON_SIZE;
    }

    private int muteIconY() {
        return this.f_97736_ + GRID_TOP - 13 + POUCH_ICON_SIZE * 2;
    }

    /**
     * All three buttons share one x column, so only their y differs between hit tests.
     */
    private boolean isOverIcon(double mouseX, double mouseY, int iy) {
        int ix = sortMuteButtonX();
        return mouseX >= ix && mouseX < ix + POUCH_ICON_SIZE && mouseY >= iy && mouseY < iy + POUCH_ICON_SIZE;
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, this.paletteDarkest, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0x404040, false);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1, 1, 1, 1);

        int x = this.f_97735_;
        int y = this.f_97736_;
        int gridBottom = y + this.gridBandHeight;

        BackpackGridInventory grid = this.f_97732_.getGrid();

        // Fills the whole band in the panel colour first; the frame strips then overwrite its
        // outer pixels.
        guiGraphics.m_280509_(x, y, x + 176, gridBottom, this.palettePanel);
        // Outer frame: darkest outline with a light inner highlight on the top and left, dark on the right
        guiGraphics.m_280509_(x, y, x + 176, y + 1, this.paletteDarkest);
        guiGraphics.m_280509_(x, y + 1, x + 176, y + 3, this.paletteLight);

        // Left edge is darkest plus a 2px light strip; the right edge mirrors it with dark, giving
        // a raised look.
        guiGraphics.m_280509_(x, y, x + 1, gridBottom, this.paletteDarkest);
        guiGraphics.m_280509_(x + 1, y, x + 3, gridBottom, this.paletteLight);

        guiGraphics.m_280509_(x + 176 - 3, y, x + 176 - 1, gridBottom, this.paletteDark);
        guiGraphics.m_280509_(x + 176 - 1, y, x + 176, gridBottom, this.paletteDarkest);

        // Top edge above the container title, with softened top corners.
        drawRoundedTopEdge(guiGraphics, x, y, 176, this.paletteDarkest, this.paletteDark, this.paletteLight, this.palettePanel);

        // Cells: unlocked cells in the cell color, locked ones darkened.
        int rowLeft = x + GRID_LEFT - 1;
        int rowRight = rowLeft + BackpackGridInventory.COLUMNS * CELL;
        // Every row up to maxRows is drawn; locked cells get a translucent black instead of the
        // cell colour, so the panel colour shows through darkened.
        for (int row = 0; row < this.maxRows; row++) {
            int rowY = y + GRID_TOP + row * CELL;

            for (int col = 0; col < BackpackGridInventory.COLUMNS; col++) {
                int cellColor = grid.isUnlocked(col, row) ? this.paletteCell : 0x90000000;
                int cx = rowLeft + col * CELL;
                guiGraphics.m_280509_(cx, rowY, cx + CELL, rowY + CELL, cellColor);
                guiGraphics.m_280509_(cx, rowY, cx + 1, rowY + CELL, this.paletteDark);
                guiGraphics.m_280509_(cx + CELL - 1, rowY, cx + CELL, rowY + CELL, this.paletteLight);
            }
            // Row edges across the whole row: dark line on top, light line at the bottom.
            guiGraphics.m_280509_(rowLeft, rowY, rowRight, rowY + 1, this.paletteDark);
            guiGraphics.m_280509_(rowLeft, rowY + CELL - 1, rowRight, rowY + CELL, this.paletteLight);
        }

        // Utility slot column right of the grid. Locked slots are darkened and show the unlock cost.
        int utilityCount = this.f_97732_.getUtility().m_6643_();
        int utilityYStart = BackpackMenu.utilityYStart(this.f_97732_.getPalette());
        for (int i = 0; i < utilityCount; i++) {
            int ux = x + BackpackMenu.UTILITY_X - 1;
            int uy = y + utilityYStart + i * BackpackMenu.UTILITY_Y_STEP - 1;
            guiGraphics.m_280509_(ux, uy, ux + CELL, uy + CELL, this.paletteCell);
            guiGraphics.m_280509_(ux, uy, ux + 1, uy + CELL, this.paletteDark);
            guiGraphics.m_280509_(ux, uy, ux + CELL, uy + 1, this.paletteDark);
            guiGraphics.m_280509_(ux, uy + CELL - 1, ux + CELL, uy + CELL, this.paletteLight);
            guiGraphics.m_280509_(ux + CELL - 1, uy, ux + CELL, uy + CELL, this.paletteLight);

            if (!this.f_97732_.isUtilitySlotUnlocked(i)) {
                guiGraphics.m_280509_(ux, uy, ux + CELL, uy + CELL, 0x90000000);
                // Cost text is centred by width: in the 18px slot a 6px-wide "5" starts at ux + 6.
                String cost = String.valueOf(UtilityInventory.unlockCost(i));
                int textX = ux + (CELL - this.f_96547_.m_92895_(cost)) / 2;
                guiGraphics.m_280056_(this.f_96547_, cost, textX, uy + 5, 0xFFFFFFFF, true);
            } else if (this.f_97732_.getUtility().m_8020_(i).m_41619_()) {
                // Empty unlocked slots show the ghost symbol tinted to the palette
                // (greyscale art, 85..221 -> palettePanel..paletteLight).
                var icon = getRecoloredUtilityGhostIcon(this.f_97732_.getPalette(), this.palettePanel, this.paletteLight);

                guiGraphics.m_280163_(icon, ux + 1, uy + 1, 0, 0, 16, 16, 16, 16);
            }
        }

        // The open utility panel, drawn to the right of the backpack
        var panelKind = this.f_97732_.getActivePanelKind();
        if (panelKind == UtilityItems.Kind.ENCHANTING_TABLE) {
            this.renderEnchantPanel(guiGraphics, x, y, mouseX, mouseY, partialTick);
        } else if (panelKind == UtilityItems.Kind.CRAFTING_TABLE) {
            this.renderCraftingPanel(guiGraphics, x, y);
        } else if (panelKind == UtilityItems.Kind.SMITHING_TABLE) {
            // The last argument is the title x offset: smithing centres its title at 60, the
            // grindstone starts at 8.
            this.renderSimplePanel(guiGraphics, x, y, SMITHING_TABLE_TEXTURE, "container.upgrade", 60);
            this.smithingTemplateIcon.m_266270_(this.f_97732_, guiGraphics, partialTick, x, y);
            this.smithingBaseIcon.m_266270_(this.f_97732_, guiGraphics, partialTick, x, y);
            this.smithingAdditionalIcon.m_266270_(this.f_97732_, guiGraphics, partialTick, x, y);
        } else if (panelKind == UtilityItems.Kind.GRINDSTONE) {
            this.renderSimplePanel(guiGraphics, x, y, GRINDSTONE_TEXTURE, "container.grindstone_title", 8);
        } else if (panelKind == UtilityItems.Kind.CARTOGRAPHY_TABLE) {
            this.renderCartographyPanel(guiGraphics, x, y);
        } else if (panelKind == UtilityItems.Kind.ANVIL) {
            this.renderAnvilPanel(guiGraphics, x, y);
        } else if (panelKind == UtilityItems.Kind.STONECUTTER) {
            this.renderStonecutterPanel(guiGraphics, x, y, mouseX, mouseY);
        } else if (panelKind == UtilityItems.Kind.LOOM) {
            this.renderLoomPanel(guiGraphics, x, y, mouseX, mouseY);
        } else if (panelKind == UtilityItems.Kind.FURNACE) {
            this.renderFurnacePanel(guiGraphics, x, y, FURNACE_TEXTURE, "container.furnace");
        } else if (panelKind == UtilityItems.Kind.BLAST_FURNACE) {
            this.renderFurnacePanel(guiGraphics, x, y, BLAST_FURNACE_TEXTURE, "container.blast_furnace");
        } else if (panelKind == UtilityItems.Kind.SMOKER) {
            this.renderFurnacePanel(guiGraphics, x, y, SMOKER_TEXTURE, "container.smoker");
        } else if (panelKind == UtilityItems.Kind.BREWING_STAND) {
            this.renderBrewingStandPanel(guiGraphics, x, y);
        }

        // Player inventory band: FOOTER_HEIGHT px from the vanilla generic_54.
        guiGraphics.m_280218_(TEXTURE, x, gridBottom, 0, FOOTER_SOURCE_V, 176, FOOTER_HEIGHT);
        // Top edge of the band: rounded corners like the title edge, in vanilla grey.
        drawRoundedTopEdge(guiGraphics, x, gridBottom, 176, GREY_DARKEST, GREY_DARK, GREY_LIGHT, GREY_PANEL);

        // Tint multi-cell items over the whole footprint so they stand out
        for (GridEntry e : this.f_97732_.getGrid().getEntries()) {
            if (e.width > 1 || e.height > 1) {
                for (int[] cell : e.cells()) {
                    fillCell(guiGraphics, cell[0], cell[1], 0x50000000);
                }
            }
        }
    }

    /* Enchanting panel: vanilla background, the book, and the three option rows with their
     * level icons, level cost and enchantment names, coloured by affordability and hover. */
    private void renderEnchantPanel(GuiGraphics guiGraphics, int x, int y, int mouseX, int mouseY, float partialTick) {
        // The panel art is copied in pieces: the 174x76 body, then thin right-edge strips from the
        // texture's last columns to complete a 176px-wide frame.
        int panelX = x + BackpackMenu.PANEL_X;
        int panelY = y + BackpackMenu.enchantPanelY(this.f_97732_.getPalette());
        int panelBottom = panelY + BackpackMenu.PANEL_CONTENT_HEIGHT;
        guiGraphics.m_280218_(ENCHANTING_TABLE_TEXTURE, panelX, panelY, 0, 0, 174, 76);
        // Right edge copied from the texture's last columns
        guiGraphics.m_280218_(ENCHANTING_TABLE_TEXTURE, panelX + 176 - 2, panelY + 3, 174, 3, 2, 73);
        guiGraphics.m_280218_(ENCHANTING_TABLE_TEXTURE, panelX + 176 - 2, panelY, 174, 0, 2, 1);
        guiGraphics.m_280218_(ENCHANTING_TABLE_TEXTURE, panelX + 176 - 2, panelY + 2, 174, 2, 1, 1);
        drawRoundedBottomEdge(guiGraphics, panelX, panelBottom, BackpackMenu.PANEL_WIDTH,
                GREY_DARKEST, GREY_DARK, GREY_LIGHT, GREY_PANEL);
        this.renderEnchantBook(guiGraphics, panelX, panelY, partialTick);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("container.enchant"),
                panelX + 8, panelY + 6, 0x404040, false);

        // The name generator is seeded from the menu's seed before drawing rows, so the three
        // names stay the same from frame to frame for one seed.
        EnchantmentNames.m_98734_().m_98735_(this.f_97732_.getEnchantSeed());
        int[] costs = this.f_97732_.getEnchantCosts();
        // Creative players can always afford an option
        boolean creative = this.f_96541_.f_91074_.m_150110_().f_35937_;
        // Lapis is counted from the second panel slot; option i needs at least i + 1 of it.
        int lapisCount = this.f_97732_.m_38853_(this.f_97732_.getPanelStartIndex() + 1).m_7993_().m_41613_();
        int playerLevel = this.f_96541_.f_91074_.f_36078_;

        // A cost of 0 or less means no offer; otherwise, outside creative, the player needs i + 1
        // lapis and a level at least the cost. Option 2 with cost 30 needs 3 lapis and level 30.
        for (int i = 0; i < 3; i++) {
            int[] bounds = enchantOptionRowBounds(x, y, i);
            boolean available = costs[i] > 0;
            boolean affordable = available && (creative
                    || (lapisCount >= i + 1 && playerLevel >= costs[i]));
            // Only affordable rows can show the hover sprite, so greyed rows never light up under
            // the cursor.
            boolean hovered = affordable && mouseX >= bounds[0] && mouseX < bounds[0] + bounds[2]
                    && mouseY >= bounds[1] && mouseY < bounds[1] + bounds[3];

            int srcV = !affordable ? 185 : (hovered ? 204 : 166);
            guiGraphics.m_280218_(ENCHANTING_TABLE_TEXTURE, bounds[0], bounds[1], 0, srcV, ENCHANT_ROW_WIDTH, ENCHANT_ROW_HEIGHT);

            // Rows without an offer keep just the greyed background, with no icon, number or name.
            if (!available) continue;
            int iconV = affordable ? 223 : 239;
            // The 16px level icon sits 1px inside the row
            guiGraphics.m_280218_(ENCHANTING_TABLE_TEXTURE, bounds[0] + 1, bounds[1] + 1, 16 * i, iconV, 16, 16);

            String levelText = String.valueOf(costs[i]);
            // Right-aligned 6px from the row's end, so longer numbers grow leftwards and shrink
            // the name area.
            int levelX = bounds[0] + ENCHANT_ROW_WIDTH - 6 - this.f_96547_.m_92895_(levelText);
            int levelColor = affordable ? 0xFF80FF20 : 0xFF407F10;
            guiGraphics.m_280056_(this.f_96547_, levelText, levelX, bounds[1] + 6, levelColor, true);

            // Enchantment name text, wrapped to the space left of the level number
            int nameColor = affordable ? 0x685E4A : 0x342F25;
            // The name wraps into the space between the 20px icon column and the level number, so
            // its width shrinks as the number widens.
            FormattedText name = EnchantmentNames.m_98734_()
                    .m_98737_(this.f_96547_, levelX - (bounds[0] + 20));
            guiGraphics.m_280554_(this.f_96547_, name, bounds[0] + 20, bounds[1] + 6,
                    levelX - (bounds[0] + 20), nameColor);
        }
    }

    /**
     * Furnace-family panels (furnace/blast furnace/smoker share one layout, own texture each):
     * lit flame and cooking arrow progress.
     */
    private void renderFurnacePanel(GuiGraphics guiGraphics, int x, int y, ResourceLocation texture, String titleKey) {
        // The furnace, blast furnace and smoker share this layout; only the texture and title key
        // differ, and the panel y comes from the menu for the active kind.
        UtilityItems.Kind kind = this.f_97732_.getActivePanelKind();
        int panelX = x + BackpackMenu.PANEL_X;
        int panelY = y + BackpackMenu.panelY(this.f_97732_.getPalette(), kind);
        int panelBottom = panelY + BackpackMenu.PANEL_CONTENT_HEIGHT;
        guiGraphics.m_280218_(texture, panelX, panelY, 0, 0, BackpackMenu.PANEL_WIDTH, BackpackMenu.PANEL_CONTENT_HEIGHT);
        drawRoundedBottomEdge(guiGraphics, panelX, panelBottom, BackpackMenu.PANEL_WIDTH,
                GREY_DARKEST, GREY_DARK, GREY_LIGHT, GREY_PANEL);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_(titleKey),
                panelX + 8, panelY + 6, 0x404040, false);
        CookingContainer cooking = this.f_97732_.getFurnaceCooking();
        if (cooking != null) {
            // The flame fills from the bottom: its destination y and source v both move down by 12
            // - litProgress, and litProgress + 1 rows are copied, so litProgress 12 gives the full
            // 13px flame.
            if (FurnaceCooking.isLit(cooking)) {
                int litProgress = FurnaceCooking.getLitProgress(cooking);
                guiGraphics.m_280218_(texture, panelX + 56, panelY + 36 + (12 - litProgress),
                        176, 12 - litProgress, 14, litProgress + 1);
            }
            // The arrow grows rightwards, burnProgress + 1 pixels wide, and is drawn even at zero
            // progress while a cooking container exists.
            int burnProgress = FurnaceCooking.getBurnProgress(cooking);
            guiGraphics.m_280218_(texture, panelX + 79, panelY + 34, 176, 14, burnProgress + 1, 16);
        }
    }

    /** Brewing stand panel: vanilla background with the fuel bar and bubble progress overlays. */
    private void renderBrewingStandPanel(GuiGraphics guiGraphics, int x, int y) {
        int panelX = x + BackpackMenu.PANEL_X;
        int panelY = y + BackpackMenu.panelY(this.f_97732_.getPalette(),
                UtilityItems.Kind.BREWING_STAND);
        int panelBottom = panelY + BackpackMenu.PANEL_CONTENT_HEIGHT;
        guiGraphics.m_280218_(BREWING_STAND_TEXTURE, panelX, panelY, 0, 0, BackpackMenu.PANEL_WIDTH, BackpackMenu.PANEL_CONTENT_HEIGHT);
        drawRoundedBottomEdge(guiGraphics, panelX, panelBottom, BackpackMenu.PANEL_WIDTH,
                GREY_DARKEST, GREY_DARK, GREY_LIGHT, GREY_PANEL);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("container.brewing"),
                panelX + 8, panelY + 6, 0x404040, false);
        // Without a cooking container only the static art and title are drawn.
        CookingContainer cooking = this.f_97732_.getBrewingCooking();
        if (cooking != null) {
            // Fuel bar
            int fuelWidth = BrewingCooking.getFuelBarWidth(cooking);
            // Both overlays are skipped at zero so no empty sprite strip is copied.
            if (fuelWidth > 0) {
                guiGraphics.m_280218_(BREWING_STAND_TEXTURE, panelX + 60, panelY + 44, 176, 29, fuelWidth, 4);
            }
            // Brewing progress
            int bubbleHeight = BrewingCooking.getBubbleStemHeight(cooking);
            if (bubbleHeight > 0) {
                guiGraphics.m_280218_(BREWING_STAND_TEXTURE, panelX + 97, panelY + 16, 176, 0, 9, bubbleHeight);
            }
        }
    }

    /** Crafting table panel: vanilla background and title. */
    private void renderCraftingPanel(GuiGraphics guiGraphics, int x, int y) {
        // Unlike the other panels, its y comes from the menu's crafting-specific helper rather
        // than the general panelY.
        int panelX = x + BackpackMenu.PANEL_X;
        int panelY = y + BackpackMenu.craftPanelY(this.f_97732_.getPalette());
        int panelBottom = panelY + BackpackMenu.PANEL_CONTENT_HEIGHT;
        guiGraphics.m_280218_(CRAFTING_TABLE_TEXTURE, panelX, panelY, 0, 0, BackpackMenu.PANEL_WIDTH, BackpackMenu.PANEL_CONTENT_HEIGHT);
        drawRoundedBottomEdge(guiGraphics, panelX, panelBottom, BackpackMenu.PANEL_WIDTH,
                GREY_DARKEST, GREY_DARK, GREY_LIGHT, GREY_PANEL);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("container.crafting"),
                panelX + 8, panelY + 6, 0x404040, false);
    }

    /** Simple utility panels (smithing, grindstone): texture, rounded bottom edge and title. */
    private void renderSimplePanel(GuiGraphics guiGraphics, int x, int y, ResourceLocation texture, String titleKey, int titleX) {
        var panelKind = this.f_97732_.getActivePanelKind();
        int panelX = x + BackpackMenu.PANEL_X;
        int panelY = y + BackpackMenu.panelY(this.f_97732_.getPalette(), panelKind);
        int panelBottom = panelY + BackpackMenu.PANEL_CONTENT_HEIGHT;

        guiGraphics.m_280218_(texture, panelX, panelY, 0, 0, BackpackMenu.PANEL_WIDTH, BackpackMenu.PANEL_CONTENT_HEIGHT);

        drawRoundedBottomEdge(guiGraphics, panelX, panelBottom, BackpackMenu.PANEL_WIDTH,
                GREY_DARKEST, GREY_DARK, GREY_LIGHT, GREY_PANEL);

        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_(titleKey),
                panelX + titleX, panelY + 6, 0x404040, false);
    }

    /**
     * Cartography table panel: grey frame extended 11px above the vanilla texture for the title,
     * then the vanilla preview art and map previews depending on the additional item.
     */
    private void renderCartographyPanel(GuiGraphics guiGraphics, int x, int y) {
        int panelX = x + BackpackMenu.PANEL_X;
        int bandY = y + BackpackMenu.panelY(this.f_97732_.getPalette(), UtilityItems.Kind.CARTOGRAPHY_TABLE);
        int contentY = bandY + BackpackMenu.CARTOGRAPHY_CONTENT_Y_OFFSET;
        int panelY = bandY + BackpackMenu.CARTOGRAPHY_CHROME_Y_OFFSET;        // the texture sits 11px below the panel top
        int panelBottom = panelY + BackpackMenu.PANEL_CONTENT_HEIGHT;

        // Fills the whole band, title area included, in panel grey before any frame or art is
        // drawn.
        guiGraphics.m_280509_(panelX, bandY, panelX + 176, panelBottom, GREY_PANEL);
        drawRoundedTopEdge(guiGraphics, panelX, bandY, BackpackMenu.PANEL_WIDTH,
                GREY_DARKEST, GREY_DARK, GREY_LIGHT, GREY_PANEL);
        guiGraphics.m_280509_(panelX, bandY + 4, panelX + 1, panelBottom - 4, GREY_DARKEST);
        guiGraphics.m_280509_(panelX + 1, bandY + 4, panelX + 3, panelBottom - 4, GREY_LIGHT);
        guiGraphics.m_280509_(panelX + 173, bandY + 4, panelX + 175, panelBottom - 4, GREY_DARK);
        guiGraphics.m_280509_(panelX + 175, bandY + 4, panelX + 176, panelBottom - 4, GREY_DARKEST);
        guiGraphics.m_280218_(CARTOGRAPHY_TABLE_TEXTURE, panelX, panelY, 0, 0, BackpackMenu.PANEL_WIDTH, BackpackMenu.PANEL_CONTENT_HEIGHT);

        // Paint over the texture's own border so it joins the extended frame
        guiGraphics.m_280509_(panelX + 3, panelY, panelX + 173, panelY + 3, GREY_PANEL);
        guiGraphics.m_280509_(panelX + 3, panelY + 73, panelX + 173, panelY + 76, GREY_PANEL);
        guiGraphics.m_280509_(panelX + 3, panelY, panelX + 6, panelY + 76, GREY_PANEL);
        guiGraphics.m_280509_(panelX, panelY, panelX + 1, panelY + 76, GREY_DARKEST);
        guiGraphics.m_280509_(panelX + 1, panelY, panelX + 3, panelY + 76, GREY_LIGHT);
        guiGraphics.m_280509_(panelX + 170, panelY, panelX + 173, panelY + 76, GREY_PANEL);
        guiGraphics.m_280509_(panelX + 173, panelY, panelX + 175, panelY + 76, GREY_DARK);
        guiGraphics.m_280509_(panelX + 175, panelY, panelX + 176, panelY + 76, GREY_DARKEST);
        // Result slot background moved 6px up
        guiGraphics.m_280509_(panelX + 140, panelY + 34, panelX + 166, panelY + 60, GREY_PANEL);
        guiGraphics.m_280218_(CARTOGRAPHY_TABLE_TEXTURE, panelX + 140, panelY + 28, 140, 34, 26, 26);
        drawRoundedBottomEdge(guiGraphics, panelX, panelBottom, BackpackMenu.PANEL_WIDTH,
                GREY_DARKEST, GREY_DARK, GREY_LIGHT, GREY_PANEL);

        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("container.cartography_table"),
                panelX + 8, bandY + 6, 0x404040, false);

        // The first panel slot holds the map, the second the added item; map data is looked up
        // only when the first slot holds a filled map.
        int panelStart = this.f_97732_.getPanelStartIndex();
        ItemStack mapStack = this.f_97732_.m_38853_(panelStart).m_7993_();
        ItemStack additional = this.f_97732_.m_38853_(panelStart + 1).m_7993_();
        Integer mapId = null;
        MapItemSavedData mapData = null;
        if (mapStack.m_150930_(Items.f_42573_)) {
            mapId = MapItem.m_151131_(mapStack);
            mapData = MapItem.m_151128_(mapId, this.f_96541_.f_91073_);
        }
        boolean isMap = additional.m_150930_(Items.f_42676_);
        boolean isPaper = additional.m_150930_(Items.f_42516_);
        boolean isGlassPane = additional.m_150930_(Items.f_42027_);
        boolean isLocked = false;
        // A locked map with paper or glass, or paper on a map already at scale 4 or more, shows
        // the error sprite; isLocked then stops the zoom preview below.
        if (mapData != null) {
            if (mapData.f_77892_) {
                isLocked = true;
                if (isPaper || isGlassPane) {
                    guiGraphics.m_280218_(CARTOGRAPHY_TABLE_TEXTURE, panelX + 35, contentY + 31,
                            226, 132, 28, 21);
                }
            }
            if (isPaper && mapData.f_77890_ >= 4) {
                isLocked = true;
                guiGraphics.m_280218_(CARTOGRAPHY_TABLE_TEXTURE, panelX + 35, contentY + 31, 226, 132, 28, 21);
            }
        }
        // Previews depend on the added item: zoom for paper, two stacked copies for a map, a lock
        // overlay for glass, and a single map otherwise.
        if (isPaper && !isLocked) {
            guiGraphics.m_280218_(CARTOGRAPHY_TABLE_TEXTURE, panelX + 67, contentY + 13, 176, 66, 66, 66);
            renderCartographyMap(guiGraphics, mapId, mapData, panelX + 85, contentY + 31, 0.226F);
        } else if (isMap) {
            guiGraphics.m_280218_(CARTOGRAPHY_TABLE_TEXTURE, panelX + 83, contentY + 13, 176, 132, 50, 66);
            renderCartographyMap(guiGraphics, mapId, mapData, panelX + 86, contentY + 16, 0.34F);
            // The second copy and its map are pushed 1 unit in z so they draw over the first.
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(0, 0, 1);
            guiGraphics.m_280218_(CARTOGRAPHY_TABLE_TEXTURE, panelX + 67, contentY + 29, 176, 132, 50, 66);
            renderCartographyMap(guiGraphics, mapId, mapData, panelX + 70, contentY + 32, 0.34F);
            guiGraphics.m_280168_().m_85849_();
        } else if (isGlassPane) {
            guiGraphics.m_280218_(CARTOGRAPHY_TABLE_TEXTURE, panelX + 67, contentY + 13, 176, 0, 66, 66);
            renderCartographyMap(guiGraphics, mapId, mapData, panelX + 71, contentY + 17, 0.45F);
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(0, 0, 1);
            // The lock overlay goes 1 unit forward in z so it covers the map drawn just before.
            guiGraphics.m_280218_(CARTOGRAPHY_TABLE_TEXTURE, panelX + 66, contentY + 12, 0, 166, 66, 66);
            guiGraphics.m_280168_().m_85849_();
        } else {
            guiGraphics.m_280218_(CARTOGRAPHY_TABLE_TEXTURE, panelX + 67, contentY + 13, 176, 0, 66, 66);
            renderCartographyMap(guiGraphics, mapId, mapData, panelX + 71, contentY + 17, 0.45F);
        }
    }

    /** Draws the map at the given position and scale, if there is one. */
    private void renderCartographyMap(GuiGraphics guiGraphics, Integer mapId, MapItemSavedData mapData, int x, int y, float scale) {
        // Returns with nothing drawn unless both the id and the saved data exist, so empty slots
        // and unloaded maps show only the frame art.
        if (mapId == null || mapData == null) return;
        guiGraphics.m_280168_().m_85836_();
        // Lifted 1 unit in z above the panel art, then scaled; 0.45 fits the single preview and
        // 0.34 the stacked copies.
        guiGraphics.m_280168_().m_252880_(x, y, 1.0F);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
        this.f_96541_.f_91063_.m_109151_().m_168771_(guiGraphics.m_280168_(), guiGraphics.m_280091_(), mapId, mapData, true, 0xF000F0);
        guiGraphics.m_280262_();
        guiGraphics.m_280168_().m_85849_();
    }

    /** Anvil panel: vanilla background, name field background, error arrow and repair cost. */
    private void renderAnvilPanel(GuiGraphics guiGraphics, int x, int y) {
        int panelX = x + BackpackMenu.PANEL_X;
        int panelY = y + BackpackMenu.panelY(this.f_97732_.getPalette(), UtilityItems.Kind.ANVIL);
        int panelBottom = panelY + BackpackMenu.PANEL_CONTENT_HEIGHT;
        // The anvil art, its bottom edge and the title at x 60 are drawn before the slot-dependent
        // overlays.
        guiGraphics.m_280218_(ANVIL_TEXTURE, panelX, panelY, 0, 0, BackpackMenu.PANEL_WIDTH, BackpackMenu.PANEL_CONTENT_HEIGHT);
        drawRoundedBottomEdge(guiGraphics, panelX, panelBottom, BackpackMenu.PANEL_WIDTH,
                GREY_DARKEST, GREY_DARK, GREY_LIGHT, GREY_PANEL);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("container.repair"),
                panelX + 60, panelY + 6, 0x404040, false);

        int panelStart = this.f_97732_.getPanelStartIndex();
        Slot inputSlot = this.f_97732_.m_38853_(panelStart);
        Slot additionalSlot = this.f_97732_.m_38853_(panelStart + 1);
        Slot resultSlot = this.f_97732_.m_38853_(panelStart + 2);

        // Name field background; the greyed variant while the input slot is empty.
        guiGraphics.m_280218_(ANVIL_TEXTURE, panelX + 59, panelY + 20, 0,
                VANILLA_IMAGE_HEIGHT + (inputSlot.m_6657_() ? 0 : 16), 110, 16);
        // The error arrow appears only when both inputs are filled but no result was produced.
        if (inputSlot.m_6657_() && additionalSlot.m_6657_() && !resultSlot.m_6657_()) {
            guiGraphics.m_280218_(ANVIL_TEXTURE, panelX + 99, panelY + 45, 176, 0, 28, 21);
        }

        // Repair cost
        int cost = this.f_97732_.getAnvilCost();
        if (cost > 0) {
            int color = 0x80FF20;
            Component text = null;
            // At 40 or more, outside creative, the "too expensive" text replaces the cost.
            // Otherwise the cost shows only while a result exists, red when the result slot's
            // check for the player fails.
            boolean tooExpensive = cost >= 40 && !this.f_96541_.f_91074_.m_150110_().f_35937_;
            if (tooExpensive) {
                text = Component.m_237115_("container.repair.expensive");
                color = 0xFF6060;
            } else if (resultSlot.m_6657_()) {
                text = Component.m_237110_("container.repair.cost", cost);
                if (!resultSlot.m_8010_(this.f_96541_.f_91074_)) color = 0xFF6060;
            }
            if (text != null) { // dark backplate behind the label
                // Right-aligned 8px inside the panel with 2px padding; the translucent plate
                // behind it is sized to the text.
                int textX = panelX + 176 - 8 - this.f_96547_.m_92852_(text) - 2;
                guiGraphics.m_280509_(textX - 2, panelY + 67, panelX + 176 - 8, panelY + 79, 0x4F000000);
                guiGraphics.m_280430_(this.f_96547_, text, textX, panelY + 69, color);
            }
        }
    }

    /** Creates and registers the anvil rename box: no border, disabled until the input slot holds an item. */
    private void createAnvilNameBox() {
        // Positioned from the screen origin at call time, so it must run after super.m_7856_ has
        // set the position.
        int panelX = this.f_97735_ + BackpackMenu.PANEL_X;
        int panelY = this.f_97736_ + BackpackMenu.panelY(this.f_97732_.getPalette(),
                UtilityItems.Kind.ANVIL);
        // Keeps the text of a previous box so rebuilding during init does not lose an unfinished
        // name.
        String kept = this.anvilNameBox == null ? "" : this.anvilNameBox.m_94155_();
        this.anvilNameBox = new EditBox(
                this.f_96547_, panelX + 62, panelY + 24, 103, 12, Component.m_237115_("container.repair"));
        this.anvilNameBox.m_94190_(false);
        this.anvilNameBox.m_94202_(0xFFFFFFFF);
        this.anvilNameBox.m_94205_(0xFFFFFFFF);
        this.anvilNameBox.m_94182_(false);
        // Caps names at 50 characters; the responder then runs on every edit.
        this.anvilNameBox.m_94199_(50);
        this.anvilNameBox.m_94151_(this::onAnvilNameChanged);
        // Starts empty and non-editable; m_7934_ fills and unlocks it once the input slot reports
        // an item. A box rebuilt for a resized window keeps the text and follows the input slot.
        this.anvilNameBox.m_94144_(kept);
        this.anvilNameBoxEditable = this.f_97732_.m_38853_(this.f_97732_.getPanelStartIndex()).m_6657_();
        this.anvilNameBox.m_94186_(this.anvilNameBoxEditable);
        // Added as a child so it receives input and is drawn with the screen, then given focus.
        this.m_142416_(this.anvilNameBox);
        this.m_264313_(this.anvilNameBox);
    }

    /** Rename response: applies the name locally and sends it to the server. */
    private void onAnvilNameChanged(String name) {
        // Sends the name only when the input slot holds an item and the menu accepted it locally,
        // so an empty slot or rejected name reaches no server.
        Slot inputSlot = this.f_97732_.m_38853_(this.f_97732_.getPanelStartIndex());
        if (inputSlot.m_6657_() && this.f_97732_.setAnvilItemName(name)) {
            RpgBackpacksMod.PACKET_HANDLER.sendToServer(
                    new SetAnvilNamePacket(this.f_97732_.f_38840_, name));
        }
    }

    /** Stonecutter recipe rows that don't fit in the 4-column, 3-row window. */
    private int stonecutterOffscreenRows() {
        // Rows beyond the visible three: ceil(n / 4) - 3, e.g. 13 recipes give 4 rows and 1
        // offscreen. Fewer than 9 recipes give a negative value, which callers clamp or test.
        int numRecipes = this.f_97732_.getStonecutterRecipes().size();
        return (numRecipes + 3) / 4 - 3; // 12 slots (3 rows) - 3
    }

    /**
     * Scrolling needs more than the 12 visible buttons; with exactly 12 or fewer the thumb shows
     * its inactive sprite.
     */
    private boolean stonecutterScrollBarActive() {
        return this.f_97732_.getActivePanelKind() == UtilityItems.Kind.STONECUTTER
                && this.f_97732_.getStonecutterRecipes().size() > 12;
    }

    /** Stonecutter panel: vanilla background and scroll bar, with recipe results drawn live. */
    private void renderStonecutterPanel(GuiGraphics guiGraphics, int x, int y, int mouseX, int mouseY) {
        int panelX = x + BackpackMenu.PANEL_X;
        int panelY = y + BackpackMenu.panelY(this.f_97732_.getPalette(), UtilityItems.Kind.STONECUTTER);
        int panelBottom = panelY + BackpackMenu.PANEL_CONTENT_HEIGHT;
        guiGraphics.m_280218_(STONECUTTER_TEXTURE, panelX, panelY, 0, 0, BackpackMenu.PANEL_WIDTH, BackpackMenu.PANEL_CONTENT_HEIGHT);
        drawRoundedBottomEdge(guiGraphics, panelX, panelBottom, BackpackMenu.PANEL_WIDTH,
                GREY_DARKEST, GREY_DARK, GREY_LIGHT, GREY_PANEL);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("container.stonecutter"), panelX + 8, panelY + 6, 0x404040, false);

        List<StonecutterRecipe> recipes = this.f_97732_.getStonecutterRecipes();
        // An empty list resets both the thumb and the start index, so a new recipe list starts at
        // the top.
        if (recipes.isEmpty()) {
            this.stonecutterScrollOffs = 0.0f;
            this.stonecutterStartIndex = 0;
        } else {
            // Pulls the start index back to the last full window if the recipe list shrank while
            // scrolled, and to 0 when the list no longer scrolls.
            this.stonecutterStartIndex = Math.min(this.stonecutterStartIndex, Math.max(0, this.stonecutterOffscreenRows()) * 4);
        }
        boolean scrollActive = this.stonecutterScrollBarActive();
        // The thumb moves over 41px of track as the offset goes from 0 to 1.
        int scrollY = (int) (41.0f * this.stonecutterScrollOffs);
        guiGraphics.m_280218_(STONECUTTER_TEXTURE, panelX + 119, panelY + 15 + scrollY,
                scrollActive ? 176 : 188, 0, 12, 15);

        int selected = this.f_97732_.getStonecutterSelectedRecipe();
        int gridX = panelX + 52;
        int gridY = panelY + 14;
        // Draws at most 12 buttons, fewer when the list ends inside the window.
        int endIndex = Math.min(recipes.size(), this.stonecutterStartIndex + 12);
        for (int i = this.stonecutterStartIndex; i < endIndex; i++) {
            int slot = i - this.stonecutterStartIndex;
            // Four columns of 16px buttons in 18px rows: index start + 5 is slot 5, i.e. column 1,
            // row 1.
            int bx = gridX + slot % 4 * 16;
            int by = gridY + slot / 4 * 18;
            // button sprites: selected / hovered / plain (v 184/202/166)
            boolean hovered = mouseX >= bx && mouseX < bx + 16 && mouseY >= by && mouseY < by + 18;
            // The selected sprite wins over the hover sprite, so the selected recipe never changes
            // look under the cursor.
            int srcV = i == selected ? 184 : hovered ? 202 : 166;
            guiGraphics.m_280218_(STONECUTTER_TEXTURE, bx, by + 2, 0, srcV, 16, 18);
            // Each button shows the recipe's result item, read through the level's registry
            // access.
            var icon = recipes.get(i).m_8043_(this.f_96541_.f_91073_.m_9598_());
            guiGraphics.m_280480_(icon, bx, by + 2);
            if (hovered) guiGraphics.m_280153_(this.f_96547_, icon, mouseX, mouseY);
        }
    }

    /** Loom pattern rows beyond the 4 visible ones. */
    private int loomOffscreenRows() {
        // Four rows are visible, so any total above four rows scrolls; the value is negative with
        // fewer rows.
        return this.loomTotalRowCount() - 4; // 4 rows visible: 16 pattern slots
    }

    /** Number of pattern rows of four. */
    private int loomTotalRowCount() {
        // Rounds up: 17 patterns make (17 + 3) / 4 = 5 rows.
        return (this.f_97732_.getLoomPatterns().size() + 3) / 4;
    }

    /** Small banner preview of one pattern: grey base with the pattern in white. */
    private void renderLoomPatternIcon(GuiGraphics guiGraphics, Holder<BannerPattern> pattern, int x, int y) {
        // Builds a throwaway banner stack on every call, grey base plus this pattern in white,
        // then reads its layers back for rendering.
        if (this.loomFlagModel == null) return;
        CompoundTag data = new CompoundTag();
        ListTag patterns = new BannerPattern.Builder()
                .m_222705_(BannerPatterns.f_222726_, DyeColor.GRAY)
                .m_222708_(pattern, DyeColor.WHITE)
                .m_58587_();
        data.m_128365_("Patterns", patterns);
        ItemStack grayBanner = new ItemStack(Items.f_42667_);
        BlockItem.m_186338_(grayBanner, BlockEntityType.f_58935_, data);
        // Uses a separate pose stack, so the GUI's own pose stack is left as it was.
        PoseStack poseStack = new PoseStack();
        poseStack.m_85836_();
        // Places the icon at the button's bottom-left, scales to 6px per model unit with y
        // flipped, then applies the same centring and 2/3 scale as the result preview.
        poseStack.m_252880_(x + 0.5f, y + 16, 0.0f);
        poseStack.m_85841_(6.0f, -6.0f, 1.0f);
        poseStack.m_252880_(0.5f, 0.5f, 0.0f);
        poseStack.m_252880_(0.5f, 0.5f, 0.5f);
        poseStack.m_85841_(0.6666667f, -0.6666667f, -0.6666667f);
        // Flag rotation and height are reset before each render because the same part is also
        // posed by the result preview.
        this.loomFlagModel.f_104203_ = 0.0f;
        this.loomFlagModel.f_104201_ = -32.0f;

        List<Pair<Holder<BannerPattern>, DyeColor>> renderPatterns = BannerBlockEntity.m_58484_(DyeColor.GRAY, BannerBlockEntity.m_58487_(grayBanner));
        BannerRenderer.m_112065_(poseStack, guiGraphics.m_280091_(), 0xF000F0, OverlayTexture.f_118083_, this.loomFlagModel, ModelBakery.f_119224_, true, renderPatterns);

        poseStack.m_85849_();
        guiGraphics.m_280262_();
    }

    /** Loom panel: vanilla background, empty-slot hints, scroll bar, the result banner preview
     * and the grid of selectable patterns. */
    private void renderLoomPanel(GuiGraphics guiGraphics, int x, int y, int mouseX, int mouseY) {
        int panelX = x + BackpackMenu.PANEL_X;
        int panelY = y + BackpackMenu.panelY(this.f_97732_.getPalette(), UtilityItems.Kind.LOOM);
        int panelBottom = panelY + BackpackMenu.PANEL_CONTENT_HEIGHT;
        guiGraphics.m_280218_(LOOM_TEXTURE, panelX, panelY, 0, 0, BackpackMenu.PANEL_WIDTH, BackpackMenu.PANEL_CONTENT_HEIGHT);
        drawRoundedBottomEdge(guiGraphics, panelX, panelBottom, BackpackMenu.PANEL_WIDTH,
                GREY_DARKEST, GREY_DARK, GREY_LIGHT, GREY_PANEL);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("container.loom"), panelX + 8, panelY + 6, 0x404040, false);

        // Loom slots follow the panel start in order: banner, dye, pattern, result.
        Slot bannerSlot = this.f_97732_.m_38853_(this.f_97732_.getPanelStartIndex());
        Slot dyeSlot = this.f_97732_.m_38853_(this.f_97732_.getPanelStartIndex() + 1);
        Slot patternSlot = this.f_97732_.m_38853_(this.f_97732_.getPanelStartIndex() + 2);
        Slot resultSlot = this.f_97732_.m_38853_(this.f_97732_.getPanelStartIndex() + 3);
        // Hint icons appear only in empty slots and are placed at slot coordinates relative to the
        // screen origin.
        if (!bannerSlot.m_6657_()) guiGraphics.m_280218_(LOOM_TEXTURE, x + bannerSlot.f_40220_,
                y + bannerSlot.f_40221_, 176, 0, 16, 16);
        if (!dyeSlot.m_6657_()) guiGraphics.m_280218_(LOOM_TEXTURE, x + dyeSlot.f_40220_,
                y + dyeSlot.f_40221_, 192, 0, 16, 16);
        if (!patternSlot.m_6657_()) guiGraphics.m_280218_(LOOM_TEXTURE, x + patternSlot.f_40220_,
                y + patternSlot.f_40221_, 208, 0, 16, 16);

        List<Holder<BannerPattern>> patterns = this.f_97732_.getLoomPatterns();
        if (patterns.isEmpty()) {
            this.loomScrollOffs = 0.0f;
            this.loomStartRow = 0;
        } else {
            // Keeps loomStartRow within the existing rows, at most the last row index, when the
            // pattern list shrinks while scrolled.
            this.loomStartRow = Math.min(this.loomStartRow, Math.max(0, this.loomTotalRowCount() - 1));
        }
        // The thumb looks active only with more than 16 patterns, i.e. more than the four visible
        // rows.
        boolean scrollActive = this.loomOffscreenRows() > 0 && this.f_97732_.getLoomPatterns().size() > 16;
        int scrollY = (int) (41.0f * this.loomScrollOffs);
        guiGraphics.m_280218_(LOOM_TEXTURE, panelX + 119, panelY + 13 + scrollY,
                scrollActive ? 232 : 244, 0, 12, 15);

        // Patterns appear only with both a banner and a dye present and at least one pattern
        // offered.
        boolean displayPatterns = !bannerSlot.m_7993_().m_41619_() && !dyeSlot.m_7993_().m_41619_()
                && !this.f_97732_.getLoomPatterns().isEmpty();
        // Result preview: the flag model painted with the result banner's own pattern layers
        if (this.loomFlagModel != null && resultSlot.m_6657_()) {
            ItemStack result = resultSlot.m_7993_();
            CompoundTag data = BlockItem.m_186336_(result);
            if (data != null && data.m_128425_("Patterns", 9)) {
                List<Pair<Holder<BannerPattern>, DyeColor>> resultPatterns = BannerBlockEntity.m_58484_(((BannerItem) result.m_41720_()).m_40545_(), BannerBlockEntity.m_58487_(result));
                PoseStack poseStack = guiGraphics.m_280168_();
                poseStack.m_85836_();
                // Anchors the flag beside the result slot at 24px per model unit, flipped in y,
                // with the same centring and 2/3 scale as the icons.
                poseStack.m_252880_(panelX + 139, panelY + 52, 0.0f);
                poseStack.m_85841_(24.0f, -24.0f, 1.0f);
                poseStack.m_252880_(0.5f, 0.5f, 0.5f);
                poseStack.m_85841_(0.6666667f, -0.6666667f, -0.6666667f);
                this.loomFlagModel.f_104203_ = 0.0f;
                this.loomFlagModel.f_104201_ = -32.0f;
                Lighting.m_84930_();
                BannerRenderer.m_112065_(poseStack, guiGraphics.m_280091_(), 0xF000F0,
                        OverlayTexture.f_118083_, this.loomFlagModel,
                        ModelBakery.f_119224_, true, resultPatterns);
                poseStack.m_85849_();
                guiGraphics.m_280262_();
                Lighting.m_84931_();
            }
        }

        if (displayPatterns) {
            int selected = this.f_97732_.getLoomSelectedPattern();
            int gridX = panelX + 60;
            int gridY = panelY + 13;
            Lighting.m_84930_();
            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 4; col++) {
                    // Maps a visible button to a pattern: row 1, column 3 with loomStartRow 2
                    // gives (1 + 2) * 4 + 3 = 15.
                    int index = (row + this.loomStartRow) * 4 + col;
                    // Buttons past the end of the list are skipped, leaving blank spots in the
                    // last row.
                    if (index >= patterns.size()) continue;
                    int bx = gridX + col * 14;
                    int by = gridY + row * 14;
                    boolean hovered = mouseX >= bx && mouseX < bx + 14 && mouseY >= by && mouseY < by + 14;
                    int srcV = index == selected ? 180 : (hovered ? 194 : 166);
                    guiGraphics.m_280218_(LOOM_TEXTURE, bx, by, 0, srcV, 14, 14);
                    this.renderLoomPatternIcon(guiGraphics, patterns.get(index), bx, by);
                }
            }
            Lighting.m_84931_();
        }
    }

    // Enchant option row bounds {x, y, width, height} in screen space.
    private int[] enchantOptionRowBounds(int x, int y, int index) {
        int rowX = x + BackpackMenu.PANEL_X + ENCHANT_ROW_X;
        int rowY = y + BackpackMenu.enchantPanelY(this.f_97732_.getPalette()) + ENCHANT_ROW_Y + index * ENCHANT_ROW_STEP;
        return new int[]{rowX, rowY, ENCHANT_ROW_WIDTH, ENCHANT_ROW_HEIGHT};
    }

    /**
     * Rounded bottom edge under a panel: stepped rows with softened corners, ending one row
     * below {@code bottom + 3} with a darkest outline.
     */
    private void drawRoundedBottomEdge(GuiGraphics g, int x, int bottom, int width, int darkest, int dark, int light, int panel) {
        int b = bottom + 3;
        g.m_280509_(x, b - 3, x + 1, b - 2, darkest);
        g.m_280509_(x + 1, b - 3, x + 3, b - 2, light);
        g.m_280509_(x + 3, b - 3, x + width - 4, b - 2, panel);
        g.m_280509_(x + width - 4, b - 3, x + width - 1, b - 2, dark);
        g.m_280509_(x + width - 1, b - 3, x + width, b - 2, darkest);
        g.m_280509_(x + 1, b - 2, x + 2, b - 1, darkest);
        g.m_280509_(x + 2, b - 2, x + 3, b - 1, panel);
        g.m_280509_(x + 3, b - 2, x + width - 1, b - 1, dark);
        g.m_280509_(x + width - 1, b - 2, x + width, b - 1, darkest);
        g.m_280509_(x + 2, b - 1, x + 3, b, darkest);
        g.m_280509_(x + 3, b - 1, x + width - 2, b, dark);
        g.m_280509_(x + width - 2, b - 1, x + width - 1, b, darkest);
        g.m_280509_(x + 3, b, x + width - 2, b + 1, darkest);
    }

    /**
     * Rounded top edge of a panel: a darkest outline row followed by three rows with softened
     * corners, light on the left and dark on the right.
     */
    private void drawRoundedTopEdge(GuiGraphics g, int x, int y, int width, int darkest, int dark, int light, int panel) {
        g.m_280509_(x, y, x + width, y + 1, darkest);
        g.m_280509_(x, y + 1, x + 2, y + 2, darkest);
        g.m_280509_(x + 2, y + 1, x + width - 3, y + 2, light);
        g.m_280509_(x + width - 3, y + 1, x + width - 2, y + 2, dark);
        g.m_280509_(x + width - 2, y + 1, x + width, y + 2, darkest);
        g.m_280509_(x, y + 2, x + 1, y + 3, darkest);
        g.m_280509_(x + 1, y + 2, x + width - 3, y + 3, light);
        g.m_280509_(x + width - 3, y + 2, x + width - 2, y + 3, panel);
        g.m_280509_(x + width - 2, y + 2, x + width - 1, y + 3, dark);
        g.m_280509_(x + width - 1, y + 2, x + width, y + 3, darkest);
        g.m_280509_(x, y + 3, x + 1, y + 4, darkest);
        g.m_280509_(x + 1, y + 3, x + 4, y + 4, light);
        g.m_280509_(x + 4, y + 3, x + width - 3, y + 4, panel);
        g.m_280509_(x + width - 3, y + 3, x + width - 1, y + 4, dark);
        g.m_280509_(x + width - 1, y + 3, x + width, y + 4, darkest);
    }

    /** Whole-cell fill for a grid cell. */
    private void fillCell(GuiGraphics guiGraphics, int gx, int gy, int color) {
        int px = this.f_97735_ + GRID_LEFT + gx * CELL - 1;
        int py = this.f_97736_ + GRID_TOP + gy * CELL;
        guiGraphics.m_280509_(px, py, px + CELL, py + CELL, color);
    }

    /** Per-palette tinted ghost symbol, mapped from its grey level (85..221 -> dark..light). */
    private static final Map<BackpackItems.Palette, ResourceLocation> RECOLORED_UTILITY_GHOST_CACHE = new HashMap<>();

    /**
     * Maps each pixel's grey level onto the dark..light range: t = (gray - 85) / 136, clamped to
     * 0..1, so grey 153 gives t = 0.5 and the midpoint colour. Fully transparent pixels are
     * skipped and alpha is kept. On a read failure the plain icon is returned, and computeIfAbsent
     * caches that result too, so no retry happens.
     */
    private static ResourceLocation getRecoloredUtilityGhostIcon(BackpackItems.Palette palette, int darkColor, int lightColor) {
        return RECOLORED_UTILITY_GHOST_CACHE.computeIfAbsent(palette, p -> {
            ResourceLocation cacheKey = new ResourceLocation("rpg_backpacks", "dynamic/utility_ghost_" + p.name().toLowerCase());

            try {
                InputStream stream = Minecraft.m_91087_().m_91098_().m_215595_(UTILITY_GHOST_ICON);
                NativeImage image;
                // The stream is closed in a finally block, so it is released even when decoding
                // throws.
                try { image = NativeImage.m_85058_(stream); } finally { stream.close(); }

                int darkR = (darkColor >> 16) & 0xFF, darkG = (darkColor >> 8) & 0xFF, darkB = darkColor & 0xFF;
                int lightR = (lightColor >> 16) & 0xFF, lightG = (lightColor >> 8) & 0xFF, lightB = lightColor & 0xFF;

                for (int py = 0; py < image.m_85084_(); py++) {
                    for (int px = 0; px < image.m_84982_(); px++) {
                        // Pixels are stored with red in the low byte, so the grey level is read
                        // from that byte and the new colour is packed back in the same order.
                        int abgr = image.m_84985_(px, py);
                        int alpha = abgr >>> 24;
                        if (alpha == 0) continue;
                        int gray = abgr & 0xFF;

                        float t = (gray - 85) / 136.0f;
                        t = Math.max(0, Math.min(1, t));
                        int r = Math.round(darkR + (lightR - darkR) * t);
                        int g = Math.round(darkG + (lightG - darkG) * t);
                        int b = Math.round(darkB + (lightB - darkB) * t);

                        image.m_84988_(px, py, (alpha << 24) | (b << 16) | (g << 8) | r);
                    }
                }
                // Registers the recoloured image under a per-palette key so later calls draw it by
                // that key.
                Minecraft.m_91087_().m_91097_().m_118495_(cacheKey, new DynamicTexture(image));
                return cacheKey;
            } catch (IOException e) {
                return UTILITY_GHOST_ICON;
            }
        });
    }

    /**
     * Overlays are drawn after super so they sit over the backgrounds and slots; the order
     * matters, e.g. drag ghosts cover the pouch icon and tooltips come last.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // This draws the items after all the backgrounds are in place
        renderGridItems(guiGraphics, mouseX, mouseY);
        renderPlacementPreview(guiGraphics, mouseX, mouseY);
        renderSelection(guiGraphics);
        renderCellFlashes(guiGraphics);
        renderPouchIcon(guiGraphics, mouseX, mouseY);
        renderSortMuteButtons(guiGraphics, mouseX, mouseY);
        renderDragGhost(guiGraphics, mouseX, mouseY);
        renderCarriedPouch(guiGraphics, mouseX, mouseY);
        this.m_280072_(guiGraphics, mouseX, mouseY); // vanilla tooltip
        renderLockedUtilityTooltip(guiGraphics, mouseX, mouseY);

        // Counting frames here ties the pouch flash length to the frame rate rather than ticks.
        if (this.flashTicks > 0) this.flashTicks--;
    }

    /**
     * No tooltip while pouch units or an item are in the cursor, so it doesn't cover the carried
     * preview.
     */
    private void renderLockedUtilityTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (this.carriedPouchAmount > 0) return;
        if (!this.f_97732_.m_142621_().m_41619_()) return;
        Slot hovered = this.f_97734_;
        if (hovered instanceof UtilityItemSlot utilitySlot
                && !this.f_97732_.isUtilitySlotUnlocked(utilitySlot.getUtilityIndex())) {
            int cost = UtilityInventory.unlockCost(utilitySlot.getUtilityIndex());
            guiGraphics.m_280557_(this.f_96547_,
                    Component.m_237110_("gui.rpg_backpacks.unlock_utility_slot", cost), mouseX, mouseY);
        }
    }

    /**
     * Light translucent tint, drawn after the placement preview and before red flashes, so flashes
     * stay visible on selected cells.
     */
    private void renderSelection(GuiGraphics guiGraphics) {
        // Light tint over the selected cells.
        for (int key : this.selectedCells) {
            int[] cell = keyToCell(key);
            fillCell(guiGraphics, cell[0], cell[1], 0x50FFFFFF);
        }
    }

    /**
     * Each frame draws and counts down every flashing cell, removing it at zero through the
     * iterator so the map can change during the loop.
     */
    private void renderCellFlashes(GuiGraphics guiGraphics) {
        if (this.cellFlashTicks.isEmpty()) return;
        Iterator<Map.Entry<Integer, Integer>> it = this.cellFlashTicks.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> entry = it.next();
            int[] cell = keyToCell(entry.getKey());
            fillCell(guiGraphics, cell[0], cell[1], 0x90FF0000);
            int remaining = entry.getValue() - 1;
            if (remaining <= 0) it.remove(); else entry.setValue(remaining);
        }
    }

    /**
     * The pouch item is drawn only when that registry entry is present; the budget number and
     * flash outline draw either way.
     */
    private void renderPouchIcon(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int ix = pouchIconX();
        int iy = pouchIconY();
        int budget = this.f_97732_.getGrid().getSlotBudget();
        if (RpgBackpacksModItems.POUCH.isPresent()) {
            ItemStack pouchDisplay = new ItemStack(RpgBackpacksModItems.POUCH.get());
            guiGraphics.m_280480_(pouchDisplay, ix, iy);
        }
        // Budget count right of the icon
        guiGraphics.m_280056_(this.f_96547_, String.valueOf(budget), ix + POUCH_ICON_SIZE + 3, iy + 4, this.paletteDarkest, false);

        if (this.flashTicks > 0) {
            guiGraphics.m_280509_(ix - 1, iy - 1, ix + POUCH_ICON_SIZE + 1, iy + POUCH_ICON_SIZE + 1, 0x90FF0000);
        }

        // The budget tooltip is hidden during a cell drag or while pouch units are carried.
        if (this.dragSource == DragSource.NONE && this.carriedPouchAmount == 0 && isOverPouchIcon(mouseX, mouseY)) {
            guiGraphics.m_280557_(this.f_96547_,
                    Component.m_237110_("gui.rpg_backpacks.stored_slots", budget), mouseX, mouseY);
        }
    }

    /**
     * Icons show the sort mode and mute state from the menu; only one tooltip shows, checked top
     * to bottom.
     */
    private void renderSortMuteButtons(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int ix = sortMuteButtonX();
        int sortMode = this.f_97732_.getSortMode();
        boolean muted = this.f_97732_.isMuted();
        int basicY = basicSortIconY();
        int alphaY = alphabeticalIconY();
        int muteY = muteIconY();

        // SORT_BASIC lights the basic button, SORT_ALPHABETICAL the alphabetical one; any other
        // value shows both unlit.
        guiGraphics.m_280163_(sortMode == BackpackMenu.SORT_BASIC ? BASIC_SORT_TOGGLED_ICON : BASIC_SORT_ICON, ix, basicY, 0, 0, POUCH_ICON_SIZE, POUCH_ICON_SIZE, POUCH_ICON_SIZE, POUCH_ICON_SIZE);
        guiGraphics.m_280163_(sortMode == BackpackMenu.SORT_ALPHABETICAL ? ALPHABETICAL_TOGGLED_ICON : ALPHABETICAL_ICON, ix, alphaY, 0, 0, POUCH_ICON_SIZE, POUCH_ICON_SIZE, POUCH_ICON_SIZE, POUCH_ICON_SIZE);
        guiGraphics.m_280163_(muted ? MUTE_ICON : UNMUTE_ICON, ix, muteY, 0, 0, POUCH_ICON_SIZE, POUCH_ICON_SIZE, POUCH_ICON_SIZE, POUCH_ICON_SIZE);

        if (isOverIcon(mouseX, mouseY, basicY)) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237115_("gui.rpg_backpacks.basic_sort"), mouseX, mouseY);
        } else if (isOverIcon(mouseX, mouseY, alphaY)) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237115_("gui.rpg_backpacks.alphabetical_sort"), mouseX, mouseY);
        } else if (isOverIcon(mouseX, mouseY, muteY)) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237115_(muted ? "gui.rpg_backpacks.unmute" : "gui.rpg_backpacks.mute"), mouseX, mouseY);
        }
    }

    /**
     * Over the pouch icon or any slot it shows a green cursor box; over the grid it shows the
     * dragged cells moved by the cursor's cell offset from the anchor.
     */
    private void renderDragGhost(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (this.dragSource == DragSource.NONE) return;
        int[] hoverCell = rawCellAt(mouseX, mouseY);
        boolean overPouch = isOverPouchIcon(mouseX, mouseY);

        if (overPouch || this.f_97734_ != null) {
            // Over the pouch icon or a slot: green highlight around the cursor.
            guiGraphics.m_280509_(mouseX - 9, mouseY - 9, mouseX + 9, mouseY + 9, 0x8055FF55);
        } else if (hoverCell != null && this.dragAnchor != null) {
            // Whole selection ghost, translated by the cursor delta.
            int dx = hoverCell[0] - this.dragAnchor[0];
            int dy = hoverCell[1] - this.dragAnchor[1];
            // Validity is checked for the whole moved set, while cells that fall outside the grid
            // are simply not drawn.
            boolean valid = this.f_97732_.getGrid().canMoveCells(this.dragCells, dx, dy);
            int color = valid ? 0x8055FF55 : 0x80FF5555; // valid: green, blocked: red
            for (int[] src : this.dragCells) {
                int tx = src[0] + dx;
                int ty = src[1] + dy;
                if (tx < 0 || ty < 0 || tx >= BackpackGridInventory.COLUMNS || ty >= this.maxRows) continue;
                fillCell(guiGraphics, tx, ty, color);
            }
        }

        // The cursor square is drawn in every drag, and a count appears only when more than one
        // cell is dragged.
        guiGraphics.m_280509_(mouseX - 8, mouseY - 8, mouseX + 8, mouseY + 8, this.paletteLight);
        if (this.dragCells != null && this.dragCells.size() > 1) {
            guiGraphics.m_280056_(this.f_96547_, "x" + this.dragCells.size(), mouseX + 10, mouseY - 4, 0xFFFFFFFF, true);
        }
    }

    /**
     * Over the grid it previews the cells that fillTargets would unlock from the hovered cell;
     * over a locked utility slot it shows green when the carried units cover the cost, red
     * otherwise.
     */
    private void renderCarriedPouch(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (this.carriedPouchAmount == 0) return;
        int[] hoverCell = rawCellAt(mouseX, mouseY);
        if (hoverCell != null) {
            for (int[] target : this.f_97732_.getGrid().fillTargets(hoverCell[0], hoverCell[1], this.carriedPouchAmount)) {
                fillCell(guiGraphics, target[0], target[1], 0x8055FF55);
            }
        } else {
            if (this.f_97734_ instanceof UtilityItemSlot utilitySlot
                    && !this.f_97732_.isUtilitySlotUnlocked(utilitySlot.getUtilityIndex())) {
                boolean affordable = this.carriedPouchAmount >= UtilityInventory.unlockCost(utilitySlot.getUtilityIndex());
                guiGraphics.m_280509_(mouseX - 9, mouseY - 9, mouseX + 9, mouseY + 9, affordable ? 0x8055FF55 : 0x80FF5555);
            } else if (this.f_97734_ != null) {
                guiGraphics.m_280509_(mouseX - 9, mouseY - 9, mouseX + 9, mouseY + 9, 0x8055FF55);
            } else if (isOverPouchIcon(mouseX, mouseY)) {
                guiGraphics.m_280509_(mouseX - 9, mouseY - 9, mouseX + 9, mouseY + 9, 0x8055FF55);
            }
        }
        if (RpgBackpacksModItems.POUCH.isPresent()) {
            guiGraphics.m_280480_(new ItemStack(RpgBackpacksModItems.POUCH.get()), mouseX - 8, mouseY - 8);
        }
        if (this.carriedPouchAmount > 1) {
            guiGraphics.m_280056_(this.f_96547_, "x" + this.carriedPouchAmount, mouseX + 10, mouseY - 4, 0xFFFFFFFF, true);
        }
    }

    /**
     * Only with an item in the cursor over a grid cell, locked cells included; a locked target
     * then simply shows red through canPlace.
     */
    private void renderPlacementPreview(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        ItemStack carried = this.f_97732_.m_142621_();
        if (carried.m_41619_()) return;
        int[] cell = rawCellAt(mouseX, mouseY);
        if (cell == null) return;

        int gx = cell[0];
        int gy = cell[1];
        BackpackGridInventory grid = this.f_97732_.getGrid();
        GridEntry hoveredEntry = grid.entryAt(gx, gy);

        int[][] cells;
        boolean valid;

        // A matching stack with room under the cursor: the click merges into it.
        boolean mergeable = hoveredEntry != null
                && ItemStack.m_150942_(hoveredEntry.stack, carried)
                && hoveredEntry.stack.m_41613_() < hoveredEntry.stack.m_41741_();

        if (mergeable) {
            cells = hoveredEntry.cells().toArray(new int[0][]);
            valid = true;
        } else {
            // Pending rotation feeds the preview: multi-cell items preview their new footprint
            GridShapeRegistry.Shape shape = GridShapeRegistry.shapeOf(carried);
            int rotation = BackpackGridInventory.getPendingRotation(carried, shape);
            int[][] offsets = GridEntry.offsetsFor(shape.width(), shape.height(), rotation);
            valid = !BackpackGridInventory.isForbidden(carried)
                    && grid.canPlace(gx, gy, offsets, hoveredEntry);
            cells = new int[offsets.length][];
            for (int i = 0; i < offsets.length; i++) {
                cells[i] = new int[]{gx + offsets[i][0], gy + offsets[i][1]};
            }
        }

        int color = valid ? 0x8055FF55 : 0x80FF5555; // valid: green, blocked: red
        for (int[] c : cells) {
            fillCell(guiGraphics, c[0], c[1], color);
        }
    }

    /**
     * Three cases: 1x1 items draw at normal size, non-rotating multi-cell items scale to their
     * footprint width, and rotatable items rotate about the footprint centre.
     */
    private void renderGridItems(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        for (GridEntry e : this.f_97732_.getGrid().getEntries()) {
            int cellPxX = this.f_97735_ + GRID_LEFT + e.x * CELL;
            int cellPxY = this.f_97736_ + GRID_TOP + e.y * CELL;

            int footW = e.width * CELL;
            int footH = e.height * CELL;

            if (e.width == 1 && e.height == 1) {
                guiGraphics.m_280480_(e.stack, cellPxX, cellPxY + 1);
                guiGraphics.m_280370_(this.f_96547_, e.stack, cellPxX, cellPxY + 1);
            } else if (e.rotation < 0) {
                // Non-rotating multi-cell items: scaled to the footprint width (1px border), centered, unrotated.
                int border = 1;
                // Fills the footprint width less a 1px border each side: width 2 gives (36 - 2) /
                // 16 = 2.125.
                float scale = (CELL * e.width - 2f * border) / 16f;
                // Centres the scaled 16px icon in the footprint, the -1 matching the drawn cell
                // offset.
                int iconX = Math.round((float) (cellPxX - 1 + footW / 2.0) - 8f * scale);
                int iconY = Math.round((float) (cellPxY + footH / 2.0) - 8f * scale);
                guiGraphics.m_280168_().m_85836_(); // PoseStack
                guiGraphics.m_280168_().m_252880_(iconX, iconY, 0); // Moves to centered position
                guiGraphics.m_280168_().m_85841_(scale, scale, 1);
                guiGraphics.m_280480_(e.stack, 0, 0);
                guiGraphics.m_280168_().m_85849_();
                // Stack count in the bottom-right cell of the footprint
                guiGraphics.m_280370_(this.f_96547_, e.stack, cellPxX - 1 + footW - 18, cellPxY + footH - 18);
            } else {
                // Rotatable items: spun about the footprint center in 45deg steps plus the shape's
                // angle offset. Diagonal-capable shapes use a fixed 2.25 scale, others fill the
                // smaller footprint side; both times the shape's size multiplier.
                GridShapeRegistry.Shape shape = GridShapeRegistry.shapeOf(e.stack);
                // A diagonal-capable shape uses a fixed 2.25 before its size multiplier; any other
                // fills its smaller footprint side, e.g. a 2x3 footprint gives 36 / 16 = 2.25.
                float scale = shape.diagonalCapable()
                        ? 2.25f
                        : (CELL * Math.min(e.width, e.height)) / 16f;
                scale *= shape.sizeMultiplier();
                // Each rotation step is 45 degrees, so rotation 3 with no offset gives 135.
                float angle = e.rotation * 45f + shape.angleOffsetDegrees();
                float centerX = (float) (cellPxX - 1 + footW / 2.0);
                float centerY = (float) (cellPxY + footH / 2.0);
                guiGraphics.m_280168_().m_85836_(); // PoseStack
                guiGraphics.m_280168_().m_252880_(centerX, centerY, 0); // Moves to center
                guiGraphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(angle));
                guiGraphics.m_280168_().m_85841_(scale, scale, 1);
                guiGraphics.m_280480_(e.stack, -8, -8);
                guiGraphics.m_280168_().m_85849_();
                // Stack count in the bottom-right cell of the footprint
                guiGraphics.m_280370_(this.f_96547_, e.stack, cellPxX - 1 + footW - 18, cellPxY + footH - 18);
            }
        }

        // Tooltip for the item under the cursor
        int[] hovered = cellAt(mouseX, mouseY);
        if (hovered != null) {
            GridEntry entry = this.f_97732_.getGrid().entryAt(hovered[0], hovered[1]);
            if (entry != null) {
                guiGraphics.m_280153_(this.f_96547_, entry.stack, mouseX, mouseY);
            }
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape closes an open utility panel first, then the screen.
        if (keyCode == 256) {
            if (this.f_97732_.getActivePanelKind() != null) {
                RpgBackpacksMod.PACKET_HANDLER.sendToServer(
                        new OpenUtilityPacket(this.f_97732_.f_38840_, -1));
                return true;
            }
            this.f_96541_.f_91074_.m_6915_();
            return true;
        }

        // A focused, editable rename box takes all key input.
        if (this.anvilNameBox != null && this.anvilNameBox.m_93696_()
                && this.anvilNameBoxEditable) {
            this.anvilNameBox.m_7933_(keyCode, scanCode, modifiers);
            return true;
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType type) {
        // right-clicking an empty, unlocked utility slot with an empty cursor locks it
        if (type == ClickType.PICKUP && mouseButton == 1
                && slot instanceof UtilityItemSlot utilitySlot
                && !slot.m_6657_() && this.f_97732_.m_142621_().m_41619_()
                && this.f_97732_.isUtilitySlotUnlocked(utilitySlot.getUtilityIndex())) {
            RpgBackpacksMod.PACKET_HANDLER.sendToServer(
                    new LockUtilityPacket(this.f_97732_.f_38840_,
                            utilitySlot.getUtilityIndex()));
            return;
        }

        // right-clicking an occupied utility slot with an empty cursor opens the utility's panel
        if (type == ClickType.PICKUP && mouseButton == 1
                && slot instanceof UtilityItemSlot utilitySlot) {

            if (slot.m_6657_() && this.f_97732_.m_142621_().m_41619_()) {
                RpgBackpacksMod.PACKET_HANDLER.sendToServer(
                        new OpenUtilityPacket(this.f_97732_.f_38840_, utilitySlot.getUtilityIndex()));
                return;
            }
        }

        super.m_6597_(slot, slotId, mouseButton, type);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0 && isOverIcon(mouseX, mouseY, basicSortIconY())) {
            RpgBackpacksMod.PACKET_HANDLER.sendToServer(
                    new ToggleSortModePacket(this.f_97732_.f_38840_, BackpackMenu.SORT_BASIC));
            return true;
        }
        if (button == 0 && isOverIcon(mouseX, mouseY, alphabeticalIconY())) {
            RpgBackpacksMod.PACKET_HANDLER.sendToServer(
                    new ToggleSortModePacket(this.f_97732_.f_38840_, BackpackMenu.SORT_ALPHABETICAL));
            return true;
        }
        if (button == 0 && isOverIcon(mouseX, mouseY, muteIconY())) {
            RpgBackpacksMod.PACKET_HANDLER.sendToServer(
                    new ToggleMutePacket(this.f_97732_.f_38840_));
            return true;
        }

        // Left click on an enchant option row selects it
        if (button == 0 && this.f_97732_.getActivePanelKind() == UtilityItems.Kind.ENCHANTING_TABLE) {
            int[] costs = this.f_97732_.getEnchantCosts();
            for (int i = 0; i < 3; i++) {
                if (costs[i] <= 0) continue;
                int[] r = enchantOptionRowBounds(this.f_97735_, this.f_97736_, i);
                if (mouseX >= r[0] && mouseX < r[0] + r[2] && mouseY >= r[1] && mouseY < r[1] + r[3]) {
                    // menu button click, handled by the menu on the server
                    this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, i);
                    return true;
                }
            }
        }
        // Left click on a stonecutter recipe button selects it.
        if (button == 0 && this.f_97732_.getActivePanelKind() == UtilityItems.Kind.STONECUTTER) {
            // Cleared on every left press in this panel, so only a press on the track itself
            // starts a new thumb drag.
            this.stonecutterScrolling = false;
            List<StonecutterRecipe> recipes = this.f_97732_.getStonecutterRecipes();
            int gridX = this.f_97735_ + BackpackMenu.PANEL_X + 52;
            int gridY = this.f_97736_ + BackpackMenu.panelY(this.f_97732_.getPalette(), UtilityItems.Kind.STONECUTTER) + 14;
            int endIndex = Math.min(recipes.size(), this.stonecutterStartIndex + 12);
            for (int i = this.stonecutterStartIndex; i < endIndex; i++) {
                int slot = i - this.stonecutterStartIndex;
                double bx = mouseX - (gridX + slot % 4 * 16);
                double by = mouseY - (gridY + slot / 4 * 18);
                if (bx >= 0.0 && by >= 0.0 && bx < 16.0 && by < 18.0) {
                    this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, i);
                    return true;
                }
            }

            // A press on the scroll bar track starts dragging it
            int scrollBarX = this.f_97735_ + BackpackMenu.PANEL_X + 119;
            int scrollBarY = this.f_97736_ + BackpackMenu.panelY(this.f_97732_.getPalette(), UtilityItems.Kind.STONECUTTER) + 15;
            // The stonecutter track hit area is 54px tall, the loom's 56px.
            if (mouseX >= scrollBarX && mouseX < scrollBarX + 12 && mouseY >= scrollBarY && mouseY < scrollBarY + 54) {
                this.stonecutterScrolling = true;
            }
        }
        // Left click on a loom pattern button selects it
        if (button == 0 && this.f_97732_.getActivePanelKind() == UtilityItems.Kind.LOOM) {
            this.loomScrolling = false;
            List<Holder<BannerPattern>> patterns = this.f_97732_.getLoomPatterns();
            int gridX = this.f_97735_ + BackpackMenu.PANEL_X + 60;
            int gridY = this.f_97736_ + BackpackMenu.panelY(this.f_97732_.getPalette(), UtilityItems.Kind.LOOM) + 13;
            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 4; col++) {
                    int index = (row + this.loomStartRow) * 4 + col;
                    if (index >= patterns.size()) continue;
                    double bx = mouseX - (gridX + col * 14);
                    double by = mouseY - (gridY + row * 14);
                    if (bx >= 0.0 && by >= 0.0 && bx < 14.0 && by < 14.0) {
                        this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, index);
                        return true;
                    }
                }
            }

            // A press on the scroll bar track starts dragging it
            int scrollBarX = this.f_97735_ + BackpackMenu.PANEL_X + 119;
            int scrollBarY = this.f_97736_ + BackpackMenu.panelY(this.f_97732_.getPalette(), UtilityItems.Kind.LOOM) + 13;
            if (mouseX >= scrollBarX && mouseX < scrollBarX + 12 && mouseY >= scrollBarY && mouseY < scrollBarY + 56) {
                this.loomScrolling = true;
            }
        }

        // Pouch, selection and drag handling run only with an empty cursor; with an item held, the
        // click goes on to grid handling.
        if (button == 0 && this.f_97732_.m_142621_().m_41619_()) {
            int[] rawCell = rawCellAt((int) mouseX, (int) mouseY);

            // While pouch units are carried, the press is taken in this order: pouch icon, grid
            // cell, locked utility slot, empty space, other slot; each ends the click.
            if (this.carriedPouchAmount > 0) {
                if (isOverPouchIcon(mouseX, mouseY)) {
                    // Shift-click takes one more unit (up to the budget); a plain click puts the pouch back.
                    if (m_96638_()) {
                        // Shift-click raises the carried amount by one, never above the budget; a
                        // plain click drops it to zero.
                        if (this.carriedPouchAmount < this.f_97732_.getGrid().getSlotBudget()) this.carriedPouchAmount++;
                    } else {
                        this.carriedPouchAmount = 0;
                    }

                    return true;
                }

                if (rawCell != null) {
                    // Sends one unlock per target cell, then stops carrying all units; with no
                    // targets nothing is sent and the units stay carried.
                    List<int[]> targets = this.f_97732_.getGrid().fillTargets(rawCell[0], rawCell[1], this.carriedPouchAmount);
                    if (targets.isEmpty()) return true; // no room: keep carrying
                    for (int[] target : targets) {
                        RpgBackpacksMod.PACKET_HANDLER.sendToServer(
                            new UnlockCellPacket(this.f_97732_.f_38840_, target[0], target[1]));
                    }
                    this.carriedPouchAmount = 0;

                    return true;
                }

                // Over a locked utility slot: unlock it if the carried units cover the cost, else flash the pouch
                if (this.f_97734_ instanceof UtilityItemSlot utilitySlot
                        && !this.f_97732_.isUtilitySlotUnlocked(utilitySlot.getUtilityIndex())) {

                    int cost = UtilityInventory.unlockCost(utilitySlot.getUtilityIndex());
                    if (this.carriedPouchAmount >= cost) {
                        RpgBackpacksMod.PACKET_HANDLER.sendToServer(
                            new UnlockUtilityPacket(
                                this.f_97732_.f_38840_, utilitySlot.getUtilityIndex()));
                        // Only the unlock cost is taken from the carried units; any remainder
                        // stays in the cursor.
                        this.carriedPouchAmount -= cost;
                    } else {
                        this.flashPouchIconRed();
                    }

                    return true;
                }

                if (this.f_97734_ == null)
                    return true; // empty space: keep carrying

                // Over another slot: refund the carried units in pairs; an odd unit stays carried.
                int pairs = this.carriedPouchAmount / 2;
                for (int i = 0; i < pairs; i++)
                    RpgBackpacksMod.PACKET_HANDLER.sendToServer(new RefundBudgetPacket(this.f_97732_.f_38840_));

                this.carriedPouchAmount -= (pairs * 2);
                return true;
            }

            // Press on an empty unlocked cell: shift extends the selection (range from the last
            // shift-clicked cell), a plain press on a selected cell deselects it, otherwise a drag
            // starts - of the whole selection with shift, of this cell alone without.
            boolean selectable = rawCell != null
                    && this.f_97732_.getGrid().isUnlocked(rawCell[0], rawCell[1])
                    && this.f_97732_.getGrid().entryAt(rawCell[0], rawCell[1]) == null;

            if (selectable) {
                boolean shift = m_96638_();
                boolean selected = this.selectedCells.contains(cellKey(rawCell));

                // Shift on an unselected cell adds the range from the last shift-clicked cell, or
                // just this cell when there is none, and makes this the new range end.
                if (shift && !selected) {
                    if (this.lastShiftClickedCell != null) { // range selection
                        this.selectRange(this.lastShiftClickedCell, rawCell);
                    } else { // first cell of a new selection
                        this.selectedCells.add(cellKey(rawCell));
                    }

                    this.lastShiftClickedCell = rawCell;
                    return true;
                } else if (!shift && selected) {
                    this.selectedCells.remove(cellKey(rawCell));
                    return true;
                }

                // Reached by a shift press on a selected cell, dragging the whole selection, or a
                // plain press on an unselected cell, which clears the selection and drags that
                // cell alone.
                this.dragCells = new ArrayList<>();
                if (shift) {
                    for (int key : this.selectedCells) this.dragCells.add(keyToCell(key));
                } else {
                    this.clearSelection();
                    this.dragCells.add(rawCell);
                }

                this.dragAnchor = rawCell;
                this.dragSource = DragSource.FROM_CELL;
                return true;
            }

            // Picks up one pouch unit only when the budget is positive; the selection is cleared
            // first.
            if (this.isOverPouchIcon(mouseX, mouseY) && this.f_97732_.getGrid().getSlotBudget() > 0) {
                this.clearSelection();
                this.carriedPouchAmount = 1;
                return true;
            }

            // Any other empty-cursor left press outside these targets drops the selection and
            // continues to grid handling.
            this.clearSelection();
        }

        // Only unlocked cells get here; right-click rotates a rotatable item client-initiated, and
        // every other press becomes a grid click for the server to handle.
        if (button == 0 || button == 1) {
            int[] cell = cellAt((int) mouseX, (int) mouseY);
            if (cell != null) {
                // Right-click on a rotatable item rotates it.
                if (button == 1) {
                    GridEntry entry = this.f_97732_.getGrid().entryAt(cell[0], cell[1]);
                    // A negative rotation marks a non-rotating item, the same flag renderGridItems
                    // uses, so those get a plain right-click grid packet.
                    if (entry != null && entry.rotation >= 0) {
                        RpgBackpacksMod.PACKET_HANDLER.sendToServer(
                                new RotateItemPacket(this.f_97732_.f_38840_, cell[0], cell[1]));
                        return true;
                    }
                }
                // Grid click on an unlocked cell, handled by the server (right-click flag set for button 1).
                RpgBackpacksMod.PACKET_HANDLER.sendToServer(
                        new GridClickPacket(this.f_97732_.f_38840_, cell[0], cell[1], button == 1));
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.stonecutterScrolling && this.stonecutterScrollBarActive()) {
            int trackY = this.f_97736_ + BackpackMenu.panelY(this.f_97732_.getPalette(), UtilityItems.Kind.STONECUTTER) + 14;
            this.stonecutterScrollOffs = Mth.m_14036_(((float) mouseY - trackY - 7.5f) / 39.0f, 0.0f, 1.0f);
            this.stonecutterStartIndex = Math.max((int) (this.stonecutterScrollOffs * this.stonecutterOffscreenRows() + 0.5), 0) * 4;
            return true;
        }
        if (this.loomScrolling && this.loomOffscreenRows() > 0) {
            int trackY = this.f_97736_ + BackpackMenu.panelY(this.f_97732_.getPalette(), UtilityItems.Kind.LOOM) + 13;
            // Same mapping over a 41px range, storing a row rather than a recipe index.
            this.loomScrollOffs = Mth.m_14036_(((float) mouseY - trackY - 7.5f) / 41.0f, 0.0f, 1.0f);
            this.loomStartRow = Math.max((int) (this.loomScrollOffs * this.loomOffscreenRows() + 0.5f), 0);
            return true;
        }

        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    // Mouse wheel scrolls the stonecutter and loom lists.
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (this.f_97732_.getActivePanelKind() == UtilityItems.Kind.STONECUTTER) {
            int offscreenRows = this.stonecutterOffscreenRows();
            if (this.stonecutterScrollBarActive() && offscreenRows > 0) {
                float step = (float) delta / offscreenRows;
                this.stonecutterScrollOffs = Mth.m_14036_(this.stonecutterScrollOffs - step, 0.0f, 1.0f);
                this.stonecutterStartIndex = Math.max((int) (this.stonecutterScrollOffs * offscreenRows + 0.5), 0) * 4;
                return true;
            }
        }

        if (this.f_97732_.getActivePanelKind() == UtilityItems.Kind.LOOM) {
            int offscreenRows = this.loomOffscreenRows();
            if (offscreenRows > 0) {
                float step = (float) delta / offscreenRows;
                this.loomScrollOffs = Mth.m_14036_(this.loomScrollOffs - step, 0.0f, 1.0f);
                this.loomStartRow = Math.max((int) (this.loomScrollOffs * offscreenRows + 0.5f), 0);
                return true;
            }
        }

        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0 && this.dragSource != DragSource.NONE) {
            List<int[]> cells = this.dragCells;
            int[] anchor = this.dragAnchor;
            this.dragSource = DragSource.NONE;
            this.dragCells = null;
            this.dragAnchor = null;

            // A drop on the pouch icon sends a lock request for every dragged cell and clears the
            // selection.
            if (isOverPouchIcon(mouseX, mouseY)) {
                // Dropped on the pouch icon: lock the dragged cells
                for (int[] cell : cells) {
                    RpgBackpacksMod.PACKET_HANDLER.sendToServer(
                            new LockCellPacket(this.f_97732_.f_38840_, cell[0], cell[1]));
                }
                clearSelection();
            } else if (this.f_97734_ != null) {
                // Dropped on a slot: refund the cells if the budget is at least the number of cells
                int budget = this.f_97732_.getGrid().getSlotBudget();
                if (budget >= cells.size()) {
                    for (int[] cell : cells) {
                        RpgBackpacksMod.PACKET_HANDLER.sendToServer(
                                new RefundCellPacket(this.f_97732_.f_38840_, cell[0], cell[1]));
                    }
                    clearSelection();
                } else {
                    this.flashPouchIconRed();
                }
            } else {
                // A drop on a grid cell moves by its offset from the anchor; zero offset or a drop
                // off the grid sends nothing and keeps the selection.
                int[] dropCell = rawCellAt((int) mouseX, (int) mouseY);
                if (dropCell != null) {
                    int dx = dropCell[0] - anchor[0];
                    int dy = dropCell[1] - anchor[1];
                    if (dx != 0 || dy != 0) {
                        // Move the cells if possible; the selection is cleared either way
                        if (this.f_97732_.getGrid().canMoveCells(cells, dx, dy)) {
                            RpgBackpacksMod.PACKET_HANDLER.sendToServer(
                                    new MoveCellsPacket(this.f_97732_.f_38840_, cells, dx, dy));
                        } else {
                            // Blocked move: flash the cells in the way
                            for (int[] blocked : this.f_97732_.getGrid().moveObstacles(cells, dx, dy)) {
                                this.cellFlashTicks.put(cellKey(blocked), 10); // counted down per rendered frame
                            }
                        }
                        clearSelection();
                    }
                }
            }
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    /** The unlocked cell under the mouse, or null. */
    private int[] cellAt(int mouseX, int mouseY) {
        int[] cell = rawCellAt(mouseX, mouseY);
        return (cell != null && this.f_97732_.getGrid().isUnlocked(cell[0], cell[1])) ? cell : null;
    }

    /** The cell coordinates under the mouse regardless of lock state, or null outside the grid. */
    private int[] rawCellAt(int mouseX, int mouseY) {
        int relX = mouseX - this.f_97735_ - GRID_LEFT + 1;
        int relY = mouseY - this.f_97736_ - GRID_TOP;
        if (relX < 0 || relY < 0) return null;
        int gx = relX / CELL;
        int gy = relY / CELL;
        // Bounded by COLUMNS and maxRows, not by the unlocked rows, so a locked cell still comes
        // back here; cellAt adds the lock filter.
        if (gx >= BackpackGridInventory.COLUMNS || gy >= this.maxRows) return null;
        return new int[]{gx, gy};
    }

    /**
     * Only two states: no drag, or a drag that started on a grid cell.
     */
    private enum DragSource {
        NONE, FROM_CELL
    }
}
