// Stand-in for net.minecraft.world.level.saveddata.maps.MapDecoration (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.level.saveddata.maps;

// A marker on a map (type ordinal, position, rotation), carried as is.
public record MapDecoration(int type, byte x, byte y, byte rot) {
}
