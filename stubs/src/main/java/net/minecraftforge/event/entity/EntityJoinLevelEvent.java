// Stand-in for net.minecraftforge.event.entity.EntityJoinLevelEvent (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityJoinLevelEvent extends EntityEvent {
    public EntityJoinLevelEvent(Entity entity, Level level) {
        super(entity);
    }
}
