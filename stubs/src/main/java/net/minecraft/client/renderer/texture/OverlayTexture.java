// Stand-in for net.minecraft.client.renderer.texture.OverlayTexture (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 10 << 16; // NO_OVERLAY (u 0, v 10 packed)
}
