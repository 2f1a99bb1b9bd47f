// Stand-in for net.minecraft.world.item.crafting.SmithingTransformRecipe (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class SmithingTransformRecipe implements SmithingRecipe {
    private final ResourceLocation id;
    final Ingredient template;
    final Ingredient base;
    final Ingredient addition;
    final ItemStack result;

    public SmithingTransformRecipe(ResourceLocation id, Ingredient template, Ingredient base, Ingredient addition, ItemStack result) {
        this.id = id;
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.result = result;
    }

    @Override
    public boolean m_5818_(Container container, Level level) { // matches: template 0, base 1, addition 2
        return template.test(container.m_8020_(0)) && base.test(container.m_8020_(1)) && addition.test(container.m_8020_(2));
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) { // assemble: the result keeps the base's tag
        ItemStack out = result.m_41777_();
        CompoundTag tag = container.m_8020_(1).m_41783_();
        if (tag != null) out.m_41751_(tag.m_6426_());
        return out;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) { // getResultItem
        return result;
    }

    @Override
    public boolean m_266166_(ItemStack stack) { // isTemplateIngredient
        return template.test(stack);
    }

    @Override
    public boolean m_266343_(ItemStack stack) { // isBaseIngredient
        return base.test(stack);
    }

    @Override
    public boolean m_266253_(ItemStack stack) { // isAdditionIngredient
        return addition.test(stack);
    }

    /**
     * Only an ingredient with no listed items and no tags counts as empty here, while the game
     * also counts an ingredient whose tags hold no items.
     */
    @Override
    public boolean m_142505_() { // isIncomplete
        return template.m_43947_() || base.m_43947_() || addition.m_43947_();
    }

    @Override
    public ResourceLocation m_6423_() { // getId
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() { // getSerializer
        return RecipeSerializer.f_266093_;
    }

    // JSON: {"template": ingredient, "base": ingredient, "addition": ingredient, "result": {"item": id, "count"?: n}}
    public static class Serializer implements RecipeSerializer<SmithingTransformRecipe> {
        @Override
        public SmithingTransformRecipe m_6729_(ResourceLocation id, JsonObject json) { // fromJson
            // Only "item" and "count" are read for the result here, while Forge's reader also
            // takes "nbt"; a missing ingredient key reaches Ingredient as null and throws a
            // NullPointerException, not the game's JSON error.
            JsonObject r = json.getAsJsonObject("result");
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(r.get("item").getAsString()));
            if (item == null) throw new IllegalArgumentException("Unknown item '" + r.get("item").getAsString() + "'");
            ItemStack result = new ItemStack(item, r.has("count") ? r.get("count").getAsInt() : 1);
            return new SmithingTransformRecipe(id, Ingredient.m_43917_(json.get("template")),
                    Ingredient.m_43917_(json.get("base")), Ingredient.m_43917_(json.get("addition")), result);
        }

        @Override
        public SmithingTransformRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) { // fromNetwork
            Ingredient template = Ingredient.m_43940_(buf);
            Ingredient base = Ingredient.m_43940_(buf);
            Ingredient addition = Ingredient.m_43940_(buf);
            return new SmithingTransformRecipe(id, template, base, addition, buf.m_130267_());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, SmithingTransformRecipe recipe) { // toNetwork
            recipe.template.m_43923_(buf);
            recipe.base.m_43923_(buf);
            recipe.addition.m_43923_(buf);
            buf.m_130055_(recipe.result);
        }
    }
}
