// Stand-in for net.minecraft.client.resources.model.Material (Minecraft 1.20.1 / Forge 47): only what the mod's calls need (a texture in an atlas).
package net.minecraft.client.resources.model;

public record Material() {
}
