// Stand-in for net.minecraft.world.item.SmithingTemplateItem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

import java.util.List;

public class SmithingTemplateItem extends Item {
    private final List<ResourceLocation> baseIcons;
    private final List<ResourceLocation> additionalIcons;

    /**
     * The game's constructor also takes text components for the template's tooltip and slot
     * descriptions.
     */
    public SmithingTemplateItem(List<ResourceLocation> baseIcons, List<ResourceLocation> additionalIcons, Properties properties) {
        super(properties);
        this.baseIcons = baseIcons;
        this.additionalIcons = additionalIcons;
    }

    public List<ResourceLocation> m_266326_() { // getAdditionalSlotEmptyIcons
        return additionalIcons;
    }

    public List<ResourceLocation> m_266534_() { // getBaseSlotEmptyIcons
        return baseIcons;
    }
}
