// Stand-in for net.minecraft.client.model.geom.ModelLayers (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171264_ = new ModelLayerLocation(new ResourceLocation("minecraft", "banner"), "main"); // BANNER
    public static final ModelLayerLocation f_171271_ = new ModelLayerLocation(new ResourceLocation("minecraft", "book"), "main"); // BOOK
}
