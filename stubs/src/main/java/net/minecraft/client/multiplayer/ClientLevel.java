// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
        Minecraft.m_91087_().f_91073_ = this;
    }
}
