// Stand-in for net.minecraft.network.protocol.game.ClientboundMapItemDataPacket (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.network.protocol.game;

import java.util.Collection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class ClientboundMapItemDataPacket implements Packet<Object> {
    public final int mapId;
    public final MapItemSavedData.MapPatch colorPatch;

    /**
     * Scale, locked and decorations are dropped here; the game's packet keeps them.
     */
    public ClientboundMapItemDataPacket(int mapId, int scale, boolean locked, Collection<MapDecoration> decorations,
                                        MapItemSavedData.MapPatch colorPatch) {
        this.mapId = mapId;
        this.colorPatch = colorPatch;
    }
}
