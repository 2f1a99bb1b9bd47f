// Stand-in for net.minecraft.world.level.saveddata.maps.MapDecoration (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.level.saveddata.maps;

// A marker on a map, carried as is.
public record MapDecoration() {
}
