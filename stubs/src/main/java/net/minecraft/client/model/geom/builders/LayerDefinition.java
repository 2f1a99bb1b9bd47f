// Stand-in for net.minecraft.client.model.geom.builders.LayerDefinition (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;
    private final int texWidth, texHeight;

    private LayerDefinition(MeshDefinition mesh, int texWidth, int texHeight) {
        this.mesh = mesh;
        this.texWidth = texWidth;
        this.texHeight = texHeight;
    }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int texWidth, int texHeight) { return new LayerDefinition(mesh, texWidth, texHeight); } // create

    public ModelPart bakeRoot() { return mesh.m_171576_().bake(texWidth, texHeight); } // stand-in: EntityModelSet bakes through it
}
