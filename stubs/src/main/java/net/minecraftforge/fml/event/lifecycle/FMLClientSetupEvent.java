// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    public CompletableFuture<Void> enqueueWork(Runnable work) { // runs at once
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
