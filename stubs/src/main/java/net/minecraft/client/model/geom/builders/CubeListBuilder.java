// Stand-in for net.minecraft.client.model.geom.builders.CubeListBuilder (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    final List<float[]> cubes = new ArrayList<>(); // {u, v, x, y, z, w, h, d}
    private int u, v;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); } // create

    public CubeListBuilder m_171514_(int u, int v) { // texOffs
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder m_171488_(float x, float y, float z, float w, float h, float d, CubeDeformation deformation) { // addBox
        float g = deformation.grow;
        cubes.add(new float[]{u, v, x - g, y - g, z - g, w + 2 * g, h + 2 * g, d + 2 * g});
        return this;
    }
}
