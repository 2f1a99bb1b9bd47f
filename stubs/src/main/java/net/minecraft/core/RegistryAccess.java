// Stand-in for net.minecraft.core.RegistryAccess (Minecraft 1.20.1 / Forge 47): access to the registries,
// passed to recipes (the stand-in's registries are static in BuiltInRegistries).
package net.minecraft.core;

public interface RegistryAccess {
}
