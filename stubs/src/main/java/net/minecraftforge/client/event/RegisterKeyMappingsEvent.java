// Stand-in for net.minecraftforge.client.event.RegisterKeyMappingsEvent (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public final List<KeyMapping> registered = new ArrayList<>(); // stand-in: what the mod registered (the game adds them to the options)

    public void register(KeyMapping mapping) { registered.add(mapping); }
}
