// Stand-in for net.minecraft.world.flag.FeatureFlagSet (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.flag;

// Every item is enabled in the stand-in, so the set carries nothing.
public class FeatureFlagSet {
}
