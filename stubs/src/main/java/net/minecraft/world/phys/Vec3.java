// Stand-in for net.minecraft.world.phys.Vec3 (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.phys;

public class Vec3 {
    public final double f_82479_; // x
    public final double f_82480_; // y
    public final double f_82481_; // z

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }
}
