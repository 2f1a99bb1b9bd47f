// Stand-in for net.minecraft.world.item.Items (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.List;

// Each item is registered as minecraft:<id> in ForgeRegistries.ITEMS. Beyond the fields the mod
// names, a few more vanilla items (found by id) let the panels be exercised.
public class Items {
    /**
     * Air is a BlockItem here, whereas the game's air item extends Item directly, so instanceof
     * BlockItem checks give a different answer for it.
     */
    static final Item AIR = block("air");

    public static final Item f_41960_ = block("crafting_table"); // CRAFTING_TABLE
    public static final Item f_41962_ = block("furnace"); // FURNACE
    public static final Item f_42027_ = block("glass_pane"); // GLASS_PANE
    public static final Item f_42100_ = block("enchanting_table"); // ENCHANTING_TABLE
    public static final Item f_42108_ = block("ender_chest"); // ENDER_CHEST
    public static final Item f_42146_ = block("anvil"); // ANVIL
    public static final Item f_42147_ = block("chipped_anvil"); // CHIPPED_ANVIL
    public static final Item f_42148_ = block("damaged_anvil"); // DAMAGED_ANVIL
    public static final Item f_42516_ = item("paper", new Item(props())); // PAPER
    public static final Item f_42517_ = item("book", new Item(props().enchantability(1))); // BOOK
    public static final Item f_42543_ = block("brewing_stand"); // BREWING_STAND
    public static final Item f_42573_ = item("filled_map", new MapItem(props())); // FILLED_MAP
    public static final Item f_42593_ = item("blaze_powder", new Item(props())); // BLAZE_POWDER
    public static final Item f_42667_ = item("gray_banner", new BannerItem(new Block(), DyeColor.GRAY, props().m_41487_(16))); // GRAY_BANNER
    public static final Item f_42676_ = item("map", new Item(props())); // MAP
    public static final Item f_42690_ = item("enchanted_book", new EnchantedBookItem(props().m_41487_(1))); // ENCHANTED_BOOK
    public static final Item f_42719_ = block("loom"); // LOOM
    public static final Item f_42747_ = item("totem_of_undying", new Item(props().m_41487_(1))); // TOTEM_OF_UNDYING
    public static final Item f_42769_ = block("smoker"); // SMOKER
    public static final Item f_42770_ = block("blast_furnace"); // BLAST_FURNACE
    public static final Item f_42771_ = block("cartography_table"); // CARTOGRAPHY_TABLE
    public static final Item f_42773_ = block("grindstone"); // GRINDSTONE
    public static final Item f_42775_ = block("smithing_table"); // SMITHING_TABLE
    public static final Item f_42776_ = block("stonecutter"); // STONECUTTER

    static {
        for (DyeColor c : DyeColor.values()) {
            item(c.standinName() + "_dye", new DyeItem(c, props()));
            if (c != DyeColor.GRAY) item(c.standinName() + "_banner", new BannerItem(new Block(), c, props().m_41487_(16)));
        }
        for (String p : List.of("creeper", "flower", "skull", "globe"))
            item(p + "_banner_pattern", new BannerPatternItem(TagKey.m_203882_(Registries.f_256969_,
                    new ResourceLocation("minecraft", "pattern_item/" + p)), props().m_41487_(1)));
        for (String b : List.of("stone", "cobblestone", "stone_bricks", "stone_slab", "oak_log", "oak_planks", "iron_ore", "chest"))
            block(b);
        item("shulker_box", new BlockItem(new ShulkerBoxBlock(), props().m_41487_(1)));
        for (String s : List.of("iron_ingot", "copper_ingot", "gold_ingot", "diamond", "netherite_ingot", "coal", "charcoal", "stick",
                "raw_iron", "beef", "cooked_beef", "nether_wart", "redstone", "glowstone_dust", "lapis_lazuli",
                "leather", "phantom_membrane", "string", "gunpowder", "feather", "ender_pearl", "experience_bottle"))
            item(s, new Item(props()));
        Item bucket = item("bucket", new Item(props().m_41487_(16)));
        item("lava_bucket", new Item(props().m_41487_(1).m_41495_(bucket)));
        item("water_bucket", new Item(props().m_41487_(1).m_41495_(bucket)));
        Item bottle = item("glass_bottle", new Item(props()));
        item("potion", new Item(props().m_41487_(1)));
        item("splash_potion", new Item(props().m_41487_(1)));
        item("lingering_potion", new Item(props().m_41487_(1)));
        item("honey_bottle", new Item(props().m_41487_(16).m_41495_(bottle)));
        item("iron_sword", new SwordItem(props().m_41503_(250).enchantability(14).repairItem("minecraft:iron_ingot")));
        item("diamond_sword", new SwordItem(props().m_41503_(1561).enchantability(10).repairItem("minecraft:diamond")));
        item("netherite_sword", new SwordItem(props().m_41503_(2031).enchantability(15).repairItem("minecraft:netherite_ingot")));
        item("iron_pickaxe", new DiggerItem(props().m_41503_(250).enchantability(14).repairItem("minecraft:iron_ingot")));
        item("diamond_pickaxe", new DiggerItem(props().m_41503_(1561).enchantability(10).repairItem("minecraft:diamond")));
        item("iron_chestplate", new ArmorItem(props().m_41503_(240).enchantability(9).repairItem("minecraft:iron_ingot")));
        item("diamond_chestplate", new ArmorItem(props().m_41503_(528).enchantability(10).repairItem("minecraft:diamond")));
        item("netherite_chestplate", new ArmorItem(props().m_41503_(592).enchantability(15).repairItem("minecraft:netherite_ingot")));
        // Only oak planks repair the shield here, whereas the game's shield accepts any item in
        // the planks tag.
        item("shield", new ShieldItem(props().m_41503_(336).repairItem("minecraft:oak_planks")));
        item("elytra", new ElytraItem(props().m_41503_(432).repairItem("minecraft:phantom_membrane")));
        item("bow", new BowItem(props().m_41503_(384).enchantability(1)));
        item("crossbow", new CrossbowItem(props().m_41503_(465).enchantability(1)));
        item("trident", new TridentItem(props().m_41503_(250).enchantability(1)));
        item("flint_and_steel", new Item(props().m_41503_(64)));
        item("armor_stand", new ArmorStandItem(props().m_41487_(16)));
        item("minecart", new MinecartItem(props().m_41487_(1)));
        // Only the sword icon is given for the base slot, whereas the game's netherite template
        // lists a base-slot icon for each armour piece and tool.
        item("netherite_upgrade_smithing_template", new SmithingTemplateItem(
                List.of(new ResourceLocation("item/empty_slot_sword")), List.of(new ResourceLocation("item/empty_slot_ingot")), props()));
    }

    // Stand-in helper: makes sure the vanilla items are registered (runs this class's initialiser).
    public static void standinBootstrap() {
    }

    private static Item.Properties props() {
        return new Item.Properties();
    }

    private static Item block(String id) {
        return item(id, new BlockItem(new Block(), props()));
    }

    private static Item item(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
