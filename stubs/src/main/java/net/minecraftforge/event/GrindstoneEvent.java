// Stand-in for net.minecraftforge.event.GrindstoneEvent (Forge 47): only what ForgeHooks.onGrindstoneChange needs.
package net.minecraftforge.event;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class GrindstoneEvent extends Event {
    private ItemStack output = ItemStack.f_41583_;
    private int xp;

    public ItemStack getOutput() { return output; } // the answered result (empty: no answer)

    public int getXp() { return xp; } // the experience the answer pays

    public void setXp(int xp) { this.xp = xp; } // a listener sets the experience

    // Posted when the grindstone's inputs change; cancelable (then there is no result).
    public static class OnPlaceItem extends GrindstoneEvent {
        public OnPlaceItem(ItemStack top, ItemStack bottom, int xp) {
            this.setXp(xp);
        }
    }
}
