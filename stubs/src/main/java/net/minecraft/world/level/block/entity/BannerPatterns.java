// Stand-in for net.minecraft.world.level.block.entity.BannerPatterns (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.List;

public class BannerPatterns {
    // A few of the game's patterns: {name, hash, needs an item}.
    private static final Object[][] KNOWN = {
            {"base", "b", false}, {"square_bottom_left", "bl", false}, {"stripe_bottom", "bs", false},
            {"stripe_top", "ts", false}, {"cross", "cr", false}, {"border", "bo", false},
            {"creeper", "cre", true}, {"flower", "flo", true}, {"skull", "sku", true}, {"globe", "glb", true}};
    private static final List<BannerPattern> ALL = new ArrayList<>();

    static {
        for (Object[] k : KNOWN) ALL.add(new BannerPattern((String) k[0], (String) k[1], (Boolean) k[2]));
    }

    public static final ResourceKey<BannerPattern> f_222726_ = ResourceKey.m_135785_(Registries.f_256969_, new ResourceLocation("minecraft", "base")); // BASE

    // Stand-in helper: every pattern in registry order (the BANNER_PATTERN registry is filled from it).
    public static List<BannerPattern> standinAll() {
        return ALL;
    }

    static BannerPattern byId(ResourceLocation id) {
        for (BannerPattern p : ALL) if (p.standinId().equals(id)) return p;
        return null;
    }

    static BannerPattern byHash(String hash) {
        for (BannerPattern p : ALL) if (p.m_58579_().equals(hash)) return p;
        return null;
    }
}
