// Stand-in for net.minecraft.world.item.crafting.RecipeSerializer (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<SmithingTransformRecipe> f_266093_ = new SmithingTransformRecipe.Serializer(); // SMITHING_TRANSFORM

    T m_6729_(ResourceLocation id, JsonObject json); // fromJson

    T m_8005_(ResourceLocation id, FriendlyByteBuf buf); // fromNetwork

    void m_6178_(FriendlyByteBuf buf, T recipe); // toNetwork
}
