// Stand-in for net.minecraft.world.item.crafting.Ingredient (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

// A set of accepted items: listed items and/or the members of item tags.
public class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;
    private final List<TagKey<Item>> tags;

    private Ingredient(List<Item> items, List<TagKey<Item>> tags) {
        this.items = items;
        this.tags = tags;
    }

    public static Ingredient m_43929_(ItemLike... items) { // of(items)
        List<Item> list = new ArrayList<>();
        for (ItemLike i : items) list.add(i.m_5456_());
        return new Ingredient(list, List.of());
    }

    public boolean m_43947_() { // isEmpty
        return items.isEmpty() && tags.isEmpty();
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (m_43947_()) return stack.m_41619_();
        for (Item i : items) if (stack.m_150930_(i)) return true;
        for (TagKey<Item> t : tags) if (!stack.m_41619_() && stack.m_204117_(t)) return true;
        return false;
    }

    public static Ingredient m_43917_(JsonElement json) { // fromJson: {"item":..} | {"tag":..} | [ ... ]
        List<Item> items = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        Iterable<JsonElement> entries = json.isJsonArray() ? json.getAsJsonArray() : List.of(json);
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            // An entry holding both "item" and "tag" is read as an item here, while the game
            // rejects such an entry.
            if (o.has("item")) {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(o.get("item").getAsString()));
                if (item == null) throw new IllegalArgumentException("Unknown item '" + o.get("item").getAsString() + "'");
                items.add(item);
            } else if (o.has("tag")) {
                tags.add(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(o.get("tag").getAsString())));
            } else {
                throw new IllegalArgumentException("An ingredient entry needs either a tag or an item");
            }
        }
        return new Ingredient(items, tags);
    }

    /**
     * Tag ids are written ahead of the items here, while the game's vanilla ingredient writes its
     * resolved item stacks as one list, so the two wire formats differ.
     */
    public void m_43923_(FriendlyByteBuf buf) { // toNetwork
        buf.m_130130_(tags.size());
        for (TagKey<Item> t : tags) buf.m_130070_(t.location().toString());
        buf.m_130130_(items.size());
        for (Item i : items) buf.m_130055_(new ItemStack(i));
    }

    public static Ingredient m_43940_(FriendlyByteBuf buf) { // fromNetwork
        List<TagKey<Item>> tags = new ArrayList<>();
        for (int n = buf.m_130242_(); n > 0; n--)
            tags.add(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(buf.m_130277_())));
        List<Item> items = new ArrayList<>();
        for (int n = buf.m_130242_(); n > 0; n--) items.add(buf.m_130267_().m_41720_());
        return new Ingredient(items, tags);
    }
}
