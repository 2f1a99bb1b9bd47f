// Stand-in for net.minecraft.client.renderer.RenderType (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final ResourceLocation texture;

    private RenderType(ResourceLocation texture) {
        this.texture = texture;
    }

    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType(texture); } // entityCutoutNoCull

    @Override
    public String toString() { return "entity_cutout_no_cull[" + texture + "]"; }
}
