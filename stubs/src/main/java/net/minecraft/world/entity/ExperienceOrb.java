// Stand-in for net.minecraft.world.entity.ExperienceOrb (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(level);
        this.value = value;
        m_6034_(x, y, z);
    }

    public int m_20801_() { return value; } // getValue

    public static void m_147082_(ServerLevel level, Vec3 pos, int amount) { // award: one orb worth the whole amount
        if (amount > 0) level.m_7967_(new ExperienceOrb(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, amount));
    }
}
