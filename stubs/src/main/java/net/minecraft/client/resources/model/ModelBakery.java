// Stand-in for net.minecraft.client.resources.model.ModelBakery (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.resources.model;

public class ModelBakery {
    public static final Material f_119224_ = new Material(); // BANNER_BASE
}
