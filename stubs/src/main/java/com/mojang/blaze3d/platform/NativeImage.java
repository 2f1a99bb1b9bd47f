// Stand-in for com.mojang.blaze3d.platform.NativeImage (Minecraft 1.20.1 / Forge 47): only what the mod calls. Real pixels, packed ABGR as the game keeps them.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width, height;
    private final int[] pixels; // ABGR, row-major

    public NativeImage(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static NativeImage m_85058_(InputStream stream) throws IOException { // read
        BufferedImage img = ImageIO.read(stream);
        if (img == null) throw new IOException("Not a readable image");
        NativeImage out = new NativeImage(img.getWidth(), img.getHeight());
        for (int y = 0; y < out.height; y++)
            for (int x = 0; x < out.width; x++) {
                int argb = img.getRGB(x, y);
                out.pixels[y * out.width + x] = (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
            }
        return out;
    }

    public int m_84982_() { return width; } // getWidth
    public int m_85084_() { return height; } // getHeight
    public int m_84985_(int x, int y) { return pixels[y * width + x]; } // getPixelRGBA (ABGR)
    public void m_84988_(int x, int y, int abgr) { pixels[y * width + x] = abgr; } // setPixelRGBA (ABGR)

    /**
     * close does nothing in this stub, unlike the game's NativeImage, which frees the native
     * memory holding its pixels.
     */
    @Override
    public void close() {
    }
}
