// Stand-in for net.minecraft.core.registries.BuiltInRegistries (Minecraft 1.20.1 / Forge 47): the game's
// registries, as working Registry objects (ForgeRegistries.ITEMS is backed by ITEM). The tag rules
// below are the game's data for the tags the mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.tags.BannerPatternTags;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatterns;

public class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>(Registries.f_256913_, new ResourceLocation("air"), Items::standinBootstrap); // ITEM
    public static final Registry<BannerPattern> f_256878_ = new Registry<>(Registries.f_256969_, null); // BANNER_PATTERN

    static {
        // Membership is judged by path suffix in the minecraft namespace, whereas the game reads
        // these tags from data.
        item("banners", p -> p.endsWith("_banner"));
        item("beds", p -> p.endsWith("_bed"));
        item("doors", p -> p.endsWith("_door"));
        item("boats", p -> (p.endsWith("_boat") || p.endsWith("_raft")) && !p.contains("_chest_"));
        item("chest_boats", p -> p.endsWith("_chest_boat") || p.endsWith("_chest_raft"));
        f_257033_.tagData(new ResourceLocation("forge", "enchanting_fuels"), (id, v) -> id.equals(new ResourceLocation("lapis_lazuli")));

        for (BannerPattern p : BannerPatterns.standinAll()) {
            f_256878_.register(p.standinId(), p);
            if (p.standinItemTag() != null) f_256878_.tagData(p.standinItemTag().location(), (id, v) -> v == p);
        }
        f_256878_.tagData(BannerPatternTags.f_215788_.location(),
                (id, v) -> v.standinItemTag() == null && !id.equals(new ResourceLocation("base")));
    }

    /**
     * Only the item and banner pattern registries answer; the game's root registry holds every
     * built-in one.
     */
    public static Registry<?> byKey(ResourceKey<?> key) { // the registry with this key, or null
        return key.equals(f_257033_.key()) ? f_257033_ : key.equals(f_256878_.key()) ? f_256878_ : null;
    }

    private static void item(String tag, java.util.function.Predicate<String> vanillaPath) {
        f_257033_.tagData(new ResourceLocation(tag), (id, v) -> id.m_135827_().equals("minecraft") && vanillaPath.test(id.m_135815_()));
    }
}
