// Stand-in for top.theillusivec4.curios.api.type.capability.ICuriosItemHandler (Curios API): one entity's curio slots.
package top.theillusivec4.curios.api.type.capability;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;

public class ICuriosItemHandler {
    private final Map<String, List<ItemStack>> curios = new LinkedHashMap<>(); // slot type -> stacks

    /**
     * Any slot type and index work here, padding with empty stacks; Curios only has slots its
     * configuration defines.
     */
    public void setStackInSlot(String identifier, int index, ItemStack stack) { // host/tests put a curio on
        List<ItemStack> stacks = curios.computeIfAbsent(identifier, k -> new ArrayList<>());
        while (stacks.size() <= index)
            stacks.add(ItemStack.f_41583_);
        stacks.set(index, stack);
    }

    public Optional<SlotResult> findFirstCurio(Item item) {
        for (Map.Entry<String, List<ItemStack>> e : curios.entrySet())
            for (int i = 0; i < e.getValue().size(); i++)
                if (e.getValue().get(i).m_150930_(item))
                    return Optional.of(new SlotResult(e.getValue().get(i)));
        return Optional.empty();
    }
}
