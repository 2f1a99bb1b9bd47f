/*
 * Runs on both server and client for an opened backpack: it adds the player inventory slots, a
 * column of utility slots and, optionally, one embedded workstation panel whose slots come after
 * them. Grid, utility contents, sort mode and mute flag are kept in the backpack stack's tag
 * through writeThrough. The grid is not made of slots; grid actions arrive as server* calls that
 * change the BackpackGridInventory and push it to the client with syncToPlayer, and the client
 * takes it in with applySync. Each panel's input containers route their change hooks to m_6199_,
 * which recomputes that panel's result, while menu buttons select enchantments, stonecutter
 * recipes or loom patterns. Opening or closing a panel reopens the whole menu, so panel state
 * lives only as long as one menu instance, except furnace and brewing contents, which are stored
 * on the docked utility item.
 */
package net.mcreator.rpg_backpacks.backpack.menu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import net.mcreator.rpg_backpacks.RpgBackpacksMod;
import net.mcreator.rpg_backpacks.backpack.BackpackHelper;
import net.mcreator.rpg_backpacks.backpack.BackpackItems;
import net.mcreator.rpg_backpacks.backpack.BrewingCooking;
import net.mcreator.rpg_backpacks.backpack.FurnaceCooking;
import net.mcreator.rpg_backpacks.backpack.ThingsAndWingsBackpackRegistries;
import net.mcreator.rpg_backpacks.backpack.grid.BackpackGridInventory;
import net.mcreator.rpg_backpacks.backpack.grid.GridEntry;
import net.mcreator.rpg_backpacks.backpack.network.SyncGridPacket;
import net.mcreator.rpg_backpacks.backpack.utility.CookingContainer;
import net.mcreator.rpg_backpacks.backpack.utility.UtilityInventory;
import net.mcreator.rpg_backpacks.backpack.utility.UtilityItems;
import net.mcreator.rpg_backpacks.backpack.utility.UtilitySubMenus;
import net.minecraft.SharedConstants;
import net.minecraft.Util;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundMapItemDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BannerPatternTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.BannerPatternItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.network.NetworkDirection;

public class BackpackMenu extends AbstractContainerMenu {

    /**
     * Compound key under the backpack stack's tag. writeThrough stores the grid save here together
     * with Utility, SortMode and Muted entries, and every constructor path with a non-empty stack
     * reads them back from it.
     */
    public static final String DATA_KEY = "BackpackData";

    // Utility column x position.
    public static final int UTILITY_X = 122;
    // Fixed vertical pitch between utility slots; the column is centered on the grid.
    public static final int UTILITY_Y_STEP = 28;

    // Embedded utility panel, placed to the right of the grid.
    public static final int PANEL_X = 184;
    public static final int PANEL_WIDTH = 176;
    /**
     * panelHeight adds CARTOGRAPHY_EXTRA_HEIGHT for the cartography table, giving 14 + 76 = 90;
     * every other kind uses this value alone.
     */
    public static final int PANEL_CONTENT_HEIGHT = 76; // base panel height

    // The cartography panel is taller than the others and its content is shifted down.
    public static final int CARTOGRAPHY_CONTENT_Y_OFFSET = 6;
    public static final int CARTOGRAPHY_EXTRA_HEIGHT     = 14;
    /**
     * Added to panelY in setupCartographyPanel, so all three cartography slots sit 11 pixels below
     * the offset the other panels share.
     */
    public static final int CARTOGRAPHY_CHROME_Y_OFFSET  = 11;

    // Player inventory occupies container slots 0..35 (27 main + 9 hotbar).
    private static final int PLAYER_INVENTORY_SLOTS = 36;

    // Sorting mode, held in a synced DataSlot. NONE keeps placement as the player
    // leaves it; BASIC/ALPHABETICAL repack the grid on every sync.
    public static final int SORT_NONE         = 0;
    public static final int SORT_BASIC        = 1;
    public static final int SORT_ALPHABETICAL = 2;

    /**
     * Row-major key y * COLUMNS + x: (x=2, y=1) gives 8. A row's entries come before the next
     * row's as long as x stays below COLUMNS.
     */
    private static final Comparator<GridEntry> BASIC_SORT_ORDER =
            Comparator.comparingInt(e -> e.y * BackpackGridInventory.COLUMNS + e.x);
    /**
     * Orders by the display name string using String's natural order, which is case-sensitive, so
     * names starting with a capital letter come before lowercase ones.
     */
    private static final Comparator<GridEntry> ALPHABETICAL_SORT_ORDER =
            Comparator.comparing(e -> e.stack.m_41786_().getString());

    /**
     * The stack all writes go to. On the client it is the empty stack, so writeThrough returns
     * early there and nothing is written.
     */
    private final ItemStack backpackStack;
    /**
     * Decides m_6875_ and is handed on unchanged whenever the menu is reopened with another panel
     * or a sub-menu is opened.
     */
    private final Predicate<Player> stillValidCheck;
    /**
     * Gives the grid's row count (maxRows), the number of utility slots and the enchanting power;
     * the client constructor reads it from the opening buffer.
     */
    private final BackpackItems.Palette palette;

    /**
     * Not final because applySync swaps in a whole new instance on the client, so callers should
     * fetch it through getGrid rather than keep an old reference.
     */
    private BackpackGridInventory grid;
    /**
     * Contents come from the stack's Utility compound; on the client it starts blank and its slots
     * are filled through normal slot syncing.
     */
    private final UtilityInventory utility;
    // Per-slot unlocked flags, mirrored from the utility inventory so the client
    // can render locked slots.
    private DataSlot[] utilityUnlockedFlags;
    private DataSlot sortModeSlot;   // SORT_NONE / SORT_BASIC / SORT_ALPHABETICAL
    private DataSlot mutedSlot;      // nonzero = muted

    // Embedded utility panel (null/-1 when closed).
    private final UtilityItems.Kind activePanelKind;
    /**
     * Index into the utility inventory of the item that opened the panel; furnace and brewing
     * panels read and write CookData on the stack at this index.
     */
    private final int activePanelUtilityIndex;
    // Index in f_38839_ where the panel's slots begin (after the player inventory
    // and utility slots).
    private final int panelStartIndex;
    /**
     * Set only when a panel is active. Panel code takes the level, the recipe manager and the
     * server-side checks from it, since most panel builders get no player argument.
     */
    private Player panelPlayer;

    // Enchanting table panel
    private Container enchantContainer;
    /**
     * Two slots, the item to enchant and the fuel; its change hook recomputes the three costs.
     */
    private DataSlot enchantSeed;
    /**
     * Level cost for buttons 0..2, where 0 means the option cannot be used; getEnchantCosts hands
     * out this array itself.
     */
    private final int[] enchantCosts = new int[3];

    // Crafting table panel (3x3 recipe area + ResultSlot output)
    private TransientCraftingContainer craftContainer;
    /**
     * Output holder for the crafting panel; recomputeCraftingResult writes it only on the server.
     */
    private ResultContainer craftResult;

    // Smithing table panel (template / base / addition -> result)
    private SimpleContainer smithingInput;
    private ResultContainer smithingResult;

    // Stonecutter panel (input -> recipe buttons -> result)
    private SimpleContainer stonecutterInput;
    private ResultContainer stonecutterResult;
    /**
     * Index of the chosen recipe in stonecutterRecipes, -1 for none; kept in a DataSlot so the
     * client screen sees the server's choice.
     */
    private DataSlot stonecutterSelectedRecipe;
    /**
     * Order matches the button ids accepted by m_6366_; the list is rebuilt only when the input's
     * item type changes.
     */
    private final List<StonecutterRecipe> stonecutterRecipes = new ArrayList<>();
    /**
     * Copy of the last input, kept to compare item types so that count changes alone do not reset
     * the recipes or the selection.
     */
    private ItemStack stonecutterLastInput = ItemStack.f_41583_;

    // Loom panel (banner / dye / optional pattern -> result; buttons pick patterns)
    private SimpleContainer loomInput;
    private ResultContainer loomResult;
    /**
     * Selected index into loomPatterns, -1 for none.
     */
    private DataSlot loomSelectedPattern;
    /**
     * Patterns the loom buttons offer, replaced on every recompute and empty while the banner or
     * the dye is missing.
     */
    private List<Holder<BannerPattern>> loomPatterns =
            List.of();

    // Grindstone panel (two inputs -> result with XP payout)
    private SimpleContainer grindstoneInput;
    private ResultContainer grindstoneResult;
    /**
     * Holds the last value from ForgeHooks.onGrindstoneChange; grindstoneOnTake pays it when it
     * is 0 or more, and below that works the XP out from the inputs' enchantments.
     */
    private int grindstoneXp = -1;

    // Cartography table panel (map + paper/map/glass pane -> result)
    private SimpleContainer cartographyInput;
    private ResultContainer cartographyResult;
    // The map id whose data has last been sent to the client.
    private Integer cartographySyncedMapId;

    // Anvil panel (two inputs -> renameable, repairable/combinable result)
    private SimpleContainer anvilInput;
    private ResultContainer anvilResult;
    /**
     * Total level cost of the current anvil result, including the inputs' m_41610_ values; 0
     * blocks taking the result.
     */
    private DataSlot anvilCost;
    /**
     * Name asked for through setAnvilItemName; null until one is set, and recomputeAnvilResult
     * treats null like a blank name.
     */
    private String anvilItemName;
    /**
     * Number of repair material items the current result uses; anvilOnTake removes that many from
     * the second input instead of clearing it.
     */
    private int anvilRepairItemCountCost;

    // Furnace panels (furnace / blast furnace / smoker): ingredient + fuel -> result;
    // contents persisted in the docked item's CookData.
    private CookingContainer furnaceCooking;
    /**
     * Recipe type of the active furnace-family panel, also used to judge fuel burn time in the
     * fuel slot.
     */
    private RecipeType<? extends AbstractCookingRecipe> furnaceRecipeType;
    // Brewing stand panel: 3 bottles + ingredient + fuel, persisted in CookData.
    private CookingContainer brewingCooking;

    /**
     * Client-side constructor. The buffer is read in argument order: the palette enum, then the
     * grid, then the two ints written by writePanelState, so the server must write them in that
     * same order. The empty stack and the always-true check mean the client never persists
     * anything itself.
     */
    public BackpackMenu(int windowId, Inventory playerInv, FriendlyByteBuf extraData) {
        this(windowId, playerInv,
                ItemStack.f_41583_, p -> true,
                extraData.m_130066_(BackpackItems.Palette.class),
                BackpackGridInventory.readFromBuf(extraData),
                readPanelKind(extraData.m_130242_()),
                extraData.m_130242_());
    }

    // Opens the backpack without an embedded panel.
    public BackpackMenu(int windowId, Inventory playerInv, ItemStack backpackStack, Predicate<Player> stillValidCheck) {
        // A null kind with index -1 is the no-panel state that the panel helpers and
        // getActivePanelKind test for.
        this(windowId, playerInv, backpackStack, stillValidCheck, null, -1);
    }

    // Opens the backpack with the given utility panel embedded.
    public BackpackMenu(int windowId, Inventory playerInv, ItemStack backpackStack, Predicate<Player> stillValidCheck,
                        UtilityItems.Kind activePanelKind, int activePanelUtilityIndex) {
        // Falls back to the BASE palette when paletteOf yields null, so a stack that is not a
        // known backpack still gets a layout.
        this(windowId, playerInv, backpackStack, stillValidCheck,
                Optional.ofNullable(BackpackItems.paletteOf(backpackStack)).orElse(BackpackItems.Palette.BASE),
                activePanelKind, activePanelUtilityIndex);
    }

    // Loads the grid from the backpack stack's NBT; an empty stack gets a blank grid.
    private BackpackMenu(int windowId, Inventory playerInv, ItemStack backpackStack, Predicate<Player> stillValidCheck,
                         BackpackItems.Palette palette, UtilityItems.Kind activePanelKind, int activePanelUtilityIndex) {
        // The saved grid lives in the DATA_KEY compound and is loaded with the palette's maxRows.
        this(windowId, playerInv, backpackStack, stillValidCheck, palette,
                backpackStack.m_41619_()
                        ? new BackpackGridInventory(palette.maxRows)
                        : BackpackGridInventory.load(
                                backpackStack.m_41784_().m_128469_(DATA_KEY), palette.maxRows),
                activePanelKind, activePanelUtilityIndex);
    }

    private BackpackMenu(int windowId, Inventory playerInv, ItemStack backpackStack, Predicate<Player> stillValidCheck,
                         BackpackItems.Palette palette, BackpackGridInventory grid,
                         UtilityItems.Kind activePanelKind, int activePanelUtilityIndex) {
        // Both sides run this same body, so the slots and data slots added below line up between
        // server and client as long as both get the same palette and panel kind.
        super(ThingsAndWingsBackpackRegistries.BACKPACK_MENU.get(), windowId);
        this.backpackStack = backpackStack;
        this.stillValidCheck = stillValidCheck;
        this.palette = palette;
        this.grid = grid;
        this.activePanelKind = activePanelKind;
        this.activePanelUtilityIndex = activePanelUtilityIndex;

        // Utility items sit in a Utility compound inside the DATA_KEY compound, sized by the
        // palette's utilitySlots.
        this.utility = backpackStack.m_41619_()
                ? new UtilityInventory(palette.utilitySlots)
                : UtilityInventory.load(
                        backpackStack.m_41784_().m_128469_(DATA_KEY).m_128469_("Utility"),
                        palette.utilitySlots);
        // Any modification to a utility slot writes the whole backpack back immediately.
        this.utility.setChangeListener(this::writeThrough);

        // Restore the sort mode and mute flag from the stack.
        CompoundTag persistedData = backpackStack.m_41619_() ? null : backpackStack.m_41784_().m_128469_(DATA_KEY);
        // Data slots are matched by the order they are added: sort mode first, mute second, then
        // one unlocked flag per utility slot, then whatever the panel adds.
        this.sortModeSlot = this.m_38895_(DataSlot.m_39401_());
        // A stack with no saved data, or with no SortMode entry, starts at SORT_NONE; a missing
        // Muted entry reads as unmuted.
        this.sortModeSlot.m_6422_(persistedData != null ? persistedData.m_128451_("SortMode") : 0);
        this.mutedSlot = this.m_38895_(DataSlot.m_39401_());
        this.mutedSlot.m_6422_(persistedData != null && persistedData.m_128471_("Muted") ? 1 : 0);

        // The inventory starts 15 pixels below the header band. For example, a 3-row palette with
        // an anvil panel has a band of max(71, 76) = 76, which puts invTop at 91.
        int invTop = headerGridBandHeight(palette, activePanelKind) + 15;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Menu slots 0..26 are the main inventory (player inventory indices 9..35), added
                // row by row; the quick-move code relies on menu indices 0..35 being the player
                // inventory.
                this.m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, invTop + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // The hotbar follows at menu slots 27..35, 58 pixels below invTop, which leaves a gap
            // after the third row (3 * 18 = 54).
            this.m_38897_(new Slot(playerInv, col, 8 + col * 18, invTop + 58));
        }

        int utilityYStart = utilityYStart(palette);
        this.utilityUnlockedFlags = new DataSlot[palette.utilitySlots];
        for (int i = 0; i < palette.utilitySlots; i++) {
            int slotIndex = i;
            // Utility slots take menu indices from 36 onward, one per palette utility slot, spaced
            // UTILITY_Y_STEP apart from utilityYStart. The subclass adds the lock for a docked
            // panel item and the return of its cook contents.
            this.m_38897_(new UtilityItemSlot(utility, i, UTILITY_X, utilityYStart + i * UTILITY_Y_STEP) {
                @Override
                public boolean m_8010_(Player player) {
                    // A furnace-family or brewing item cannot be taken while its own
                    // panel is open.
                    if (activePanelKind != null && activePanelUtilityIndex == slotIndex
                            && (furnaceRecipeTypeOf(activePanelKind) != null || activePanelKind == UtilityItems.Kind.BREWING_STAND)) {
                        return false;
                    }
                    return super.m_8010_(player);
                }

                @Override
                public void m_142406_(Player player, ItemStack taken) {
                    // Hand the taken item's cook contents back to the player.
                    returnDockedCookContents(taken, player);
                    // The contents are returned first, so the taken stack's CookData is already
                    // gone when the superclass handling runs.
                    super.m_142406_(player, taken);
                }
            });
            // Set from the utility inventory here and kept in step by the unlock and lock
            // handlers, which lets the client answer isUtilitySlotUnlocked without the inventory's
            // unlock state.
            DataSlot unlockedFlag = this.m_38895_(DataSlot.m_39401_());
            unlockedFlag.m_6422_(this.utility.isUnlocked(i) ? 1 : 0);
            this.utilityUnlockedFlags[i] = unlockedFlag;
        }

        // Recorded after the player and utility slots, so it equals 36 + palette.utilitySlots;
        // panelResultSlotIndex and panelSlotCount are offsets from it.
        this.panelStartIndex = this.f_38839_.size();
        // Both sides build the panel's containers, so remember the player here.
        if (activePanelKind != null) {
            this.panelPlayer = playerInv.f_35978_;
        }
        // Each builder adds its slots in a fixed order, and that order must match
        // panelResultSlotIndex and panelSlotCount, which hard-code each panel's slot count and
        // result position.
        if (activePanelKind == UtilityItems.Kind.ENCHANTING_TABLE) {
            setupEnchantingPanel(playerInv);
        } else if (activePanelKind == UtilityItems.Kind.CRAFTING_TABLE) {
            setupCraftingPanel(playerInv);
        } else if (activePanelKind == UtilityItems.Kind.SMITHING_TABLE) {
            setupSmithingPanel();
        } else if (activePanelKind == UtilityItems.Kind.STONECUTTER) {
            setupStonecutterPanel();
        } else if (activePanelKind == UtilityItems.Kind.LOOM) {
            setupLoomPanel();
        } else if (activePanelKind == UtilityItems.Kind.GRINDSTONE) {
            setupGrindstonePanel();
        } else if (activePanelKind == UtilityItems.Kind.CARTOGRAPHY_TABLE) {
            setupCartographyPanel();
        } else if (activePanelKind == UtilityItems.Kind.ANVIL) {
            setupAnvilPanel();
        } else if (furnaceRecipeTypeOf(activePanelKind) != null) {
            setupFurnacePanel(activePanelKind);
        } else if (activePanelKind == UtilityItems.Kind.BREWING_STAND) {
            setupBrewingPanel();
        }
    }

    // Top of the utility column: the slot block centered between y=35 and the grid's bottom.
    public static int utilityYStart(BackpackItems.Palette palette) {
        // Worked example: 6 rows and 3 utility slots give gridBottom 125 and blockHeight 3 * 18 +
        // 2 * 10 = 74, so the column starts at 35 + (125 - 35 - 74) / 2 = 43. When the block is
        // taller than the free space, the result drops below 35.
        int freeTop = 35;
        int gridBottom = 17 + palette.maxRows * 18;
        int blockHeight = palette.utilitySlots == 0
                ? 0
                : palette.utilitySlots * 18 + (palette.utilitySlots - 1) * (UTILITY_Y_STEP - 18);
        return freeTop + (gridBottom - freeTop - blockHeight) / 2;
    }

    // Height of the band above the player inventory: the grid, or an embedded panel if taller.
    public static int headerGridBandHeight(BackpackItems.Palette palette, UtilityItems.Kind activePanelKind) {
        // With 3 rows the grid band is 17 + 54 = 71. An embedded panel raises it to 76, or to 90
        // for the cartography table, while a non-embedded or null kind keeps the grid height.
        int gridHeight = 17 + palette.maxRows * 18;
        return isEmbeddedPanelKind(activePanelKind) ? Math.max(gridHeight, panelHeight(activePanelKind)) : gridHeight;
    }

    // Panel height; only the cartography table is taller than the base.
    public static int panelHeight(UtilityItems.Kind kind) {
        return kind == UtilityItems.Kind.CARTOGRAPHY_TABLE
                ? CARTOGRAPHY_EXTRA_HEIGHT + PANEL_CONTENT_HEIGHT
                : PANEL_CONTENT_HEIGHT;
    }

    // Half the extra band height the cartography panel adds; 0 when the grid is tall enough.
    public static int cartographyTopPosCompensation(BackpackItems.Palette palette) {
        // Worked example: 3 rows give gridHeight 71, so the result is (max(71, 90) - max(71, 76))
        // / 2 = (90 - 76) / 2 = 7. From 5 rows on (gridHeight 107), both maxima equal the grid
        // height and the result is 0.
        int gridHeight = 17 + palette.maxRows * 18;
        int withCartographyExtra = Math.max(gridHeight,
                panelHeight(UtilityItems.Kind.CARTOGRAPHY_TABLE));
        int withoutExtra = Math.max(gridHeight, PANEL_CONTENT_HEIGHT);
        return (withCartographyExtra - withoutExtra) / 2;
    }

    // Kinds whose panel is embedded in the backpack screen; other kinds open their own menu.
    public static boolean isEmbeddedPanelKind(UtilityItems.Kind kind) {
        // Each kind listed here has a builder in the constructor's dispatch; any other non-null
        // kind goes to UtilitySubMenus.open from serverOpenUtility.
        return kind == UtilityItems.Kind.ENCHANTING_TABLE
                || kind == UtilityItems.Kind.CRAFTING_TABLE
                || kind == UtilityItems.Kind.SMITHING_TABLE
                || kind == UtilityItems.Kind.STONECUTTER
                || kind == UtilityItems.Kind.LOOM
                || kind == UtilityItems.Kind.GRINDSTONE
                || kind == UtilityItems.Kind.CARTOGRAPHY_TABLE
                || kind == UtilityItems.Kind.ANVIL
                || kind == UtilityItems.Kind.FURNACE
                || kind == UtilityItems.Kind.BLAST_FURNACE
                || kind == UtilityItems.Kind.SMOKER
                || kind == UtilityItems.Kind.BREWING_STAND;
    }

    public static RecipeType<? extends AbstractCookingRecipe> furnaceRecipeTypeOf(UtilityItems.Kind kind) {
        // Returns null for every other kind, including null, so a non-null result doubles as the
        // furnace-family test used by the constructor, the utility slot lock and
        // returnDockedCookContents.
        if (kind == UtilityItems.Kind.FURNACE) return RecipeType.f_44108_;
        if (kind == UtilityItems.Kind.BLAST_FURNACE) return RecipeType.f_44109_;
        return kind == UtilityItems.Kind.SMOKER ? RecipeType.f_44110_ : null;
    }

    // Vertical panel offset: the base-height panel centered in the grid band.
    public static int panelY(BackpackItems.Palette palette, UtilityItems.Kind kind) {
        // Example: 3 rows give band max(71, 76) = 76 and y = -1; 6 rows give band 125 and y = (125
        // - 76) / 2 - 1 = 23.
        int gridBottom = 17 + palette.maxRows * 18;
        int band = Math.max(gridBottom, PANEL_CONTENT_HEIGHT);
        return (band - PANEL_CONTENT_HEIGHT) / 2 - 1;
    }

    public static int enchantPanelY(BackpackItems.Palette palette) {
        return panelY(palette, UtilityItems.Kind.ENCHANTING_TABLE);
    }

    public static int craftPanelY(BackpackItems.Palette palette) {
        return panelY(palette, UtilityItems.Kind.CRAFTING_TABLE);
    }

    public static void writePanelState(FriendlyByteBuf buf, UtilityItems.Kind kind, int utilityIndex) {
        // Writes two ints for the client constructor, the kind ordinal and then the utility index;
        // both are -1 when kind is null, so the index carries nothing in the no-panel case.
        buf.m_130130_(kind == null ? -1 : kind.ordinal());
        buf.m_130130_(kind == null ? -1 : utilityIndex);
    }

    private static UtilityItems.Kind readPanelKind(int ordinal) {
        // Any negative ordinal maps to no panel, and a non-negative one indexes the enum's
        // declaration order, so server and client must share the same Kind list.
        return ordinal < 0 ? null : UtilityItems.Kind.values()[ordinal];
    }

    private void setupEnchantingPanel(Inventory playerInv) {
        // Because the recompute runs inside the change hook, any edit to either slot refreshes the
        // costs, including the enchant button's own m_6596_ call after a reroll.
        this.enchantContainer = new SimpleContainer(2) {
            @Override
            public void m_6596_() {
                super.m_6596_();
                recomputeEnchantCosts();
            }
        };
        int panelY = enchantPanelY(this.palette);
        // The item slot only accepts stacks passing m_41792_, the same test recomputeEnchantCosts
        // applies.
        this.m_38897_(new Slot(this.enchantContainer, 0, 199, panelY + 47) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41792_();
            }
        });
        // The fuel slot takes anything in the Forge enchanting-fuels tag.
        this.m_38897_(new Slot(this.enchantContainer, 1, 219, panelY + 47) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_204117_(Tags.Items.ENCHANTING_FUELS);
            }
        });

        // Seeded from the player's m_36322_ value and refreshed after every enchant, so the costs
        // and offered enchantments change between uses.
        this.enchantSeed = this.m_38895_(DataSlot.m_39401_());
        this.enchantSeed.m_6422_(playerInv.f_35978_.m_36322_());
    }

    private void recomputeEnchantCosts() {
        // An empty or refused item zeroes all three costs, so no button can be used.
        ItemStack toEnchant = this.enchantContainer.m_8020_(0);
        if (toEnchant.m_41619_() || !toEnchant.m_41792_()) {
            Arrays.fill(this.enchantCosts, 0);
            return;
        }

        // Enchanting power comes from the palette tier through UtilitySubMenus.tierPower.
        int power = UtilitySubMenus.tierPower(this.palette);
        // The client's seed data slot arrives as a 16-bit value, so both sides use that part.
        RandomSource random = RandomSource.m_216335_((short) this.enchantSeed.m_6501_());

        for (int i = 0; i < 3; i++) {
            // Cost for option i, drawn in order from one seeded random, so the same seed always
            // gives the same three costs.
            this.enchantCosts[i] = EnchantmentHelper.m_220287_(random, i, power, toEnchant);

            // Option i needs a cost of at least i + 1 or it is zeroed; for example, a computed 1
            // for the second option (i = 1) becomes 0, and that button is refused.
            if (this.enchantCosts[i] < (i + 1)) {
                this.enchantCosts[i] = 0;
            }
        }

    }

    private void setupCraftingPanel(Inventory playerInv) {
        // Passing this menu as owner makes the crafting grid report its changes to m_6199_, which
        // rebuilds the result.
        this.craftContainer = new TransientCraftingContainer(this, 3, 3);
        this.craftResult = new ResultContainer();

        int panelY = craftPanelY(this.palette);
        // Output first, so it sits at panelStartIndex.
        this.m_38897_(new ResultSlot(this.panelPlayer, this.craftContainer,
                this.craftResult, 0, 308, panelY + 35));
        // The 3x3 grid then takes panelStartIndex + 1 through + 9 in row-major order, making up
        // the 10 slots counted by panelSlotCount.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                this.m_38897_(new Slot(this.craftContainer, col + row * 3, 214 + col * 18, panelY + 17 + row * 18));
            }
        }
    }

    @Override
    public void m_6199_(Container container) {
        // Recompute the result of whichever panel input changed.
        super.m_6199_(container);
        // Each input container is compared by identity; containers not built for the active panel
        // stay null and never match. The enchanting and furnace-family containers do not come
        // through here.
        if (container == this.craftContainer) {
            recomputeCraftingResult();
        } else if (container == this.smithingInput) {
            recomputeSmithingResult();
        } else if (container == this.stonecutterInput) {
            onStonecutterInputChanged();
        } else if (container == this.loomInput) {
            recomputeLoomResult();
        } else if (container == this.grindstoneInput) {
            recomputeGrindstoneResult();
        } else if (container == this.cartographyInput) {
            recomputeCartographyResult();
        } else if (container == this.anvilInput) {
            recomputeAnvilResult();
        }
    }

    private void recomputeCraftingResult() {
        Level level = this.panelPlayer.m_9236_();
        // The result is computed only on the server; the client learns it through normal slot
        // syncing.
        if (level.f_46443_) {
            return;
        }
        ItemStack result = ItemStack.f_41583_;
        Optional<CraftingRecipe> match = level.m_7654_().m_129894_()
                .m_44015_(RecipeType.f_44107_, this.craftContainer, level);
        if (match.isPresent()) {
            CraftingRecipe recipe = match.get();
            // A match gives a result only when the result container's m_40135_ accepts the recipe
            // for the panel player.
            if (this.craftResult.m_40135_(level, (ServerPlayer) this.panelPlayer, recipe)) {
                ItemStack assembled = recipe.m_5874_(this.craftContainer, level.m_9598_());
                // The assembled stack is also dropped when it fails m_246617_ for the level's
                // m_246046_ set.
                if (assembled.m_246617_(level.m_246046_())) {
                    result = assembled;
                }
            }
        }
        // Written every time, so any input change without a valid recipe clears the output.
        this.craftResult.m_6836_(0, result);
    }

    private void setupSmithingPanel() {
        // Routes every change of the three inputs to m_6199_ and so to recomputeSmithingResult;
        // the stonecutter, loom, grindstone, cartography and anvil inputs use the same hook.
        this.smithingInput = new SimpleContainer(3) {
            @Override
            public void m_6596_() {
                super.m_6596_();
                BackpackMenu.this.m_6199_(this);
            }
        };
        this.smithingResult = new ResultContainer();

        int panelY = panelY(this.palette, UtilityItems.Kind.SMITHING_TABLE);

        // Each input slot only accepts a stack that some smithing recipe accepts in that position,
        // tested through m_266166_, m_266343_ and m_266253_ in turn.
        this.m_38897_(new Slot(this.smithingInput, 0, 192, panelY + 48) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return BackpackMenu.this.panelPlayer.m_9236_()
                        .m_7465_().m_44013_(RecipeType.f_44113_).stream()
                        .anyMatch(r -> r.m_266166_(stack));
            }
        });
        this.m_38897_(new Slot(this.smithingInput, 1, 210, panelY + 48) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return BackpackMenu.this.panelPlayer.m_9236_()
                        .m_7465_().m_44013_(RecipeType.f_44113_).stream()
                        .anyMatch(r -> r.m_266343_(stack));
            }
        });
        this.m_38897_(new Slot(this.smithingInput, 2, 228, panelY + 48) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return BackpackMenu.this.panelPlayer.m_9236_()
                        .m_7465_().m_44013_(RecipeType.f_44113_).stream()
                        .anyMatch(r -> r.m_266253_(stack));
            }
        });
        // The result slot is at panelStartIndex + 3. It refuses all placement and hands takes to
        // smithingOnTake.
        this.m_38897_(new Slot(this.smithingResult, 0, 282, panelY + 48) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public void m_142406_(Player player, ItemStack taken) {
                BackpackMenu.this.smithingOnTake(player, taken);
            }
        });
    }

    private void recomputeSmithingResult() {
        Level level = this.panelPlayer.m_9236_();
        if (level.f_46443_) {
            return;
        }
        // Collects every smithing recipe matching the three inputs, and only the first is used.
        List<SmithingRecipe> matches = level.m_7465_()
                .m_44056_(RecipeType.f_44113_, this.smithingInput, level);
        if (matches.isEmpty()) {
            this.smithingResult.m_6836_(0, ItemStack.f_41583_);
            return;
        }
        SmithingRecipe recipe = matches.get(0);
        ItemStack assembled = recipe.m_5874_(this.smithingInput, level.m_9598_());
        if (!assembled.m_246617_(level.m_246046_())) {
            this.smithingResult.m_6836_(0, ItemStack.f_41583_);
            return;
        }
        this.smithingResult.m_6029_(recipe);
        this.smithingResult.m_6836_(0, assembled);
    }

    private void smithingOnTake(Player player, ItemStack taken) {
        // Runs m_41678_ on the taken stack with its count and passes the three inputs to the
        // result container's m_58395_ before they shrink, then removes one of each input.
        taken.m_41678_(player.m_9236_(), player, taken.m_41613_());
        this.smithingResult.m_58395_(player, List.of(
                this.smithingInput.m_8020_(0), this.smithingInput.m_8020_(1), this.smithingInput.m_8020_(2)));

        shrinkSlot(this.smithingInput, 0);
        shrinkSlot(this.smithingInput, 1);
        shrinkSlot(this.smithingInput, 2);
        player.m_9236_().m_46796_(1044, player.m_20183_(), 0);
    }

    private void setupStonecutterPanel() {
        this.stonecutterInput = new SimpleContainer(1) {
            @Override
            public void m_6596_() {
                super.m_6596_();
                BackpackMenu.this.m_6199_(this);
            }
        };
        this.stonecutterResult = new ResultContainer();

        int panelY = panelY(this.palette, UtilityItems.Kind.STONECUTTER);

        // The input slot accepts any item; the recipes decide what can be cut.
        this.m_38897_(new Slot(this.stonecutterInput, 0, 204, panelY + 33));
        this.m_38897_(new Slot(this.stonecutterResult, 0, 327, panelY + 33) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public void m_142406_(Player player, ItemStack taken) {
                BackpackMenu.this.stonecutterOnTake(player, taken);
            }
        });

        // Starts unselected; m_6366_ sets it from the button ids.
        this.stonecutterSelectedRecipe = this.m_38895_(DataSlot.m_39401_());
        this.stonecutterSelectedRecipe.m_6422_(-1);
    }

    private void onStonecutterInputChanged() {
        ItemStack current = this.stonecutterInput.m_8020_(0);
        // The same item type as before means only the count changed, so recipes, selection and
        // result are kept.
        if (current.m_150930_(this.stonecutterLastInput.m_41720_())) {
            return;
        }

        // Stores a copy, so later changes to the live slot stack do not alter what is compared
        // next time.
        this.stonecutterLastInput = current.m_41777_();
        this.stonecutterRecipes.clear();
        this.stonecutterSelectedRecipe.m_6422_(-1);
        this.stonecutterResult.m_6836_(0, ItemStack.f_41583_);

        if (!current.m_41619_()) {
            Level level = this.panelPlayer.m_9236_();
            // The order returned by m_44056_ becomes the button order; an empty input leaves the
            // list empty.
            this.stonecutterRecipes.addAll(level.m_7465_()
                    .m_44056_(RecipeType.f_44112_, this.stonecutterInput, level));
        }
    }

    private void setupStonecutterResultSlot() {
        // An out-of-range index, or -1, clears the result instead of reading the list.
        int index = this.stonecutterSelectedRecipe.m_6501_();
        if (this.stonecutterRecipes.isEmpty() || index < 0 || index >= this.stonecutterRecipes.size()) {
            this.stonecutterResult.m_6836_(0, ItemStack.f_41583_);
            return;
        }

        StonecutterRecipe recipe = this.stonecutterRecipes.get(index);
        ItemStack assembled = recipe.m_5874_(this.stonecutterInput, this.panelPlayer.m_9236_().m_9598_());
        if (!assembled.m_246617_(this.panelPlayer.m_9236_().m_246046_())) {
            this.stonecutterResult.m_6836_(0, ItemStack.f_41583_);
            return;
        }

        this.stonecutterResult.m_6029_(recipe);
        this.stonecutterResult.m_6836_(0, assembled);
    }

    private void stonecutterOnTake(Player player, ItemStack taken) {
        // Each take uses one input and clears the selection, so the player presses a recipe button
        // again before the next cut. Unless the input ran out, the item type is unchanged and the
        // recipe list stays.
        taken.m_41678_(player.m_9236_(), player, taken.m_41613_());
        this.stonecutterResult.m_58395_(player, List.of(this.stonecutterInput.m_8020_(0)));
        shrinkSlot(this.stonecutterInput, 0);
        this.stonecutterSelectedRecipe.m_6422_(-1);
    }

    /**
     * Returns the live list, so the screen sees each rebuild.
     */
    public List<StonecutterRecipe> getStonecutterRecipes() {
        return this.stonecutterRecipes;
    }

    public int getStonecutterSelectedRecipe() {
        // Returns -1 when no stonecutter panel was built.
        return this.stonecutterSelectedRecipe == null ? -1 : this.stonecutterSelectedRecipe.m_6501_();
    }

    private void setupLoomPanel() {
        this.loomInput = new SimpleContainer(3) {
            @Override
            public void m_6596_() {
                super.m_6596_();
                BackpackMenu.this.m_6199_(this);
            }
        };
        this.loomResult = new ResultContainer();

        int panelY = panelY(this.palette, UtilityItems.Kind.LOOM);

        // Slot 0 takes only BannerItem stacks, slot 1 only DyeItem stacks and slot 2 only
        // BannerPatternItem stacks; recomputeLoomResult reads them by these indices.
        this.m_38897_(new Slot(this.loomInput, 0, 197, panelY + 26) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41720_() instanceof BannerItem;
            }
        });
        this.m_38897_(new Slot(this.loomInput, 1, 217, panelY + 26) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41720_() instanceof DyeItem;
            }
        });
        this.m_38897_(new Slot(this.loomInput, 2, 207, panelY + 45) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41720_() instanceof BannerPatternItem;
            }
        });
        // The result is at panelStartIndex + 3, matching panelResultSlotIndex, and placement there
        // is refused.
        this.m_38897_(new Slot(this.loomResult, 0, 327, panelY + 58) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public void m_142406_(Player player, ItemStack taken) {
                BackpackMenu.this.loomOnTake(player, taken);
            }
        });

        this.loomSelectedPattern = this.m_38895_(DataSlot.m_39401_());
        this.loomSelectedPattern.m_6422_(-1);
    }

    private List<Holder<BannerPattern>> getSelectableLoomPatterns(ItemStack patternItem) {
        if (patternItem.m_41619_()) {
            // With no pattern item, the list is every entry of the BannerPatternTags.f_215788_
            // tag; a missing tag gives an empty list.
            return BuiltInRegistries.f_256878_.m_203431_(BannerPatternTags.f_215788_)
                    .map(tag -> StreamSupport.stream(tag.spliterator(), false)
                            .collect(Collectors.toList()))
                    .orElse(List.of());
        }

        if (patternItem.m_41720_() instanceof BannerPatternItem patternItemType) {
            // A pattern item narrows the list to the tag from its m_220010_.
            return BuiltInRegistries.f_256878_.m_203431_(patternItemType.m_220010_())
                    .map(tag -> StreamSupport.stream(tag.spliterator(), false)
                            .collect(Collectors.toList()))
                    .orElse(List.of());
        }

        // Any other item in the slot gives no patterns.
        return List.of();
    }

    private void recomputeLoomResult() {
        ItemStack banner = this.loomInput.m_8020_(0);
        ItemStack dye = this.loomInput.m_8020_(1);
        ItemStack patternItem = this.loomInput.m_8020_(2);

        // Without both a banner and a dye there is nothing to weave, so the result, the pattern
        // list and the selection are all cleared.
        if (banner.m_41619_() || dye.m_41619_()) {
            this.loomResult.m_6836_(0, ItemStack.f_41583_);
            this.loomPatterns = List.of();
            this.loomSelectedPattern.m_6422_(-1);
            return;
        }

        // The old selection is captured before the list is replaced, so it can be carried over by
        // identity.
        int previousIndex = this.loomSelectedPattern.m_6501_();
        boolean previousValid = previousIndex >= 0 && previousIndex < this.loomPatterns.size();
        List<Holder<BannerPattern>> previousList = this.loomPatterns;
        this.loomPatterns = getSelectableLoomPatterns(patternItem);

        Holder<BannerPattern> chosen;
        // A single available pattern is chosen automatically, whatever was selected before.
        if (this.loomPatterns.size() == 1) {
            this.loomSelectedPattern.m_6422_(0);
            chosen = this.loomPatterns.get(0);
        } else if (!previousValid) {
            this.loomSelectedPattern.m_6422_(-1);
            chosen = null;
        } else {
            // Example: a pattern at index 4 in the old list that sits at index 0 in a list
            // narrowed by a pattern item moves the selection to 0. If the new list lacks it, both
            // the selection and the result clear.
            Holder<BannerPattern> previous = previousList.get(previousIndex);
            int newIndex = this.loomPatterns.indexOf(previous);
            if (newIndex == -1) {
                this.loomSelectedPattern.m_6422_(-1);
                chosen = null;
            } else {
                chosen = previous;
                this.loomSelectedPattern.m_6422_(newIndex);
            }
        }

        if (chosen == null) {
            this.loomResult.m_6836_(0, ItemStack.f_41583_);
            return;
        }

        CompoundTag patternData = BlockItem.m_186336_(banner);
        // A banner whose Patterns list already has six or more entries gets no result and loses
        // its selection.
        boolean tooManyPatterns = patternData != null
                && patternData.m_128425_("Patterns", 9)
                && !banner.m_41619_()
                && patternData.m_128437_("Patterns", 10).size() >= 6;
        if (tooManyPatterns) {
            this.loomSelectedPattern.m_6422_(-1);
            this.loomResult.m_6836_(0, ItemStack.f_41583_);
            return;
        }

        setupLoomResultSlot(chosen);
    }

    private void setupLoomResultSlot(Holder<BannerPattern> pattern) {
        ItemStack banner = this.loomInput.m_8020_(0);
        ItemStack dye = this.loomInput.m_8020_(1);
        ItemStack result = ItemStack.f_41583_;

        if (!banner.m_41619_() && !dye.m_41619_()) {
            // Copies one banner with m_255036_, so the input stack stays untouched until
            // loomOnTake.
            result = banner.m_255036_(1);
            DyeColor color = ((DyeItem) dye.m_41720_()).m_41089_();
            CompoundTag entityData = BlockItem.m_186336_(result);
            ListTag patterns;
            // Appends to the banner's existing Patterns list when there is one; otherwise a new
            // list is made, inside a new compound if the banner had no block entity data.
            if (entityData != null && entityData.m_128425_("Patterns", 9)) {
                patterns = entityData.m_128437_("Patterns", 10);
            } else {
                patterns = new ListTag();
                if (entityData == null) {
                    entityData = new CompoundTag();
                }

                entityData.m_128365_("Patterns", patterns);
            }

            CompoundTag newPattern = new CompoundTag();
            // Each entry stores the pattern's m_58579_ id and the dye color's m_41060_ id, and the
            // data is then written back for the banner block entity type.
            newPattern.m_128359_("Pattern", pattern.m_203334_().m_58579_());
            newPattern.m_128405_("Color", color.m_41060_());
            patterns.add(newPattern);
            BlockItem.m_186338_(result, BlockEntityType.f_58935_, entityData);
        }

        // The result is written only when it differs from what is already there, so repeated
        // recomputes do not cause a change each time.
        if (!ItemStack.m_41728_(result, this.loomResult.m_8020_(0))) {
            this.loomResult.m_6836_(0, result);
        }
    }

    /**
     * Uses up one banner and one dye while keeping the pattern item. Without a pattern item the
     * selection resets after every craft, and the result empties with it.
     */
    private void loomOnTake(Player player, ItemStack taken) {
        // Each shrink fires the loom container's change hook, which reruns recomputeLoomResult.
        // The reset below runs after those recomputes, so its cleared result is what remains.
        shrinkSlot(this.loomInput, 0);
        shrinkSlot(this.loomInput, 1);
        if (this.loomInput.m_8020_(0).m_41619_() || this.loomInput.m_8020_(2).m_41619_()) {
            this.loomSelectedPattern.m_6422_(-1);
            this.loomResult.m_6836_(0, ItemStack.f_41583_);
        }
    }

    public List<Holder<BannerPattern>> getLoomPatterns() {
        return this.loomPatterns;
    }

    public int getLoomSelectedPattern() {
        return this.loomSelectedPattern == null ? -1 : this.loomSelectedPattern.m_6501_();
    }

    private void setupGrindstonePanel() {
        // Two inputs and a result, at panelStartIndex + 0, + 1 and + 2.
        this.grindstoneInput = new SimpleContainer(2) {
            @Override
            public void m_6596_() {
                super.m_6596_();
                BackpackMenu.this.m_6199_(this);
            }
        };
        this.grindstoneResult = new ResultContainer();

        int panelY = panelY(this.palette, UtilityItems.Kind.GRINDSTONE);

        this.m_38897_(new Slot(this.grindstoneInput, 0, 233, panelY + 19) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                // Both inputs accept stacks passing m_41763_, the Items.f_42690_ item, stacks
                // passing m_41793_, or any the Forge canGrindstoneRepair check allows.
                return stack.m_41763_()
                        || stack.m_150930_(Items.f_42690_)
                        || stack.m_41793_()
                        || stack.canGrindstoneRepair();
            }
        });
        this.m_38897_(new Slot(this.grindstoneInput, 1, 233, panelY + 40) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41763_()
                        || stack.m_150930_(Items.f_42690_)
                        || stack.m_41793_()
                        || stack.canGrindstoneRepair();
            }
        });
        // Taking the result runs grindstoneOnTake, which pays XP and empties both inputs.
        this.m_38897_(new Slot(this.grindstoneResult, 0, 313, panelY + 34) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public void m_142406_(Player player, ItemStack taken) {
                BackpackMenu.this.grindstoneOnTake(player, taken);
            }
        });
    }

    private void recomputeGrindstoneResult() {
        ItemStack top = this.grindstoneInput.m_8020_(0);
        ItemStack bottom = this.grindstoneInput.m_8020_(1);
        boolean bothEmpty = top.m_41619_() && bottom.m_41619_();
        boolean bothPresent = !top.m_41619_() && !bottom.m_41619_();

        // The Forge hook goes first. Any value other than Integer.MIN_VALUE means the hook handled
        // the result, and that value is paid later as XP when it is 0 or more. Integer.MIN_VALUE
        // falls through to the rules below and stays negative, so grindstoneOnTake works the XP
        // out itself.
        this.grindstoneXp = ForgeHooks.onGrindstoneChange(top, bottom, this.grindstoneResult, -1);
        if (this.grindstoneXp != Integer.MIN_VALUE) {
            return;
        }

        if (bothEmpty) {
            this.grindstoneResult.m_6836_(0, ItemStack.f_41583_);
            return;
        }

        boolean topEnchantable = !top.m_41619_() && (top.m_150930_(Items.f_42690_) || top.m_41793_());
        boolean bottomEnchantable = !bottom.m_41619_() && (bottom.m_150930_(Items.f_42690_) || bottom.m_41793_());
        boolean anyEnchantable = topEnchantable || bottomEnchantable;

        // Stacked inputs never give a result, and a lone input must be the Items.f_42690_ item or
        // pass m_41793_.
        if (top.m_41613_() > 1 || bottom.m_41613_() > 1 || !bothPresent && !anyEnchantable) {
            this.grindstoneResult.m_6836_(0, ItemStack.f_41583_);
            return;
        }

        int resultCount = 1;
        int damage;
        ItemStack resultBase;
        if (bothPresent) {
            // Two inputs must be the same item.
            if (!top.m_150930_(bottom.m_41720_())) {
                this.grindstoneResult.m_6836_(0, ItemStack.f_41583_);
                return;
            }

            // Repair example: with m_41776_ 100, the top at m_41773_ 60 and the bottom at 70, the
            // remaining durability is 40 + 30 plus a bonus of 100 * 5 / 100 = 5, so damage becomes
            // max(100 - 75, 0) = 25.
            int topDurability = top.m_41776_() - top.m_41773_();
            int bottomDurability = bottom.m_41776_() - bottom.m_41773_();
            int repaired = topDurability + bottomDurability + top.m_41776_() * 5 / 100;
            damage = Math.max(top.m_41776_() - repaired, 0);
            ItemStack merged = mergeEnchants(top, bottom);
            // A merged stack that is not repairable keeps the top input's damage instead.
            if (!merged.isRepairable()) {
                damage = top.m_41773_();
            }

            // For stacks that cannot be repaired this way, two inputs only combine when they match
            // fully, and both come out together as a count of 2.
            if (!merged.m_41763_() || !merged.isRepairable()) {
                if (!ItemStack.m_41728_(top, bottom)) {
                    this.grindstoneResult.m_6836_(0, ItemStack.f_41583_);
                    return;
                }

                resultCount = 2;
            }

            resultBase = merged;
        } else {
            // A lone input keeps its own damage; only its enchantments change.
            resultBase = !top.m_41619_() ? top : bottom;
            damage = resultBase.m_41773_();
        }

        // A count of 2 is refused for items whose maximum stack size is 1.
        if (resultCount > resultBase.m_41741_()) {
            this.grindstoneResult.m_6836_(0, ItemStack.f_41583_);
        } else {
            this.grindstoneResult.m_6836_(0, removeNonCurses(resultBase, damage, resultCount));
        }
    }

    private ItemStack mergeEnchants(ItemStack base, ItemStack addition) {
        // Works on a copy of the base. Enchantments from the addition that fail m_6589_ are always
        // added to the copy, while those passing m_6589_ are added only when the copy does not
        // have them yet.
        ItemStack result = base.m_41777_();
        Map<Enchantment, Integer> additionEnchants = EnchantmentHelper.m_44831_(addition);
        for (Map.Entry<Enchantment, Integer> entry : additionEnchants.entrySet()) {
            Enchantment enchantment = entry.getKey();
            if (!enchantment.m_6589_() || EnchantmentHelper.getTagEnchantmentLevel(enchantment, result) == 0) {
                result.m_41663_(enchantment, entry.getValue());
            }
        }

        return result;
    }

    /**
     * The result holds count items. Both enchantment tags are dropped, and only entries passing
     * m_6589_ are put back. Damage is set, or removed when 0.
     */
    private ItemStack removeNonCurses(ItemStack stack, int damage, int count) {
        // Starts from a copy with the requested count, then drops both enchantment tags so that
        // only the kept entries are put back.
        ItemStack result = stack.m_255036_(count);
        result.m_41749_("Enchantments");
        result.m_41749_("StoredEnchantments");
        // Zero damage removes the Damage tag instead of storing 0.
        if (damage > 0) {
            result.m_41721_(damage);
        } else {
            result.m_41749_("Damage");
        }

        // Entries are read from the original stack, because the result's tags were just removed.
        Map<Enchantment, Integer> curses = new HashMap<>();
        for (Map.Entry<Enchantment, Integer> entry : EnchantmentHelper.m_44831_(stack).entrySet()) {
            if (entry.getKey().m_6589_()) {
                curses.put(entry.getKey(), entry.getValue());
            }
        }

        EnchantmentHelper.m_44865_(curses, result);
        // The m_41610_ value is reset to 0 and then raised once per kept entry below, so an item
        // with two kept entries goes through AnvilMenu.m_39025_ twice.
        result.m_41742_(0);
        // An Items.f_42690_ item left with nothing is replaced by a plain Items.f_42517_ stack,
        // which keeps the original's custom name when it has one.
        if (result.m_150930_(Items.f_42690_) && curses.isEmpty()) {
            result = new ItemStack(Items.f_42517_);
            if (stack.m_41788_()) {
                result.m_41714_(stack.m_41786_());
            }
        }

        for (int i = 0; i < curses.size(); i++) {
            result.m_41742_(AnvilMenu.m_39025_(result.m_41610_()));
        }

        return result;
    }

    private void grindstoneOnTake(Player player, ItemStack taken) {
        // A negative stored value, either the starting -1 or Integer.MIN_VALUE from the recompute,
        // means the XP is worked out from the inputs now, before they are cleared below.
        if (this.grindstoneXp < 0) {
            this.grindstoneXp = grindstoneExperience(player);
        }
        // Orbs are only spawned on a server level, and a value of 0 spawns none.
        if (this.grindstoneXp > 0 && player.m_9236_() instanceof ServerLevel serverLevel) {
            ExperienceOrb.m_147082_(serverLevel, player.m_20182_(), this.grindstoneXp);
        }

        player.m_9236_().m_46796_(1042, player.m_20183_(), 0);
        // Both inputs are emptied outright rather than shrunk, in line with the one-item-per-input
        // rule in recomputeGrindstoneResult.
        this.grindstoneInput.m_6836_(0, ItemStack.f_41583_);
        this.grindstoneInput.m_6836_(1, ItemStack.f_41583_);
    }

    /**
     * The inputs' non-curse enchantments add up their m_6183_ costs; half of that, rounded up, is
     * paid plus a random part below it.
     */
    private int grindstoneExperience(Player player) {
        int total = 0;
        for (int i = 0; i < 2; i++) {
            for (Map.Entry<Enchantment, Integer> entry : EnchantmentHelper.m_44831_(this.grindstoneInput.m_8020_(i)).entrySet()) {
                if (!entry.getKey().m_6589_()) {
                    total += entry.getKey().m_6183_(entry.getValue());
                }
            }
        }
        // Example: a total of 5 gives half = (5 + 1) / 2 = 3 and a payout of 3 plus a random 0..2,
        // so 3 to 5. A total of 0 returns 0 without calling m_188503_ with a zero bound.
        int half = (total + 1) / 2;
        return total > 0 ? half + player.m_217043_().m_188503_(half) : 0;
    }

    private void setupCartographyPanel() {
        this.cartographyInput = new SimpleContainer(2) {
            @Override
            public void m_6596_() {
                super.m_6596_();
                BackpackMenu.this.m_6199_(this);
            }
        };
        this.cartographyResult = new ResultContainer();

        // The chrome offset shifts every slot of this panel down together.
        int panelY = panelY(this.palette, UtilityItems.Kind.CARTOGRAPHY_TABLE) + CARTOGRAPHY_CHROME_Y_OFFSET;

        // The map slot accepts only Items.f_42573_ stacks. The second slot accepts Items.f_42516_,
        // Items.f_42676_ or Items.f_42027_, and each is handled by its own branch in
        // setupCartographyResultSlot.
        this.m_38897_(new Slot(this.cartographyInput, 0, 199, panelY + 15) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(Items.f_42573_);
            }
        });
        this.m_38897_(new Slot(this.cartographyInput, 1, 199, panelY + 52) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(Items.f_42516_)
                        || stack.m_150930_(Items.f_42676_)
                        || stack.m_150930_(Items.f_42027_);
            }
        });
        this.m_38897_(new Slot(this.cartographyResult, 0, 329, panelY + 33) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public void m_142406_(Player player, ItemStack taken) {
                BackpackMenu.this.cartographyOnTake(player, taken);
            }
        });
    }

    private void recomputeCartographyResult() {
        ItemStack map = this.cartographyInput.m_8020_(0);
        ItemStack additional = this.cartographyInput.m_8020_(1);
        ItemStack existingResult = this.cartographyResult.m_8020_(0);

        // Build a result when both inputs are present; clear it once either is removed.
        if (existingResult.m_41619_()) {
            // A result is built only while the result slot is empty, so a count change in the
            // inputs does not rebuild an existing result.
            if (!map.m_41619_() && !additional.m_41619_()) {
                setupCartographyResultSlot(map, additional, existingResult);
            }
        } else if (map.m_41619_() || additional.m_41619_()) {
            this.cartographyResult.m_8016_(0);
        }
    }

    private void setupCartographyResultSlot(ItemStack map, ItemStack additional, ItemStack existingResult) {
        Level level = this.panelPlayer.m_9236_();
        MapItemSavedData savedData = MapItem.m_42853_(map, level);
        // Without saved data for the map nothing is written, and the result stays empty.
        if (savedData == null) {
            return;
        }

        ItemStack result;
        // Items.f_42516_ gives a one-map copy tagged map_scale_direction 1, but only when f_77892_
        // is false and f_77890_ is below 4. For example, f_77890_ of 4 ends in the final branch,
        // which clears the result because the item is not Items.f_42676_.
        if (additional.m_150930_(Items.f_42516_) && !savedData.f_77892_ && savedData.f_77890_ < 4) {
            result = map.m_255036_(1);
            result.m_41784_().m_128405_("map_scale_direction", 1);
            this.m_38946_();
        } else if (additional.m_150930_(Items.f_42027_) && !savedData.f_77892_) {
            // Items.f_42027_ gives a one-map copy tagged map_to_lock, again only when f_77892_ is
            // false.
            result = map.m_255036_(1);
            result.m_41784_().m_128379_("map_to_lock", true);
            this.m_38946_();
        } else {
            // Any other combination clears the result and broadcasts the change.
            if (!additional.m_150930_(Items.f_42676_)) {
                this.cartographyResult.m_8016_(0);
                this.m_38946_();
                return;
            }

            // Items.f_42676_ gives two copies of the map.
            result = map.m_255036_(2);
            this.m_38946_();
        }

        // Each branch has already called m_38946_; a second call follows only when the result
        // actually changes.
        if (!ItemStack.m_41728_(result, existingResult)) {
            this.cartographyResult.m_6836_(0, result);
            this.m_38946_();
        }
    }

    private void cartographyOnTake(Player player, ItemStack taken) {
        // Both inputs shrink by one directly on their stacks, then the taken item's m_7836_ runs
        // and a sound plays at the player.
        this.cartographyInput.m_8020_(0).m_41774_(1);
        this.cartographyInput.m_8020_(1).m_41774_(1);
        taken.m_41720_().m_7836_(taken, player.m_9236_(), player);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12493_, SoundSource.BLOCKS,
                1.0F, 1.0F);
    }

    // Sends the data of the map in the input slot to the client once per map id,
    // so the panel can render its preview.
    public void tickCartographyPanel() {
        // Without a cartography panel it returns at once, so callers need not check the panel kind
        // first.
        if (this.cartographyInput == null) {
            return;
        }

        ItemStack mapStack = this.cartographyInput.m_8020_(0);
        // The remembered id is cleared when the slot holds no map, so putting the same map back
        // sends its data again. On the client panelPlayer is not a ServerPlayer, so nothing is
        // sent.
        if (!mapStack.m_150930_(Items.f_42573_) || !(this.panelPlayer instanceof ServerPlayer serverPlayer)) {
            this.cartographySyncedMapId = null;
            return;
        }

        Integer mapId = MapItem.m_151131_(mapStack);
        // Each map id is sent once while it stays in the slot, and a map without an id is skipped.
        if (mapId == null || mapId.equals(this.cartographySyncedMapId)) {
            return;
        }

        MapItemSavedData data = MapItem.m_151128_(mapId, serverPlayer.m_9236_());
        if (data == null) {
            return;
        }

        List<MapDecoration> decorations = new ArrayList<>();
        for (MapDecoration decoration : data.m_164811_()) {
            decorations.add(decoration);
        }

        // Full 128x128 patch of the map's colors.
        MapItemSavedData.MapPatch patch =
                new MapItemSavedData.MapPatch(0, 0, 128, 128, data.f_77891_);
        // The packet carries the id, f_77890_, f_77892_, the decorations and the full color patch,
        // all taken from the server's saved data.
        serverPlayer.f_8906_.m_9829_(new ClientboundMapItemDataPacket(
                mapId, data.f_77890_, data.f_77892_, decorations, patch));
        this.cartographySyncedMapId = mapId;
    }

    private void setupAnvilPanel() {
        this.anvilInput = new SimpleContainer(2) {
            @Override
            public void m_6596_() {
                super.m_6596_();
                BackpackMenu.this.m_6199_(this);
            }
        };
        this.anvilResult = new ResultContainer();

        int panelY = panelY(this.palette, UtilityItems.Kind.ANVIL);
        // Inputs at panelStartIndex and + 1, result at + 2.
        this.m_38897_(new Slot(this.anvilInput, 0, 211, panelY + 47));
        this.m_38897_(new Slot(this.anvilInput, 1, 260, panelY + 47));
        this.m_38897_(new Slot(this.anvilResult, 0, 318, panelY + 47) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public boolean m_8010_(Player player) {
                // Taking needs a positive cost and, outside creative (f_35937_), a f_36078_ of at
                // least the cost; for example, a cost of 5 with f_36078_ at 4 blocks the take.
                return (player.m_150110_().f_35937_ || player.f_36078_ >= BackpackMenu.this.anvilCost.m_6501_()) &&
                        BackpackMenu.this.anvilCost.m_6501_() > 0;
            }

            @Override
            public void m_142406_(Player player, ItemStack taken) {
                BackpackMenu.this.anvilOnTake(player, taken);
            }
        });

        // Added after the three slots; it starts at 0, so the result cannot be taken before the
        // first recompute.
        this.anvilCost = this.m_38895_(DataSlot.m_39401_());
    }

    public boolean setAnvilItemName(String name) {
        // Returns false and changes nothing when the filtered name is over 50 characters or equals
        // the current one; otherwise it stores the name and recomputes the result at once.
        String validated = validateAnvilName(name);
        if (validated == null || validated.equals(this.anvilItemName)) {
            return false;
        }

        this.anvilItemName = validated;
        recomputeAnvilResult();
        return true;
    }

    private static String validateAnvilName(String name) {
        // SharedConstants.m_136190_ filters the text first, and the 50-character limit applies to
        // the filtered string.
        String filtered = SharedConstants.m_136190_(name);
        return filtered.length() <= 50 ? filtered : null;
    }

    private void recomputeAnvilResult() {
        ItemStack input = this.anvilInput.m_8020_(0);
        // Set to 1 first; every exit below overwrites it, with 0 whenever there is no result.
        this.anvilCost.m_6422_(1);

        int cost = 0;
        int materialCost = 0;
        boolean rename = false;
        if (input.m_41619_()) {
            this.anvilResult.m_6836_(0, ItemStack.f_41583_);
            this.anvilCost.m_6422_(0);
            return;
        }

        ItemStack result = input.m_41777_();
        ItemStack additional = this.anvilInput.m_8020_(1);
        Map<Enchantment, Integer> enchantsOnResult = EnchantmentHelper.m_44831_(result);

        // materialCost is the sum of both inputs' m_41610_ values, charged on top of the work
        // cost; for example, values 3 and 1 add 4 levels to whatever the operation costs.
        materialCost += input.m_41610_() + (additional.m_41619_() ? 0 : additional.m_41610_());
        this.anvilRepairItemCountCost = 0;

        boolean additionalIsEnchantedBook = false;
        if (!additional.m_41619_()) {
            // An Items.f_42690_ item counts as a book here only when it stores at least one
            // enchantment.
            additionalIsEnchantedBook = additional.m_150930_(Items.f_42690_)
                    && !EnchantedBookItem.m_41163_(additional).isEmpty();
            // Material repair path: the base passes m_41763_ and its item's m_6832_ accepts the
            // second input.
            if (result.m_41763_() && input.m_41720_().m_6832_(input, additional)) {
                // Each material item repairs up to a quarter of m_41776_ and costs 1. Example:
                // m_41776_ 200 and m_41773_ 130 repair 50, then 50, then 30 to reach 0, so three
                // items are used and the cost is 3 if the second input holds at least three.
                int repairAmountPerItem = Math.min(result.m_41773_(), result.m_41776_() / 4);
                // An undamaged item gives no result on this path, even when a rename is pending.
                if (repairAmountPerItem <= 0) {
                    this.anvilResult.m_6836_(0, ItemStack.f_41583_);
                    this.anvilCost.m_6422_(0);
                    return;
                }

                int itemsUsed;
                for (itemsUsed = 0; repairAmountPerItem > 0 && itemsUsed < additional.m_41613_(); itemsUsed++) {
                    int newDamage = result.m_41773_() - repairAmountPerItem;
                    result.m_41721_(newDamage);
                    cost++;
                    repairAmountPerItem = Math.min(result.m_41773_(), result.m_41776_() / 4);
                }

                // Remembered so that anvilOnTake removes exactly these items from the second
                // input.
                this.anvilRepairItemCountCost = itemsUsed;
            } else {
                // Combining needs an enchanted book, or a second input of the same item that
                // passes m_41763_.
                if (!additionalIsEnchantedBook && (!result.m_150930_(additional.m_41720_()) || !result.m_41763_())) {
                    this.anvilResult.m_6836_(0, ItemStack.f_41583_);
                    this.anvilCost.m_6422_(0);
                    return;
                }

                if (result.m_41763_() && !additionalIsEnchantedBook) {
                    // Same-item repair adds both remaining durabilities plus 12% of m_41776_: with
                    // 100 and damages 60 and 70 that is 40 + 30 + 12 = 82, giving damage 18. The
                    // cost rises by 2 only when the damage actually drops.
                    int inputDurability = input.m_41776_() - input.m_41773_();
                    int additionalDurability = additional.m_41776_() - additional.m_41773_();
                    int repaired = inputDurability + additionalDurability + input.m_41776_() * 12 / 100;
                    int newDamage = Math.max(input.m_41776_() - repaired, 0);
                    if (newDamage < result.m_41773_()) {
                        result.m_41721_(newDamage);
                        cost += 2;
                    }
                }

                Map<Enchantment, Integer> additionEnchants = EnchantmentHelper.m_44831_(additional);
                boolean compatibleWithAny = false;
                boolean anyIncompatible = false;
                for (Enchantment enchantment : additionEnchants.keySet()) {
                    if (enchantment == null) {
                        continue;
                    }

                    // Level rule: equal levels step up by one and different levels keep the
                    // higher, so 2 with 2 gives 3 and 1 with 3 gives 3; the result is capped at
                    // m_6586_ below.
                    int existingLevel = enchantsOnResult.getOrDefault(enchantment, 0);
                    int additionLevel = additionEnchants.get(enchantment);
                    int newLevel = existingLevel == additionLevel ? additionLevel + 1 : Math.max(additionLevel, existingLevel);
                    boolean canEnchant = enchantment.m_6081_(input);
                    // Creative players and Items.f_42690_ inputs skip the m_6081_ check, but not
                    // the conflict check that follows.
                    if (this.panelPlayer.m_150110_().f_35937_ || input.m_150930_(Items.f_42690_)) {
                        canEnchant = true;
                    }

                    // Every enchantment already on the result that fails m_44695_ against this one
                    // adds 1 to the cost and rejects this enchantment; the added cost stays even
                    // though the enchantment is rejected.
                    for (Enchantment other : enchantsOnResult.keySet()) {
                        if (other != enchantment && !enchantment.m_44695_(other)) {
                            canEnchant = false;
                            cost++;
                        }
                    }

                    if (!canEnchant) {
                        anyIncompatible = true;
                        continue;
                    }

                    compatibleWithAny = true;
                    if (newLevel > enchantment.m_6586_()) {
                        newLevel = enchantment.m_6586_();
                    }

                    enchantsOnResult.put(enchantment, newLevel);
                    // Rarity weights 1, 2, 4 and 8 are multiplied by the final level, and a book
                    // halves the weight but not below 1; for example, a RARE level 3 from a book
                    // adds 2 * 3 = 6.
                    int rarityCost = switch (enchantment.m_44699_()) {
                        case COMMON -> 1;
                        case UNCOMMON -> 2;
                        case RARE -> 4;
                        case VERY_RARE -> 8;
                    };
                    if (additionalIsEnchantedBook) {
                        rarityCost = Math.max(1, rarityCost / 2);
                    }

                    cost += rarityCost * newLevel;
                    // Combining into a stacked input forces the cost to 40, which the later check
                    // turns into no result outside creative.
                    if (input.m_41613_() > 1) {
                        cost = 40;
                    }
                }

                // The combine fails only when no enchantment could be applied and at least one was
                // rejected; a second input with no enchantments gets past this check.
                if (anyIncompatible && !compatibleWithAny) {
                    this.anvilResult.m_6836_(0, ItemStack.f_41583_);
                    this.anvilCost.m_6422_(0);
                    return;
                }
            }
        }

        // A null or blank (Util.m_288217_) name removes an existing custom name at a cost of 1, a
        // different name is set at a cost of 1, and the same name as shown costs nothing.
        if (this.anvilItemName == null || Util.m_288217_(this.anvilItemName)) {
            if (input.m_41788_()) {
                rename = true;
                cost++;
                result.m_41787_();
            }
        } else if (!this.anvilItemName.equals(input.m_41786_().getString())) {
            rename = true;
            cost++;
            result.m_41714_(Component.m_237113_(this.anvilItemName));
        }

        // A rename with a book in the second input gives no result when isBookEnchantable refuses
        // that book.
        if (rename && additionalIsEnchantedBook && !result.isBookEnchantable(additional)) {
            result = ItemStack.f_41583_;
        }

        // The shown cost is material plus work. A work cost of 0 means nothing changed, so the
        // result empties even though anvilCost holds the material part.
        this.anvilCost.m_6422_(materialCost + cost);
        if (cost <= 0) {
            result = ItemStack.f_41583_;
        }

        // A rename alone is capped at 39, so the 40-level check below does not empty it.
        if (rename && cost == 1 && this.anvilCost.m_6501_() >= 40) {
            this.anvilCost.m_6422_(39);
        }

        // Outside creative, a cost of 40 or more empties the result.
        if (this.anvilCost.m_6501_() >= 40 && !this.panelPlayer.m_150110_().f_35937_) {
            result = ItemStack.f_41583_;
        }

        // The result's m_41610_ value becomes the higher of the two inputs', and is raised through
        // AnvilMenu.m_39025_ unless the result is a rename alone.
        if (!result.m_41619_()) {
            int repairCost = result.m_41610_();
            if (!additional.m_41619_() && repairCost < additional.m_41610_()) {
                repairCost = additional.m_41610_();
            }

            if (!(rename && cost == 1)) {
                repairCost = AnvilMenu.m_39025_(repairCost);
            }

            result.m_41742_(repairCost);
            EnchantmentHelper.m_44865_(enchantsOnResult, result);
        }

        this.anvilResult.m_6836_(0, result);
    }

    private void anvilOnTake(Player player, ItemStack taken) {
        // Creative players are not charged; everyone else loses anvilCost levels through m_6749_.
        if (!player.m_150110_().f_35937_) {
            player.m_6749_(-this.anvilCost.m_6501_());
        }

        // The first input is always used up whole.
        this.anvilInput.m_6836_(0, ItemStack.f_41583_);
        if (this.anvilRepairItemCountCost > 0) {
            ItemStack additional = this.anvilInput.m_8020_(1);
            // After a material repair only the used count leaves the second input, so 3 of 5
            // leaves 2. Any other operation, or using all of them, empties it.
            if (!additional.m_41619_() && additional.m_41613_() > this.anvilRepairItemCountCost) {
                additional.m_41774_(this.anvilRepairItemCountCost);
                this.anvilInput.m_6836_(1, additional);
            } else {
                this.anvilInput.m_6836_(1, ItemStack.f_41583_);
            }
        } else {
            this.anvilInput.m_6836_(1, ItemStack.f_41583_);
        }

        // Zeroed after the inputs are cleared, so the result slot's m_8010_ refuses until a new
        // result is computed.
        this.anvilCost.m_6422_(0);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11671_, SoundSource.BLOCKS,
                1.0F, 1.0F);
    }

    public int getAnvilCost() {
        return this.anvilCost == null ? 0 : this.anvilCost.m_6501_();
    }

    public CookingContainer getFurnaceCooking() {
        return this.furnaceCooking;
    }

    /**
     * Reads CookData from the docked utility item, or starts empty when the item has no tag. The
     * sizes must match returnDockedCookContents.
     */
    private void setupFurnacePanel(UtilityItems.Kind kind) {
        this.furnaceRecipeType = furnaceRecipeTypeOf(kind);
        // Restore the contents from the docked item's NBT.
        ItemStack dockedStack = this.utility.m_8020_(this.activePanelUtilityIndex);
        // A stack without a tag passes null; the sizes come from FurnaceCooking and must match
        // what returnDockedCookContents uses.
        CompoundTag cookTag = dockedStack.m_41782_() ? dockedStack.m_41783_().m_128469_("CookData") : null;
        this.furnaceCooking = CookingContainer.load(cookTag, FurnaceCooking.ITEM_COUNT, FurnaceCooking.DATA_COUNT);
        // Every change is written straight back to the docked item.
        this.furnaceCooking.setChangeListener(this::writeThroughFurnaceCooking);

        int panelY = panelY(this.palette, kind);
        // Menu slots are the ingredient at panelStartIndex, the fuel at + 1 and the result at + 2,
        // matching panelResultSlotIndex for the furnace family.
        this.m_38897_(new Slot(this.furnaceCooking, FurnaceCooking.INPUT, 240, panelY + 17));
        // Fuel must have a positive ForgeHooks.getBurnTime for this panel's recipe type.
        this.m_38897_(new Slot(this.furnaceCooking, FurnaceCooking.FUEL, 240, panelY + 53) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return ForgeHooks.getBurnTime(stack, BackpackMenu.this.furnaceRecipeType) > 0;
            }
        });
        this.m_38897_(new Slot(this.furnaceCooking, FurnaceCooking.RESULT, 300, panelY + 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public void m_142406_(Player player, ItemStack taken) {
                BackpackMenu.this.furnaceOnTake(player, taken);
            }
        });
        // Adds the container's data values through m_38884_ so the client sees them; they come
        // after the sort, mute and utility flags in data slot order.
        this.m_38884_(this.furnaceCooking);
    }

    // Pays out the stored experience (in thousandths) as orbs when a result is taken.
    private void furnaceOnTake(Player player, ItemStack taken) {
        // m_7836_ runs for the taken stack before any XP is paid.
        taken.m_41720_().m_7836_(taken, this.panelPlayer.m_9236_(), player);
        int xpMilli = this.furnaceCooking.getData(FurnaceCooking.XP_MILLI);
        // Example: 2350 stored gives an award of 2 and keeps 350; below 1000 nothing is paid and
        // the stored value is unchanged.
        int award = xpMilli / 1000;
        if (award > 0) {
            this.furnaceCooking.setData(FurnaceCooking.XP_MILLI, xpMilli % 1000);
            if (player.m_9236_() instanceof ServerLevel serverLevel) {
                ExperienceOrb.m_147082_(serverLevel, player.m_20182_(), award);
            }
        }
    }

    // Saves the furnace contents into the docked item and persists the backpack.
    private void writeThroughFurnaceCooking() {
        // Returns early when no panel is open or the furnace container was never built, so it can
        // serve as a change listener without checks.
        if (this.activePanelKind == null || this.furnaceCooking == null) {
            return;
        }

        ItemStack dockedStack = this.utility.m_8020_(this.activePanelUtilityIndex);
        // Saves into the docked item first, then writeThrough stores that item, as part of the
        // utility inventory, in the backpack.
        dockedStack.m_41784_().m_128365_("CookData", this.furnaceCooking.save());
        writeThrough();
    }

    // Steps the furnace simulation and persists it when anything changed.
    public void tickFurnacePanel() {
        // FurnaceCooking.tick gets the mute flag and reports whether anything changed; only then
        // are the item and the backpack rewritten.
        if (this.furnaceCooking != null
                && FurnaceCooking.tick(this.furnaceCooking, this.furnaceRecipeType, this.panelPlayer.m_9236_(), this.panelPlayer, this.isMuted()) ) {
            writeThroughFurnaceCooking();
        }
    }

    private void setupBrewingPanel() {
        // Reads the same CookData key the furnaces use, from the stack at the active utility
        // index.
        ItemStack dockedStack = this.utility.m_8020_(this.activePanelUtilityIndex);
        CompoundTag cookTag = dockedStack.m_41782_() ? dockedStack.m_41783_().m_128469_("CookData") : null;
        // Brewing loads with the same sizes returnDockedCookContents uses for BREWING_STAND.
        this.brewingCooking = CookingContainer.load(cookTag, BrewingCooking.ITEM_COUNT, BrewingCooking.DATA_COUNT);
        this.brewingCooking.setChangeListener(this::writeThroughBrewingCooking);

        int panelY = panelY(this.palette, UtilityItems.Kind.BREWING_STAND);
        // Slots: 0-2 = bottles, 3 = ingredient, 4 = fuel.
        this.m_38897_(new Slot(this.brewingCooking, BrewingCooking.POTION0, 240, panelY + 51) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return BrewingRecipeRegistry.isValidInput(stack);
            }

            // Each bottle slot holds one item at most.
            @Override
            public int m_6641_() {
                return 1;
            }

            @Override
            public void m_142406_(Player player, ItemStack taken) {
                BackpackMenu.this.brewingPotionTaken(player, taken);
            }
        });
        this.m_38897_(new Slot(this.brewingCooking, BrewingCooking.POTION1, 263, panelY + 58) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return BrewingRecipeRegistry.isValidInput(stack);
            }

            @Override
            public int m_6641_() {
                return 1;
            }

            @Override
            public void m_142406_(Player player, ItemStack taken) {
                BackpackMenu.this.brewingPotionTaken(player, taken);
            }
        });
        this.m_38897_(new Slot(this.brewingCooking, BrewingCooking.POTION2, 286, panelY + 51) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return BrewingRecipeRegistry.isValidInput(stack);
            }

            @Override
            public int m_6641_() {
                return 1;
            }

            @Override
            public void m_142406_(Player player, ItemStack taken) {
                BackpackMenu.this.brewingPotionTaken(player, taken);
            }
        });
        this.m_38897_(new Slot(this.brewingCooking, BrewingCooking.INGREDIENT, 263, panelY + 17) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return BrewingRecipeRegistry.isValidIngredient(stack);
            }
        });
        // The fuel slot accepts only Items.f_42593_.
        this.m_38897_(new Slot(this.brewingCooking, BrewingCooking.FUEL_SLOT, 201, panelY + 17) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(Items.f_42593_);
            }
        });
        // As with the furnace, the data values are added so the client sees the brewing state.
        this.m_38884_(this.brewingCooking);
    }

    // The brewing stand's own advancement trigger.
    private void brewingPotionTaken(Player player, ItemStack taken) {
        // Fires the trigger, on the server only, with the potion PotionUtils.m_43579_ reads from
        // the taken stack.
        if (player instanceof ServerPlayer serverPlayer) {
            CriteriaTriggers.f_10577_.m_19120_(serverPlayer, PotionUtils.m_43579_(taken));
        }
    }

    private void writeThroughBrewingCooking() {
        // Same write-back path as the furnace: the docked item's CookData first, then the whole
        // backpack.
        if (this.activePanelKind == null || this.brewingCooking == null) {
            return;
        }

        ItemStack dockedStack = this.utility.m_8020_(this.activePanelUtilityIndex);
        dockedStack.m_41784_().m_128365_("CookData", this.brewingCooking.save());
        writeThrough();
    }

    public void tickBrewingPanel() {
        // Persists only when BrewingCooking.tick reports a change.
        if (this.brewingCooking != null
                && BrewingCooking.tick(this.brewingCooking, this.panelPlayer.m_9236_(), this.panelPlayer, isMuted())) {
            writeThroughBrewingCooking();
        }
    }

    public CookingContainer getBrewingCooking() {
        return this.brewingCooking;
    }

    // When a furnace-family or brewing item leaves a utility slot, its stored cook
    // contents are given back to the player and stripped from the item.
    private void returnDockedCookContents(ItemStack dockedStack, Player player) {
        // Items without CookData are left as they are.
        if (!dockedStack.m_41782_() || !dockedStack.m_41783_().m_128441_("CookData")) {
            return;
        }

        UtilityItems.Kind kind = UtilityItems.kindOf(dockedStack);
        CompoundTag cookTag = dockedStack.m_41783_().m_128469_("CookData");
        // The container is rebuilt with the same sizes its panel used, and m_150411_ gives its
        // items to the player; any other kind keeps its tag.
        if (furnaceRecipeTypeOf(kind) != null) {
            this.m_150411_(player, CookingContainer.load(cookTag, FurnaceCooking.ITEM_COUNT, FurnaceCooking.DATA_COUNT));
        } else if (kind == UtilityItems.Kind.BREWING_STAND) {
            this.m_150411_(player, CookingContainer.load(cookTag, BrewingCooking.ITEM_COUNT, BrewingCooking.DATA_COUNT));
        } else {
            return;
        }

        // The tag is removed only after its items were given out, so the item does not carry them
        // a second time.
        dockedStack.m_41783_().m_128473_("CookData");
    }

    private static void shrinkSlot(Container container, int index) {
        // Shrinks by one and writes the stack back with m_6836_ so the container's change hook
        // fires; an empty slot is left alone.
        ItemStack stack = container.m_8020_(index);
        if (!stack.m_41619_()) {
            stack.m_41774_(1);
            container.m_6836_(index, stack);
        }
    }

    public int[] getEnchantCosts() {
        return this.enchantCosts;
    }

    public int getEnchantSeed() {
        return this.enchantSeed == null ? 0 : this.enchantSeed.m_6501_();
    }

    public UtilityItems.Kind getActivePanelKind() {
        return this.activePanelKind;
    }

    public int getActivePanelUtilityIndex() {
        return this.activePanelUtilityIndex;
    }

    public ItemStack getBackingStack() {
        return this.backpackStack;
    }

    public int getPanelStartIndex() {
        return this.panelStartIndex;
    }

    public BackpackGridInventory getGrid() {
        return this.grid;
    }

    public UtilityInventory getUtility() {
        return this.utility;
    }

    public BackpackItems.Palette getPalette() {
        return this.palette;
    }

    // Persists grid, utility, sort mode and mute state into the backpack stack.
    public void writeThrough() {
        // Nothing is written on the client, whose backing stack is empty.
        if (this.backpackStack.m_41619_()) {
            return;
        }
        // The grid's own save is the base compound; the other entries are added on top, and the
        // whole compound replaces the DATA_KEY entry each time.
        CompoundTag data = this.grid.save();
        data.m_128365_("Utility", this.utility.save());
        data.m_128405_("SortMode", this.sortModeSlot.m_6501_());
        data.m_128379_("Muted", this.mutedSlot.m_6501_() != 0);
        this.backpackStack.m_41784_().m_128365_(DATA_KEY, data);
    }

    public void syncToPlayer(ServerPlayer player) {
        // While a mode is on, every sync merges stackable items and then repacks the grid in the
        // chosen order, so any grid action re-sorts it.
        int sortMode = this.sortModeSlot.m_6501_();
        if (sortMode != SORT_NONE) {
            this.grid.mergeStackable();
            this.grid.repack(sortMode == SORT_ALPHABETICAL ? ALPHABETICAL_SORT_ORDER : BASIC_SORT_ORDER);
        }
        writeThrough();
        // The packet carries the container id, the grid and the carried stack, which the client's
        // applySync takes as its new grid and cursor.
        RpgBackpacksMod.PACKET_HANDLER.sendTo(new SyncGridPacket(this.f_38840_, this.grid, this.m_142621_()),
                player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    // Server-authoritative grid interaction.
    public void serverHandleGridClick(ServerPlayer player, int cellX, int cellY, boolean rightClick) {
        // The grid works out the new carried stack from the clicked cell and the current one, and
        // the sync sends both back.
        ItemStack newCarried = this.grid.handleClick(cellX, cellY, this.m_142621_(), rightClick);
        this.m_142503_(newCarried);
        syncToPlayer(player);
    }

    public int getSortMode() {
        return this.sortModeSlot.m_6501_();
    }

    public boolean isMuted() {
        return this.mutedSlot.m_6501_() != 0;
    }

    public void serverToggleSortMode(ServerPlayer player, int mode) {
        // Choosing the current mode again turns sorting off: ALPHABETICAL pressed while BASIC is
        // on switches to 2, and pressed again returns to 0.
        this.sortModeSlot.m_6422_(this.sortModeSlot.m_6501_() == mode ? SORT_NONE : mode);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_184215_, SoundSource.BLOCKS, 1.0F, 1.0F);
        syncToPlayer(player);
    }

    // The mute toggle is persisted immediately.
    public void serverToggleMute(ServerPlayer player) {
        // No grid packet is sent; the mute data slot reaches the client with the menu's data
        // slots, and the write keeps it in the stack.
        this.mutedSlot.m_6422_(this.mutedSlot.m_6501_() == 0 ? 1 : 0);
        writeThrough();
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_184215_, SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    public void serverRotate(ServerPlayer player, int cellX, int cellY) {
        if (this.grid.rotateAt(cellX, cellY)) {
            syncToPlayer(player);
        }
    }

    public void serverUnlockCell(ServerPlayer player, int cellX, int cellY) {
        if (this.grid.unlockCell(cellX, cellY)) {
            syncToPlayer(player);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_184215_, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    // Inverse of unlocking a cell; a no-op when the grid refuses.
    public void serverLockCell(ServerPlayer player, int cellX, int cellY) {
        if (this.grid.lockCell(cellX, cellY)) {
            syncToPlayer(player);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_184216_, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    public boolean isUtilitySlotUnlocked(int index) {
        // Range-checked, so any index outside the flags reads as locked.
        return index >= 0 && index < this.utilityUnlockedFlags.length
                && this.utilityUnlockedFlags[index].m_6501_() != 0;
    }

    // Unlocks a utility slot by spending its cost from the grid budget.
    // No-op if already unlocked or the budget is short.
    public void serverUnlockUtilitySlot(ServerPlayer player, int index) {
        // Out-of-range indices and slots that are already unlocked are ignored, and the budget is
        // only spent when spendBudget succeeds.
        if (index < 0 || index >= this.utility.m_6643_()) {
            return;
        }
        if (this.utility.isUnlocked(index)) {
            return;
        }
        // The inventory and the mirrored flag are unlocked together, so the client's view follows.
        if (this.grid.spendBudget(UtilityInventory.unlockCost(index))) {
            this.utility.setUnlocked(index, true);
            this.utilityUnlockedFlags[index].m_6422_(1);
            syncToPlayer(player);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_184215_, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    // Mirror of unlocking a utility slot, refunding its cost. Only empty slots lock.
    public void serverLockUtilitySlot(ServerPlayer player, int index) {
        if (index < 0 || index >= this.utility.m_6643_()) {
            return;
        }
        if (!this.utility.isUnlocked(index)) {
            return;
        }
        // A slot that holds an item stays unlocked.
        if (!this.utility.m_8020_(index).m_41619_()) {
            return;
        }
        this.utility.setUnlocked(index, false);
        // Gives back the same unlockCost that unlocking spent.
        this.grid.addBudget(UtilityInventory.unlockCost(index));
        this.utilityUnlockedFlags[index].m_6422_(0);
        syncToPlayer(player);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_184216_, SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    public boolean serverRefundCell(ServerPlayer player, int cellX, int cellY) {
        // The sound and the sync happen only when the grid accepts the refund, and the result goes
        // back to the caller either way.
        boolean success = this.grid.refundCell(cellX, cellY);
        if (success) {
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_184216_, SoundSource.BLOCKS, 1.0F, 1.0F);
            syncToPlayer(player);
        }

        return success;
    }

    public boolean serverRefundBudget(ServerPlayer player) {
        // Same pattern as serverRefundCell, for the grid's budget refund.
        boolean success = this.grid.refundFromBudget();
        if (success) {
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_184216_, SoundSource.BLOCKS, 1.0F, 1.0F);
            syncToPlayer(player);
        }

        return success;
    }

    public void serverMoveCells(ServerPlayer player, List<int[]> cells, int dx, int dy) {
        // cells goes to the grid as it is; nothing is sent when the grid refuses the move.
        if (this.grid.moveCells(cells, dx, dy)) {
            syncToPlayer(player);
        }
    }

    // Embedded kinds open their panel in the backpack (clicking the open one again
    // closes it); other kinds open their own menu.
    public void serverOpenUtility(ServerPlayer player, int utilityIndex) {
        if (utilityIndex < 0 || utilityIndex >= this.utility.m_6643_()) {
            return;
        }

        // A null kind does nothing.
        UtilityItems.Kind kind = UtilityItems.kindOf(this.utility.m_8020_(utilityIndex));
        if (kind == null) {
            return;
        }

        if (isEmbeddedPanelKind(kind)) {
            // The same kind at the same index closes the panel; any other embedded kind reopens
            // the menu with that panel, replacing this instance.
            if (this.activePanelKind == kind && this.activePanelUtilityIndex == utilityIndex) {
                serverClosePanel(player);
            } else {
                BackpackHelper.openBackpackWithPanel(player, this.backpackStack, this.stillValidCheck, kind, utilityIndex);
            }
        } else {
            UtilitySubMenus.open(player, this.backpackStack, kind, this.stillValidCheck);
        }
    }

    // Reopens the backpack without an embedded panel.
    public void serverClosePanel(ServerPlayer player) {
        if (this.activePanelKind != null) {
            // Reopening replaces this instance, and its panel inputs are handed back through
            // m_6877_.
            BackpackHelper.openBackpackWithPanel(player, this.backpackStack, this.stillValidCheck, null, -1);
        }
    }

    // Client-side apply of an authoritative server sync.
    public void applySync(BackpackGridInventory newGrid, ItemStack carried) {
        // Only the grid and the carried stack are replaced; slot contents and data slots reach the
        // client through normal syncing.
        this.grid = newGrid;
        this.m_142503_(carried);
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Enchanting buttons are handled entirely by enchantButtonClicked.
        if (this.activePanelKind == UtilityItems.Kind.ENCHANTING_TABLE) {
            return enchantButtonClicked(player, id);
        }
        // Stonecutter: buttons select a recipe.
        if (this.activePanelKind == UtilityItems.Kind.STONECUTTER) {
            // The button id is the recipe's index in stonecutterRecipes; out-of-range ids are
            // refused.
            if (id >= 0 && id < this.stonecutterRecipes.size()) {
                this.stonecutterSelectedRecipe.m_6422_(id);
                setupStonecutterResultSlot();
                return true;
            }
            return false;
        }
        // Loom: buttons select a pattern.
        if (this.activePanelKind == UtilityItems.Kind.LOOM) {
            // The button id is the pattern's index in loomPatterns, and the result is built
            // directly for that pattern.
            if (id >= 0 && id < this.loomPatterns.size()) {
                this.loomSelectedPattern.m_6422_(id);
                setupLoomResultSlot(this.loomPatterns.get(id));
                return true;
            }
            return false;
        }
        // Other panels fall back to the superclass handling.
        return super.m_6366_(player, id);
    }

    private boolean enchantButtonClicked(Player player, int id) {
        // Button ids 0..2 are the three cost options. An option whose cost recomputeEnchantCosts
        // zeroed is refused here. Option id takes id + 1 lapis and as many levels, so the third
        // option takes 3 of each; its shown cost is the level the player must have.
        if (id < 0 || id > 2 || this.enchantContainer == null || this.enchantCosts[id] <= 0) {
            return false;
        }

        ItemStack toEnchant = this.enchantContainer.m_8020_(0);
        ItemStack lapis = this.enchantContainer.m_8020_(1);
        int cost = this.enchantCosts[id];
        int lapisCost = id + 1;
        boolean creative = player.m_150110_().f_35937_;
        // Creative players skip both the level and the lapis checks, but everyone needs an item in
        // the first slot.
        if (toEnchant.m_41619_() || !creative && (player.f_36078_ < cost || lapis.m_41613_() < lapisCost)) {
            return false;
        }

        // Uses the same 16-bit seed as recomputeEnchantCosts, so the roll follows from the seed
        // the shown costs came from.
        RandomSource random = RandomSource.m_216335_((short) this.enchantSeed.m_6501_());
        List<EnchantmentInstance> selected = EnchantmentHelper.m_220297_(random, toEnchant, cost, false);

        // When no enchantment is selected, nothing is spent.
        if (selected.isEmpty()) {
            return false;
        }

        // An Items.f_42517_ item is swapped for a new Items.f_42690_ stack in the slot before the
        // enchantments are added.
        if (toEnchant.m_41720_() == Items.f_42517_) {
            toEnchant = new ItemStack(Items.f_42690_);
            this.enchantContainer.m_6836_(0, toEnchant);
        }

        // Books receive entries through EnchantedBookItem.m_41153_; other items get them through
        // m_41663_ with each instance's enchantment and level.
        for (EnchantmentInstance instance : selected) {
            if (toEnchant.m_150930_(Items.f_42690_)) EnchantedBookItem.m_41153_(toEnchant, instance);
            else toEnchant.m_41663_(instance.f_44947_, instance.f_44948_);
        }

        if (!creative) {
            player.m_6749_(-lapisCost);
            lapis.m_41774_(lapisCost);
            if (lapis.m_41619_()) {
                this.enchantContainer.m_6836_(1, ItemStack.f_41583_);
            }
        }

        player.m_36220_(Stats.f_12964_);
        if (player instanceof ServerPlayer serverPlayer) {
            CriteriaTriggers.f_10575_.m_27668_(serverPlayer, toEnchant, cost);
        }

        // A new random seed is stored on the player and in the data slot, then m_6596_ forces the
        // three costs to be recomputed from it.
        player.f_36081_ = player.m_217043_().m_188502_();
        this.enchantSeed.m_6422_(player.f_36081_);
        this.enchantContainer.m_6596_();
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11887_, SoundSource.BLOCKS,
                1.0F, 1.0F);
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Quick-move order: the panel result slot, other panel slots, utility slots, utility items
        // from elsewhere, then everything else into the grid.
        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack original = slot.m_7993_().m_41777_();

        // Furnace-family result slots also go through resultSlotQuickMove; brewing and enchanting
        // have no result index.
        int resultIndex = panelResultSlotIndex();
        if (resultIndex >= 0 && index == resultIndex) {
            ItemStack result;
            if (this.activePanelKind == UtilityItems.Kind.CRAFTING_TABLE) {
                result = craftingResultQuickMove(player, slot, index);
            } else {
                // Cartography and stonecutter results run m_7836_ on the stack before it moves.
                result = resultSlotQuickMove(player, slot,
                        this.activePanelKind == UtilityItems.Kind.CARTOGRAPHY_TABLE
                        || this.activePanelKind == UtilityItems.Kind.STONECUTTER);
            }
            if (player instanceof ServerPlayer serverPlayer) {
                syncToPlayer(serverPlayer);
            }
            return result;
        }

        // Any other panel slot empties into the player inventory, menu slots 0..35.
        if (this.activePanelKind != null
                && index >= this.panelStartIndex
                && index < this.panelStartIndex + panelSlotCount()) {
            // The final false fills from the first player slot onward, and when nothing fits the
            // click does nothing.
            if (!this.m_38903_(slot.m_7993_(), 0, PLAYER_INVENTORY_SLOTS, false)) {
                return ItemStack.f_41583_;
            }
            slot.m_5852_(slot.m_7993_());
            if (player instanceof ServerPlayer serverPlayer) {
                syncToPlayer(serverPlayer);
            }
            return original;
        }

        // A utility slot whose m_8010_ refuses, because its own furnace or brewing panel is open,
        // cannot be shift-clicked out.
        if (slot instanceof UtilityItemSlot) {
            if (!slot.m_8010_(player)) {
                return ItemStack.f_41583_;
            }
            // The docked item's cook contents go back to the player and leave the item (saved) before it moves.
            returnDockedCookContents(slot.m_7993_(), player);
            // The returned contents and the stripped tag are saved before the move, so a failed
            // move still leaves the saved backpack without those contents.
            writeThrough();
            if (!this.m_38903_(slot.m_7993_(), 0, PLAYER_INVENTORY_SLOTS, false)) {
                return ItemStack.f_41583_;
            }
            slot.m_6654_();
            if (player instanceof ServerPlayer serverPlayer) {
                syncToPlayer(serverPlayer);
            }
            return original;
        }

        // A utility item from anywhere else goes, one at a time, into the first empty utility slot
        // whose m_5857_ accepts it, and the first match ends the search.
        if (UtilityItems.isUtilityItem(original)) {
            for (Slot candidate : this.f_38839_) {
                if (candidate instanceof UtilityItemSlot && !candidate.m_6657_() && candidate.m_5857_(original)) {
                    // Only one item is docked; the rest of the source stack stays where it was.
                    ItemStack single = original.m_41777_();
                    single.m_41764_(1);
                    candidate.m_5852_(single);
                    slot.m_7993_().m_41774_(1);
                    slot.m_6654_();
                    candidate.m_6654_();
                    writeThrough();
                    if (player instanceof ServerPlayer serverPlayer) {
                        syncToPlayer(serverPlayer);
                    }
                    // Returns the empty stack after the one item has moved.
                    return ItemStack.f_41583_;
                }
            }
        }

        // Everything else, including utility items with no free utility slot, goes into the grid,
        // and insertAuto returns what did not fit.
        ItemStack leftover = this.grid.insertAuto(slot.m_7993_());
        // When no item was placed nothing changed, so the empty stack is returned.
        if (leftover.m_41613_() == original.m_41613_()) {
            return ItemStack.f_41583_;
        }

        slot.m_5852_(leftover);
        slot.m_6654_();
        writeThrough();
        if (player instanceof ServerPlayer serverPlayer) {
            syncToPlayer(serverPlayer);
        }
        return original;
    }

    // Shift-click out of the crafting result slot into the player inventory.
    private ItemStack craftingResultQuickMove(Player player, Slot slot, int index) {
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack current = slot.m_7993_();
        ItemStack original = current.m_41777_();
        // m_7836_ runs on the whole output before the move, with its full count.
        current.m_41720_().m_7836_(current, player.m_9236_(), player);

        // The true flag fills the player inventory from its last slot backward.
        if (!this.m_38903_(current, 0, PLAYER_INVENTORY_SLOTS, true)) {
            return ItemStack.f_41583_;
        }

        // m_40234_ compares the moved and original stacks, then an emptied slot is set to empty
        // through m_269060_.
        slot.m_40234_(current, original);
        if (current.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        if (current.m_41613_() == original.m_41613_()) {
            return ItemStack.f_41583_;
        }

        slot.m_142406_(player, current);
        player.m_36176_(current, false);
        return original;
    }

    // The panel's result slot index, or -1 when the panel has none.
    private int panelResultSlotIndex() {
        if (this.activePanelKind == null) {
            return -1;
        }
        // Each offset must match the order its setup method adds slots; smithing, for example,
        // adds three inputs first, so its result is at + 3.
        return switch (this.activePanelKind) {
            case CRAFTING_TABLE -> this.panelStartIndex;
            case SMITHING_TABLE -> this.panelStartIndex + 3;
            case STONECUTTER -> this.panelStartIndex + 1;
            case LOOM -> this.panelStartIndex + 3;
            case GRINDSTONE -> this.panelStartIndex + 2;
            case CARTOGRAPHY_TABLE -> this.panelStartIndex + 2;
            case ANVIL -> this.panelStartIndex + 2;
            case FURNACE, BLAST_FURNACE, SMOKER -> this.panelStartIndex + 2;
            default -> -1;
        };
    }

    // Shift-click out of a panel result slot into the player inventory.
    private ItemStack resultSlotQuickMove(Player player, Slot slot, boolean fireItemCraftedByBeforeMove) {
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack current = slot.m_7993_();
        ItemStack original = current.m_41777_();
        if (fireItemCraftedByBeforeMove) {
            current.m_41720_().m_7836_(current, this.panelPlayer.m_9236_(), player);
        }
        if (!this.m_38903_(current, 0, PLAYER_INVENTORY_SLOTS, true)) {
            return ItemStack.f_41583_;
        }
        slot.m_40234_(current, original);
        if (current.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        if (current.m_41613_() == original.m_41613_()) {
            return ItemStack.f_41583_;      // nothing moved
        }
        slot.m_142406_(player, current);
        return original;
    }

    /**
     * Slot counts per panel, used in m_7648_ to tell panel slots from the rest; each must equal
     * the number of slots the matching setup method adds.
     */
    private int panelSlotCount() {
        if (this.activePanelKind == null) {
            return 0;
        }
        return switch (this.activePanelKind) {
            // Furnace-family panel slots: ingredient (0), fuel (1), result (2).
            case FURNACE, BLAST_FURNACE, SMOKER -> 3;
            case BREWING_STAND -> 5;
            case ENCHANTING_TABLE -> 2;
            case CRAFTING_TABLE -> 10;
            case SMITHING_TABLE -> 4;
            case STONECUTTER -> 2;
            case LOOM -> 4;
            case GRINDSTONE -> 3;
            case CARTOGRAPHY_TABLE -> 3;
            case ANVIL -> 3;
            default -> 0;
        };
    }

    @Override
    public void m_6877_(Player player) {
        // Panel input containers give their contents back to the player through m_150411_. Furnace
        // and brewing contents are not handed back here, because they live on the docked item.
        super.m_6877_(player);
        if (this.enchantContainer != null) {
            this.m_150411_(player, this.enchantContainer);
        }
        if (this.craftContainer != null) {
            this.m_150411_(player, this.craftContainer);
        }
        if (this.smithingInput != null) {
            this.m_150411_(player, this.smithingInput);
        }
        if (this.stonecutterInput != null) {
            this.m_150411_(player, this.stonecutterInput);
        }
        if (this.loomInput != null) {
            this.m_150411_(player, this.loomInput);
        }
        if (this.grindstoneInput != null) {
            this.m_150411_(player, this.grindstoneInput);
        }
        if (this.cartographyInput != null) {
            this.m_150411_(player, this.cartographyInput);
        }
        if (this.anvilInput != null) {
            this.m_150411_(player, this.anvilInput);
        }
        // Close sound, skipped when the menu is only being reopened.
        if (player instanceof ServerPlayer && !BackpackHelper.consumeReopenFlag(player)) {
            // Because of the && order, consumeReopenFlag is only called for server players.
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11747_, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // Delegates to the predicate given when the menu was opened; the client copy always
        // answers true.
        return this.stillValidCheck.test(player);
    }
}
