// Stand-in for net.minecraftforge.fml.loading.FMLEnvironment (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT; // the host may set it
}
