// Stand-in for com.mojang.blaze3d.vertex.PoseStack (Minecraft 1.20.1 / Forge 47): only what the mod calls. Drawing only: all no-ops.
package com.mojang.blaze3d.vertex;

import org.joml.Quaternionf;

public class PoseStack {
    public void m_85836_() {} // pushPose
    public void m_85849_() {} // popPose
    public void m_85837_(double x, double y, double z) {} // translate
    public void m_252880_(float x, float y, float z) {} // translate
    public void m_85841_(float x, float y, float z) {} // scale
    public void m_252781_(Quaternionf rotation) {} // mulPose
}
