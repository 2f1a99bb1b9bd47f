// Stand-in for net.minecraft.sounds.SoundEvent (Minecraft 1.20.1 / Forge 47): a sound id (sounds are not played).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    SoundEvent(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
