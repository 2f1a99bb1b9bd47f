// Stand-in for net.minecraft.client.model.geom.builders.CubeListBuilder (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.model.geom.builders;

public class CubeListBuilder {
    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); } // create

    public CubeListBuilder m_171514_(int u, int v) { // texOffs (drawing)
        return this;
    }

    public CubeListBuilder m_171488_(float x, float y, float z, float w, float h, float d, CubeDeformation deformation) { // addBox (drawing)
        return this;
    }
}
