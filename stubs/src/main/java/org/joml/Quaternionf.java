// Stand-in for org.joml.Quaternionf (JOML, shipped with Minecraft 1.20.1): only what the mod's calls need (a rotation value for PoseStack.mulPose).
package org.joml;

public class Quaternionf {
}
