// Stand-in for com.mojang.math.Axis (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = degrees -> new Quaternionf(); // XP
    Axis f_252436_ = degrees -> new Quaternionf(); // YP
    Axis f_252403_ = degrees -> new Quaternionf(); // ZP

    Quaternionf m_252977_(float degrees); // rotationDegrees (drawing only: no real rotation)
}
