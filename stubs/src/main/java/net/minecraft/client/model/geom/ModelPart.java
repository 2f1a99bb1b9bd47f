// Stand-in for net.minecraft.client.model.geom.ModelPart (Minecraft 1.20.1 / Forge 47): only what the mod calls. A baked tree of named parts; drawing is a no-op.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Map;
import java.util.NoSuchElementException;

public class ModelPart {
    public float f_104201_; // y
    public float f_104203_; // xRot
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) {
        this.children = children;
    }

    public ModelPart m_171324_(String name) { // getChild
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void m_104299_(PoseStack pose) {} // translateAndRotate (no-op)

    public void m_104306_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {} // render (no-op)
}
