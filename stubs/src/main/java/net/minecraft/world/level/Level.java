// Stand-in for net.minecraft.world.level.Level (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public final boolean f_46443_; // isClientSide
    /** Stand-in: the entities added to this level. */
    public final List<Entity> entities = new ArrayList<>();
    // One recipe manager and one map storage for both sides (the game syncs them to the client).
    private static final RecipeManager RECIPES = new RecipeManager();
    private static final Map<String, MapItemSavedData> MAPS = new HashMap<>();
    private static int nextMapId;
    private final RegistryAccess registryAccess = new RegistryAccess() { };
    private final FeatureFlagSet enabledFeatures = new FeatureFlagSet();

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() { return f_46443_; } // isClientSide


    public RecipeManager m_7465_() { return RECIPES; } // getRecipeManager

    public RegistryAccess m_9598_() { return registryAccess; } // registryAccess

    public FeatureFlagSet m_246046_() { return enabledFeatures; } // enabledFeatures

    public MinecraftServer m_7654_() { return null; } // getServer (none on the client)

    public boolean m_7967_(Entity entity) { // addFreshEntity (posts EntityJoinLevelEvent)
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    public Entity m_6815_(int id) { // getEntity
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }

    public MapItemSavedData m_7489_(String id) { return MAPS.get(id); } // getMapData

    public void m_142325_(String id, MapItemSavedData data) { MAPS.put(id, data); } // setMapData

    public int m_7354_() { return nextMapId++; } // getFreeMapId

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound: no-op
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound: no-op
    }

    public void m_46796_(int type, BlockPos pos, int data) { // levelEvent (sounds/particles): no-op
    }
}
