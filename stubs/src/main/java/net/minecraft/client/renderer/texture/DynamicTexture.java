// Stand-in for net.minecraft.client.renderer.texture.DynamicTexture (Minecraft 1.20.1 / Forge 47): only what the mod calls. Keeps its image (no upload).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private final NativeImage pixels;

    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
    }

    public NativeImage getPixels() { return pixels; } // stand-in: tests read the registered pixels
}
