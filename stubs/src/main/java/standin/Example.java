// Example run on the stand-in host (README's start command): loads the mod, wears a copper backpack,
// presses B, and places an item into the grid by clicking the backpack screen.
package standin;

import net.mcreator.rpg_backpacks.backpack.BackpackHelper;
import net.mcreator.rpg_backpacks.backpack.capability.BackpackCapabilityHandler;
import net.mcreator.rpg_backpacks.backpack.client.BackpackScreen;
import net.mcreator.rpg_backpacks.backpack.client.ThingsAndWingsKeyMappings;
import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.mcreator.rpg_backpacks.init.RpgBackpacksModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class Example {
    public static void main(String[] args) throws Exception {
        Host.start();
        Host.serverPlayer.getCapability(BackpackCapabilityHandler.BACKPACK_SLOT)
                .ifPresent(slot -> slot.setBackpack(new ItemStack(RpgBackpacksModItems.COPPER_BACKPACK.get())));
        ThingsAndWingsKeyMappings.OPEN_BACKPACK.click();
        Host.tick();
        Minecraft mc = Minecraft.m_91087_();
        BackpackMenu menu = ((BackpackScreen) mc.f_91080_).m_6262_();
        System.out.println("screen: " + mc.f_91080_.getClass().getSimpleName());
        System.out.println("grid: " + menu.getGrid().getColumns() + " x " + menu.getGrid().getMaxRows());
        Host.serverPlayer.f_36096_.m_142503_(new ItemStack(Items.f_42516_, 16));
        Host.serverPlayer.f_36096_.m_38946_();
        BackpackScreen screen = (BackpackScreen) mc.f_91080_;
        mc.mouseClicked(screen.getGuiLeft() + 16, screen.getGuiTop() + 26, 0);
        mc.mouseReleased(screen.getGuiLeft() + 16, screen.getGuiTop() + 26, 0);
        for (var e : ((BackpackMenu) Host.serverPlayer.f_36096_).getGrid().getEntries())
            System.out.println("grid entry: " + e.stack + " at (" + e.x + "," + e.y + ")");
        System.out.println("worn: " + BackpackHelper.getWornBackpack(Host.serverPlayer).map(ItemStack::toString).orElse("none"));
    }
}
