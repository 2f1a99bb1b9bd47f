// Stand-in for net.minecraft.server.packs.resources.ResourceManager (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceManager {
    /** Stand-in: the resources on the class path, at assets/<namespace>/<path>. */
    ResourceManager CLASS_PATH = id -> {
        InputStream in = ResourceManager.class.getClassLoader().getResourceAsStream("assets/" + id.m_135827_() + "/" + id.m_135815_());
        if (in == null) throw new FileNotFoundException(id.toString());
        return in;
    };

    InputStream m_215595_(ResourceLocation id) throws IOException; // open
}
