// Stand-in for net.minecraftforge.eventbus.api.Event (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        canceled = cancel;
    }
}
