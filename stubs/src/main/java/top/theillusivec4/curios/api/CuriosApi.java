// Stand-in for top.theillusivec4.curios.api.CuriosApi (Curios API): only what the mod calls.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    /**
     * Any entity gets an inventory here; Curios returns empty without slots.
     */
    public static synchronized LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity livingEntity) {
        ICuriosItemHandler inv = INVENTORIES.computeIfAbsent(livingEntity, e -> new ICuriosItemHandler());
        return LazyOptional.of(() -> inv);
    }
}
