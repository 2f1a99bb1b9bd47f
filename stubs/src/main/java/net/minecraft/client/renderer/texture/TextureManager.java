// Stand-in for net.minecraft.client.renderer.texture.TextureManager (Minecraft 1.20.1 / Forge 47): only what the mod calls. A plain id -> texture map.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    public void m_118495_(ResourceLocation id, AbstractTexture texture) { textures.put(id, texture); } // register

    public AbstractTexture getTexture(ResourceLocation id) { return textures.get(id); } // stand-in lookup (tests)
}
