// Stand-in for net.minecraft.client.renderer.texture.AbstractTexture (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
