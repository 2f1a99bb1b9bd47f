// Stand-in for net.minecraft.client.model.geom.PartPose (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.model.geom;

public class PartPose {
    public final float y, xRot; // stand-in: read when a part is baked

    private PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
        this.y = y;
        this.xRot = xRot;
    }

    public static PartPose m_171419_(float x, float y, float z) { return new PartPose(x, y, z, 0, 0, 0); } // offset

    public static PartPose m_171423_(float x, float y, float z, float xRot, float yRot, float zRot) { return new PartPose(x, y, z, xRot, yRot, zRot); } // offsetAndRotation
}
