// Stand-in for top.theillusivec4.curios.api.SlotResult (Curios API): only what the mod calls.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

public record SlotResult(ItemStack stack) { // the stack in the curio slot
}
