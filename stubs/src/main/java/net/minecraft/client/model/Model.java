// Stand-in for net.minecraft.client.model.Model (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public abstract class Model {
    public RenderType m_103119_(ResourceLocation texture) { return RenderType.m_110458_(texture); } // renderType

    public abstract void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a); // renderToBuffer
}
