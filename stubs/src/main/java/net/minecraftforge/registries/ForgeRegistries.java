// Stand-in for net.minecraftforge.registries.ForgeRegistries (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(BuiltInRegistries.f_257033_);
    /**
     * Unlike Forge's, which wraps the game's registry with every vanilla menu type, this one and
     * RECIPE_SERIALIZERS start with no game entries.
     */
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = ForgeRegistry.of(
            ResourceKey.m_135788_(new ResourceLocation("menu")));
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = ForgeRegistry.of(
            ResourceKey.m_135788_(new ResourceLocation("recipe_serializer")));
    public static final Supplier<IForgeRegistry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            () -> ForgeRegistry.of(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS); // the loot modifier codecs by type id

    public static final class Keys {
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(new ResourceLocation("forge", "global_loot_modifier_serializers"));
    }
}
