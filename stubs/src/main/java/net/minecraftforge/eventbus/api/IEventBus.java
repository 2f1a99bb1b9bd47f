// Stand-in for net.minecraftforge.eventbus.api.IEventBus (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target); // object: its @SubscribeEvent instance methods; Class: its static ones

    <T extends Event> void addListener(Consumer<T> consumer);

    boolean post(Event event); // true when cancelled
}
