// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import standin.Host;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_(); // slots
    public final int f_38840_; // containerId
    private final MenuType<?> menuType;
    private final NonNullList<ItemStack> lastSlots = NonNullList.m_122779_();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<Integer> remoteDataSlots = new ArrayList<>();
    private final List<ContainerListener> listeners = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    private boolean sentAll;
    private int quickcraftType = -1;
    private int quickcraftStatus;
    private final Set<Slot> quickcraftSlots = new LinkedHashSet<>();

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { // getType
        return menuType;
    }

    protected Slot m_38897_(Slot slot) { // addSlot
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot slot) { // addDataSlot
        dataSlots.add(slot);
        remoteDataSlots.add(0);
        return slot;
    }

    protected void m_38884_(ContainerData data) { // addDataSlots
        for (int i = 0; i < data.m_6499_(); i++) m_38895_(DataSlot.m_39403_(data, i));
    }

    public void m_38893_(ContainerListener listener) { // addSlotListener
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            m_38946_();
        }
    }

    public void m_38943_(ContainerListener listener) { // removeSlotListener
        listeners.remove(listener);
    }

    public Slot m_38853_(int index) { // getSlot
        return f_38839_.get(index);
    }

    public ItemStack m_142621_() { // getCarried
        return carried;
    }

    public void m_142503_(ItemStack stack) { // setCarried
        carried = stack;
    }

    public void m_182406_(int slot, ItemStack stack) { // setItem (as a slot packet does on the client)
        m_38853_(slot).m_5852_(stack);
    }

    public void m_7511_(int id, int value) { // setData (as a data packet does on the client)
        dataSlots.get(id).m_6422_(value);
    }

    /**
     * broadcastChanges: tells the listeners about changed slots and data slots; on the server player's
     * menu also mirrors slots, carried stack and data slots (as shorts) into the client menu with the same id.
     */
    public void m_38946_() {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack stack = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(lastSlots.get(i), stack)) {
                ItemStack copy = stack.m_41777_();
                lastSlots.set(i, copy);
                for (ContainerListener l : new ArrayList<>(listeners)) l.m_7934_(this, i, copy);
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            DataSlot d = dataSlots.get(i);
            if (d.m_39409_()) for (ContainerListener l : new ArrayList<>(listeners)) l.m_142153_(this, i, d.m_6501_());
        }
        mirrorToClient();
    }

    private void mirrorToClient() {
        ServerPlayer sp = Host.serverPlayer;
        if (sp == null || Host.localPlayer == null || (sp.f_36096_ != this && sp.f_36095_ != this)) return;
        Player lp = Host.localPlayer;
        AbstractContainerMenu client = f_38840_ == 0 ? lp.f_36095_ : lp.f_36096_;
        if (client == null || client == this || client.f_38840_ != f_38840_) return;
        for (int i = 0; i < f_38839_.size() && i < client.f_38839_.size(); i++) {
            ItemStack stack = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(stack, client.f_38839_.get(i).m_7993_())) client.m_182406_(i, stack.m_41777_());
        }
        if (!ItemStack.m_41728_(carried, client.carried)) client.m_142503_(carried.m_41777_());
        for (int i = 0; i < dataSlots.size() && i < client.dataSlots.size(); i++) {
            int value = dataSlots.get(i).m_6501_();
            if (!sentAll || remoteDataSlots.get(i) != value) {
                remoteDataSlots.set(i, value);
                client.m_7511_(i, (short) value);
            }
        }
        sentAll = true;
    }

    public void m_150429_() { // sendAllDataToRemote
        sentAll = false;
        mirrorToClient();
    }

    public boolean m_5882_(ItemStack carried, Slot slot) { // canTakeItemForPickAll
        return true;
    }

    public boolean m_6366_(Player player, int id) { // clickMenuButton
        return false;
    }

    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack

    public abstract boolean m_6875_(Player player); // stillValid

    public void m_6199_(Container container) { // slotsChanged
        m_38946_();
    }

    public void m_6877_(Player player) { // removed: the carried stack goes back to the player
        // The game drops the carried stack instead when the player is dead or has disconnected;
        // this stub always puts it back in the inventory.
        if (player instanceof ServerPlayer && !carried.m_41619_()) {
            player.m_150109_().m_150079_(carried);
            carried = ItemStack.f_41583_;
        }
    }

    protected void m_150411_(Player player, Container container) { // clearContainer: items back to the player (server)
        // The game drops each item instead when the player is dead or has disconnected; this stub
        // only places them back, and only for a server player.
        if (!(player instanceof ServerPlayer)) return;
        for (int i = 0; i < container.m_6643_(); i++) player.m_150109_().m_150079_(container.m_8016_(i));
    }

    /** moveItemStackTo: merges into matching stacks, then into the first empty slot that takes it. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.m_41753_()) {
            while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
                Slot slot = f_38839_.get(i);
                ItemStack here = slot.m_7993_();
                if (!here.m_41619_() && ItemStack.m_150942_(stack, here)) {
                    int total = here.m_41613_() + stack.m_41613_();
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    if (total <= max) {
                        stack.m_41764_(0);
                        here.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (here.m_41613_() < max) {
                        stack.m_41774_(max - here.m_41613_());
                        here.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.m_41619_()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_269060_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_6641_())));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }

    /** clicked: the game's click handling (PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL). */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // The game runs this handling inside a wrapper that turns any exception into a crash
        // report naming the menu and slot; here exceptions pass up unchanged.
        Inventory inventory = player.m_150109_();
        if (clickType == ClickType.QUICK_CRAFT) {
            quickCraft(slotId, button, player);
        } else if (quickcraftStatus != 0) {
            resetQuickCraft();
        } else if ((clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) && (button == 0 || button == 1)) {
            boolean primary = button == 0;
            if (slotId == -999) {
                if (!carried.m_41619_()) {
                    if (primary) {
                        player.m_36176_(carried, true);
                        carried = ItemStack.f_41583_;
                    } else {
                        player.m_36176_(carried.m_41620_(1), true);
                    }
                }
            } else if (clickType == ClickType.QUICK_MOVE) {
                if (slotId < 0) return;
                Slot slot = f_38839_.get(slotId);
                if (!slot.m_8010_(player)) return;
                ItemStack moved = m_7648_(player, slotId);
                while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved)) moved = m_7648_(player, slotId);
            } else {
                if (slotId < 0) return;
                Slot slot = f_38839_.get(slotId);
                ItemStack here = slot.m_7993_();
                ItemStack held = carried;
                // The game first offers this click to the stacks' overrideStackedOnOther and
                // overrideOtherStackedOnMe, and Forge posts its stacked-on event, before the steps
                // below; this stub skips all of that, so item behaviours that react to one stack
                // being clicked onto another never run here.
                if (here.m_41619_()) {
                    if (!held.m_41619_()) carried = slot.m_150656_(held, primary ? held.m_41613_() : 1);
                } else if (slot.m_8010_(player)) {
                    if (held.m_41619_()) {
                        int n = primary ? here.m_41613_() : (here.m_41613_() + 1) / 2;
                        Optional<ItemStack> taken = slot.m_150641_(n, Integer.MAX_VALUE, player);
                        taken.ifPresent(s -> {
                            carried = s;
                            slot.m_142406_(player, s);
                        });
                    } else if (slot.m_5857_(held)) {
                        if (ItemStack.m_150942_(here, held)) {
                            carried = slot.m_150656_(held, primary ? held.m_41613_() : 1);
                        } else if (held.m_41613_() <= slot.m_5866_(held)) {
                            carried = here;
                            slot.m_269060_(held);
                        }
                    } else if (ItemStack.m_150942_(here, held)) {
                        Optional<ItemStack> taken = slot.m_150641_(here.m_41613_(), held.m_41741_() - held.m_41613_(), player);
                        taken.ifPresent(s -> {
                            held.m_41769_(s.m_41613_());
                            slot.m_142406_(player, s);
                        });
                    }
                }
                slot.m_6654_();
            }
        } else if (clickType == ClickType.SWAP) {
            Slot slot = f_38839_.get(slotId);
            ItemStack fromInv = inventory.m_8020_(button);
            ItemStack here = slot.m_7993_();
            if (fromInv.m_41619_() && here.m_41619_()) return;
            if (fromInv.m_41619_()) {
                if (slot.m_8010_(player)) {
                    inventory.m_6836_(button, here);
                    slot.m_6405_(here.m_41613_());
                    slot.m_269060_(ItemStack.f_41583_);
                    slot.m_142406_(player, here);
                }
            } else if (here.m_41619_()) {
                if (slot.m_5857_(fromInv)) {
                    int max = slot.m_5866_(fromInv);
                    if (fromInv.m_41613_() > max) {
                        slot.m_269060_(fromInv.m_41620_(max));
                    } else {
                        inventory.m_6836_(button, ItemStack.f_41583_);
                        slot.m_269060_(fromInv);
                    }
                }
            } else if (slot.m_8010_(player) && slot.m_5857_(fromInv)) {
                int max = slot.m_5866_(fromInv);
                if (fromInv.m_41613_() > max) {
                    slot.m_269060_(fromInv.m_41620_(max));
                    slot.m_142406_(player, here);
                    if (!inventory.m_36054_(here)) player.m_36176_(here, true);
                } else {
                    inventory.m_6836_(button, here);
                    slot.m_269060_(fromInv);
                    slot.m_142406_(player, here);
                }
            }
        } else if (clickType == ClickType.CLONE && player.m_150110_().f_35937_ && carried.m_41619_() && slotId >= 0) {
            Slot slot = f_38839_.get(slotId);
            if (slot.m_6657_()) carried = slot.m_7993_().m_255036_(slot.m_7993_().m_41741_());
        } else if (clickType == ClickType.THROW && carried.m_41619_() && slotId >= 0) {
            Slot slot = f_38839_.get(slotId);
            int n = button == 0 ? 1 : slot.m_7993_().m_41613_();
            player.m_36176_(slot.m_150647_(n, Integer.MAX_VALUE, player), true);
        } else if (clickType == ClickType.PICKUP_ALL && slotId >= 0) {
            Slot clickedSlot = f_38839_.get(slotId);
            ItemStack held = carried;
            if (!held.m_41619_() && (!clickedSlot.m_6657_() || !clickedSlot.m_8010_(player))) {
                int first = button == 0 ? 0 : f_38839_.size() - 1;
                int step = button == 0 ? 1 : -1;
                for (int pass = 0; pass < 2; pass++) {
                    for (int j = first; j >= 0 && j < f_38839_.size() && held.m_41613_() < held.m_41741_(); j += step) {
                        Slot slot = f_38839_.get(j);
                        if (slot.m_6657_() && canItemQuickReplace(slot, held, true) && slot.m_8010_(player) && m_5882_(held, slot)) {
                            ItemStack here = slot.m_7993_();
                            if (pass != 0 || here.m_41613_() != here.m_41741_()) {
                                held.m_41769_(slot.m_150647_(here.m_41613_(), held.m_41741_() - held.m_41613_(), player).m_41613_());
                            }
                        }
                    }
                }
            }
        }
    }

    private void quickCraft(int slotId, int button, Player player) {
        int previous = quickcraftStatus;
        quickcraftStatus = button & 3;
        if ((previous != 1 || quickcraftStatus != 2) && previous != quickcraftStatus) {
            resetQuickCraft();
        } else if (carried.m_41619_()) {
            resetQuickCraft();
        } else if (quickcraftStatus == 0) {
            quickcraftType = button >> 2 & 3;
            if (quickcraftType == 0 || quickcraftType == 1 || quickcraftType == 2 && player.m_150110_().f_35937_) {
                quickcraftStatus = 1;
                quickcraftSlots.clear();
            } else {
                resetQuickCraft();
            }
        } else if (quickcraftStatus == 1) {
            Slot slot = f_38839_.get(slotId);
            // The game also asks the menu's canDragTo for each slot, here and again when the
            // stacks are placed, so a menu can refuse drag targets; this stub has no such check.
            if (canItemQuickReplace(slot, carried, true) && slot.m_5857_(carried)
                    && (quickcraftType == 2 || carried.m_41613_() > quickcraftSlots.size())) {
                quickcraftSlots.add(slot);
            }
        } else if (quickcraftStatus == 2) {
            if (!quickcraftSlots.isEmpty()) {
                if (quickcraftSlots.size() == 1) {
                    int only = quickcraftSlots.iterator().next().f_40219_;
                    int type = quickcraftType;
                    resetQuickCraft();
                    m_150399_(only, type, ClickType.PICKUP, player);
                    return;
                }
                ItemStack source = carried.m_41777_();
                if (source.m_41619_()) {
                    resetQuickCraft();
                    return;
                }
                int left = carried.m_41613_();
                for (Slot slot : quickcraftSlots) {
                    ItemStack held = carried;
                    if (canItemQuickReplace(slot, held, true) && slot.m_5857_(held)
                            && (quickcraftType == 2 || held.m_41613_() >= quickcraftSlots.size())) {
                        int had = slot.m_6657_() ? slot.m_7993_().m_41613_() : 0;
                        int max = Math.min(source.m_41741_(), slot.m_5866_(source));
                        int per = switch (quickcraftType) {
                            case 0 -> source.m_41613_() / quickcraftSlots.size();
                            case 1 -> 1;
                            case 2 -> source.m_41741_();
                            default -> source.m_41613_();
                        };
                        int count = Math.min(per + had, max);
                        left -= count - had;
                        slot.m_269060_(source.m_255036_(count));
                    }
                }
                source.m_41764_(left);
                carried = source;
            }
            resetQuickCraft();
        } else {
            resetQuickCraft();
        }
    }

    private void resetQuickCraft() {
        quickcraftStatus = 0;
        quickcraftSlots.clear();
    }

    private static boolean canItemQuickReplace(Slot slot, ItemStack stack, boolean sizeMatters) { // canItemQuickReplace
        boolean empty = slot == null || !slot.m_6657_();
        if (!empty && ItemStack.m_150942_(stack, slot.m_7993_())) {
            return slot.m_7993_().m_41613_() + (sizeMatters ? 0 : stack.m_41613_()) <= stack.m_41741_();
        }
        return empty;
    }
}
