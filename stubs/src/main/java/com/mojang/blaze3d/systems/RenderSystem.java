// Stand-in for com.mojang.blaze3d.systems.RenderSystem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void setShaderColor(float r, float g, float b, float a) {} // no-op
}
