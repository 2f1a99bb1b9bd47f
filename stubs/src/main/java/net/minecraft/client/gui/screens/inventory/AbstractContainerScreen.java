// Stand-in for net.minecraft.client.gui.screens.inventory.AbstractContainerScreen (Minecraft 1.20.1 / Forge 47): only what the mod calls. Layout, hovered slot and slot clicks work as in the game; drawing is a no-op.
package net.minecraft.client.gui.screens.inventory;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Presses, drags and releases become slot clicks sent through the game mode. A press with nothing
 * carried clicks at once and skips its release. A press with a stack carried starts a drag, and
 * the drag's slots go out on release as QUICK_CRAFT steps, or as one PICKUP or CLONE if it crossed
 * none. render picks the hovered slot each frame, and keyPressed acts on it.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176; // imageWidth
    protected int f_97727_ = 166; // imageHeight
    protected int f_97728_ = 8; // titleLabelX
    protected int f_97729_ = 6; // titleLabelY
    protected int f_97730_ = 8; // inventoryLabelX
    protected int f_97731_; // inventoryLabelY
    protected final T f_97732_; // menu
    protected final Component f_169604_; // playerInventoryTitle
    protected Slot f_97734_; // hoveredSlot
    protected int f_97735_; // leftPos
    protected int f_97736_; // topPos
    private boolean isQuickCrafting, skipNextRelease, doubleclick; // a press with an item carried acts on release
    private int quickCraftingButton, quickCraftingType, lastClickButton;
    private final Set<Slot> quickCraftSlots = new LinkedHashSet<>(); // slots a carried stack is dragged over
    private Slot lastClickSlot;
    private long lastClickTime;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7856_() { // init
        this.f_97735_ = (this.width - this.f_97726_) / 2;
        this.f_97736_ = (this.height - this.f_97727_) / 2;
    }

    public int getGuiLeft() { return f_97735_; }
    public int getGuiTop() { return f_97736_; }
    public T m_6262_() { return f_97732_; } // getMenu

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) { // render: background, widgets, slots (hovered slot), labels
        m_7286_(guiGraphics, partialTick, mouseX, mouseY);
        MinecraftForge.EVENT_BUS.post(new ContainerScreenEvent.Render.Background(this, guiGraphics));
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.f_97734_ = null;
        for (Slot slot : f_97732_.f_38839_)
            if (slot.m_6659_() && isHovering(slot, mouseX, mouseY)) this.f_97734_ = slot;
        m_280003_(guiGraphics, mouseX, mouseY);
    }

    protected abstract void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY); // renderBg

    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) { // renderLabels
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0x404040, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0x404040, false);
    }

    protected void m_280072_(GuiGraphics guiGraphics, int mouseX, int mouseY) {} // renderTooltip (no-op)

    protected void m_181908_() {} // containerTick

    @Override
    public void tick() { m_181908_(); }

    private boolean isHovering(Slot slot, double mouseX, double mouseY) {
        double x = mouseX - f_97735_, y = mouseY - f_97736_;
        return x >= slot.f_40220_ - 1 && x < slot.f_40220_ + 17 && y >= slot.f_40221_ - 1 && y < slot.f_40221_ + 17;
    }

    private Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : f_97732_.f_38839_)
            if (slot.m_6659_() && isHovering(slot, mouseX, mouseY)) return slot;
        return null;
    }

    /** The menu slot index, -999 outside the image (drops the carried stack), -1 inside it but on no slot. */
    private int slotId(Slot slot, double mouseX, double mouseY) {
        if (slot != null) return slot.f_40219_;
        boolean outside = mouseX < f_97735_ || mouseY < f_97736_ || mouseX >= f_97735_ + f_97726_ || mouseY >= f_97736_ + f_97727_;
        return outside ? -999 : -1;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        Slot slot = findSlot(mouseX, mouseY);
        long now = System.currentTimeMillis();
        this.doubleclick = lastClickSlot == slot && now - lastClickTime < 250L && lastClickButton == button;
        this.skipNextRelease = false;
        if (button > 2) return true;
        int id = slotId(slot, mouseX, mouseY);
        if (id != -1) {
            if (f_97732_.m_142621_().m_41619_()) {
                if (button == 2) m_6597_(slot, id, button, ClickType.CLONE);
                else m_6597_(slot, id, button, id != -999 && m_96638_() ? ClickType.QUICK_MOVE : id == -999 ? ClickType.THROW : ClickType.PICKUP);
                this.skipNextRelease = true;
            } else {
                this.isQuickCrafting = true;
                this.quickCraftingButton = button;
                this.quickCraftingType = button;
                this.quickCraftSlots.clear();
            }
        }
        this.lastClickSlot = slot;
        this.lastClickTime = now;
        this.lastClickButton = button;
        return true;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { // mouseDragged: a carried stack collects the slots it is dragged over
        Slot slot = findSlot(mouseX, mouseY);
        ItemStack carried = f_97732_.m_142621_();
        // The game also needs canItemQuickReplace and the menu's canDragTo to pass, while here
        // only the count and mayPlace are checked.
        if (isQuickCrafting && slot != null && !carried.m_41619_() && (carried.m_41613_() > quickCraftSlots.size() || quickCraftingType == 2) && slot.m_5857_(carried))
            quickCraftSlots.add(slot);
        return true;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) { // mouseReleased: a press with an item carried puts it down here
        super.m_6348_(mouseX, mouseY, button);
        Slot slot = findSlot(mouseX, mouseY);
        int id = slotId(slot, mouseX, mouseY);
        if (doubleclick && slot != null && button == 0 && f_97732_.m_5882_(ItemStack.f_41583_, slot)) {
            // A Shift double-click does nothing here, where the game quick-moves every matching
            // stack.
            if (!m_96638_()) m_6597_(slot, id, button, ClickType.PICKUP_ALL);
            this.doubleclick = false;
            this.lastClickTime = 0L;
        } else {
            if (isQuickCrafting && quickCraftingButton != button) {
                this.isQuickCrafting = false;
                this.quickCraftSlots.clear();
                this.skipNextRelease = true;
                return true;
            }
            if (skipNextRelease) {
                this.skipNextRelease = false;
                return true;
            }
            if (isQuickCrafting && !quickCraftSlots.isEmpty()) { // QUICK_CRAFT: start, each dragged slot, end (button = type << 2 | header)
                m_6597_(null, -999, quickCraftingType << 2, ClickType.QUICK_CRAFT);
                for (Slot dragged : quickCraftSlots) m_6597_(dragged, -1, quickCraftingType << 2 | 1, ClickType.QUICK_CRAFT);
                m_6597_(null, -999, quickCraftingType << 2 | 2, ClickType.QUICK_CRAFT);
            } else if (!f_97732_.m_142621_().m_41619_() && id != -1) {
                if (button == 2) m_6597_(slot, id, button, ClickType.CLONE);
                else m_6597_(slot, id, button, id != -999 && m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
            }
        }
        if (f_97732_.m_142621_().m_41619_()) this.lastClickTime = 0L;
        this.isQuickCrafting = false;
        this.quickCraftSlots.clear();
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed: Escape/E close, 1-9 and F swap with the hovered slot, Q throws from it
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        // Fixed GLFW key codes stand in for the game's rebindable inventory, hotbar, offhand-swap
        // and drop keys.
        if (keyCode == 69) {
            onClose();
            return true;
        }
        Slot hovered = this.f_97734_;
        if (hovered != null && f_97732_.m_142621_().m_41619_()) {
            int id = hovered.f_40219_;
            if (keyCode >= 49 && keyCode <= 57) m_6597_(hovered, id, keyCode - 49, ClickType.SWAP);
            else if (keyCode == 70) m_6597_(hovered, id, 40, ClickType.SWAP);
        }
        if (hovered != null && hovered.m_6657_() && keyCode == 81)
            m_6597_(hovered, hovered.f_40219_, (modifiers & 2) != 0 ? 1 : 0, ClickType.THROW);
        return true;
    }

    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType type) { // slotClicked: through the game mode
        if (slot != null) slotId = slot.f_40219_;
        this.f_96541_.f_91072_.m_171799_(this.f_97732_.f_38840_, slotId, mouseButton, type, this.f_96541_.f_91074_);
    }

    @Override
    public void onClose() { // onClose: the player closes the container, then the screen goes
        this.f_96541_.f_91074_.m_6915_();
        super.onClose();
    }

    @Override
    public void m_7861_() { // removed
        if (this.f_96541_.f_91074_ != null) this.f_97732_.m_6877_(this.f_96541_.f_91074_);
    }
}
