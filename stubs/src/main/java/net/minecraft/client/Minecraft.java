// Stand-in for net.minecraft.client.Minecraft (Minecraft 1.20.1 / Forge 47): only what the mod calls, plus the host's input/frame/tick entry points (they play the mouse and keyboard handlers and the client loop).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;
    private final Thread thread = Thread.currentThread();
    public LocalPlayer f_91074_; // player (set by the LocalPlayer constructor)
    public ClientLevel f_91073_; // level (set by the ClientLevel constructor)
    public Screen f_91080_; // screen
    public MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(); // gameMode
    public final Font f_91062_ = new Font(); // font
    public final GameRenderer f_91063_ = new GameRenderer(); // gameRenderer
    public final Options f_91066_ = new Options(); // options
    private final EntityModelSet entityModels = new EntityModelSet();
    private final TextureManager textureManager = new TextureManager();
    public int guiWidth = 427, guiHeight = 240; // stand-in: the GUI-scaled window size screens are laid out in

    public static Minecraft m_91087_() { // getInstance
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public EntityModelSet m_167973_() { return entityModels; } // getEntityModels
    public TextureManager m_91097_() { return textureManager; } // getTextureManager
    public ResourceManager m_91098_() { return ResourceManager.CLASS_PATH; } // getResourceManager

    public void execute(Runnable task) { task.run(); } // execute (one thread: runs now)

    public boolean m_18695_() { return Thread.currentThread() == thread; } // isSameThread: the thread the client started on

    public void m_91152_(Screen screen) { // setScreen: the old screen is removed, the new one laid out
        Screen old = this.f_91080_;
        if (old != null && screen != old) old.m_7861_();
        this.f_91080_ = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    // ---- host entry points (what the game's mouse handler, keyboard handler and loop do) ----

    /** One frame of the open screen with the cursor at (mouseX, mouseY), then ScreenEvent.Render.Post. */
    public void renderScreen(int mouseX, int mouseY) {
        Screen screen = this.f_91080_;
        if (screen == null) return;
        GuiGraphics guiGraphics = new GuiGraphics();
        screen.m_88315_(guiGraphics, mouseX, mouseY, 0.0F);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, guiGraphics, mouseX, mouseY, 0.0F));
    }

    /** A mouse press: a frame is drawn with the cursor there, ScreenEvent.MouseButtonPressed.Pre is posted (cancel stops it), then the screen's mouseClicked. */
    public boolean mouseClicked(double x, double y, int button) {
        Screen screen = this.f_91080_;
        if (screen == null) return false;
        renderScreen((int) x, (int) y);
        if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, button))) return true;
        return screen.m_6375_(x, y, button);
    }

    public boolean mouseReleased(double x, double y, int button) {
        Screen screen = this.f_91080_;
        if (screen == null) return false;
        renderScreen((int) x, (int) y);
        return screen.m_6348_(x, y, button);
    }

    public boolean mouseDragged(double x, double y, int button, double dragX, double dragY) {
        Screen screen = this.f_91080_;
        if (screen == null) return false;
        renderScreen((int) x, (int) y);
        return screen.m_7979_(x, y, button, dragX, dragY);
    }

    /** A key press: to the open screen, or with no screen to the key mappings bound to that key. */
    public boolean keyPressed(int keyCode, int modifiers) {
        if (this.f_91080_ != null) return this.f_91080_.m_7933_(keyCode, 0, modifiers);
        KeyMapping.click(keyCode);
        return true;
    }

    public boolean charTyped(char c) {
        return this.f_91080_ != null && this.f_91080_.charTyped(c, 0);
    }

    /** One client tick: ClientTickEvent START, the screen's tick, ClientTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (this.f_91080_ != null) this.f_91080_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
