// Stand-in for net.minecraftforge.client.event.ContainerScreenEvent (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.eventbus.api.Event;

public abstract class ContainerScreenEvent extends Event {
    private final AbstractContainerScreen<?> containerScreen;

    protected ContainerScreenEvent(AbstractContainerScreen<?> containerScreen) {
        this.containerScreen = containerScreen;
    }

    public AbstractContainerScreen<?> getContainerScreen() { return containerScreen; }

    /**
     * This Render event carries no mouse position, unlike Forge's, which also takes and exposes
     * the mouse coordinates.
     */
    public static abstract class Render extends ContainerScreenEvent {
        private final GuiGraphics guiGraphics;

        protected Render(AbstractContainerScreen<?> containerScreen, GuiGraphics guiGraphics) {
            super(containerScreen);
            this.guiGraphics = guiGraphics;
        }

        public GuiGraphics getGuiGraphics() { return guiGraphics; }

        /** After the background, before the slots and labels. */
        public static class Background extends Render {
            public Background(AbstractContainerScreen<?> containerScreen, GuiGraphics guiGraphics) {
                super(containerScreen, guiGraphics);
            }
        }
    }
}
