// Stand-in for com.mojang.blaze3d.platform.Lighting (Minecraft 1.20.1 / Forge 47): only what the mod calls. All no-ops.
package com.mojang.blaze3d.platform;

public class Lighting {
    public static void m_166384_() {} // setupForEntityInInventory
    public static void m_84930_() {} // setupForFlatItems
    public static void m_84931_() {} // setupFor3DItems
}
