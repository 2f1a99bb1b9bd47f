// Stand-in for net.minecraft.sounds.SoundSource (Minecraft 1.20.1 / Forge 47): sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
