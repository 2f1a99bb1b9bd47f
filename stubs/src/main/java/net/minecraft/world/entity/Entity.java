// Stand-in for net.minecraft.world.entity.Entity (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private int id = ENTITY_COUNTER.incrementAndGet();
    private final Level level;
    private double x;
    private double y;
    private double z;
    private boolean invisible;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private final List<Runnable> capabilityListeners = new ArrayList<>();
    private boolean capabilitiesValid = true;

    protected Entity(Level level) {
        this.level = level;
        // Forge: every new entity gathers its capabilities through AttachCapabilitiesEvent<Entity>.
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
        capabilityListeners.addAll(event.getListeners());
    }

    public void invalidateCaps() { // Forge: the game calls it when the entity is removed, e.g. a player leaving the End
        capabilitiesValid = false;
        capabilityListeners.forEach(Runnable::run);
    }

    public void reviveCaps() { // Forge: the providers answer again; what the listeners invalidated stays so
        capabilitiesValid = true;
    }

    public int m_19879_() { return id; } // getId

    public void m_20234_(int id) { this.id = id; } // setId

    public Level m_9236_() { return level; } // level

    public double m_20185_() { return x; } // getX

    public double m_20186_() { return y; } // getY

    public double m_20189_() { return z; } // getZ

    /**
     * Only the three stored coordinates change here, unlike the game's setPos, which also moves
     * the bounding box and updates the block and chunk position.
     */
    public void m_6034_(double x, double y, double z) { // setPos
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 m_20182_() { return new Vec3(x, y, z); } // position

    public BlockPos m_20183_() { // blockPosition
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Invisibility is a plain field here, unlike the game, which keeps it as a shared flag in the
     * synced entity data.
     */
    public boolean m_20145_() { return invisible; } // isInvisible

    public void m_6842_(boolean invisible) { this.invisible = invisible; } // setInvisible

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { // Forge: asks the attached providers
        if (!capabilitiesValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) { // Forge
        return getCapability(cap, null);
    }

    public CompoundTag serializeCaps() { // Forge: saves every serializable provider under its id
        CompoundTag tag = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> s) tag.m_128365_(key.toString(), s.serializeNBT());
        });
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deserializeCaps(CompoundTag tag) { // Forge: loads what serializeCaps saved
        capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable s && tag.m_128441_(key.toString())) {
                s.deserializeNBT((Tag) tag.m_128423_(key.toString()));
            }
        });
    }
}
