// Stand-in for net.minecraft.world.inventory.MenuType (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
    private final MenuSupplier<T> constructor;

    /**
     * The game's constructor also takes a FeatureFlagSet; this stub has no feature flags.
     */
    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    public T m_39985_(int containerId, Inventory inventory) { // create
        return constructor.create(containerId, inventory);
    }

    @Override
    public T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) { // Forge: create from the opening buffer
        return constructor instanceof IContainerFactory<T> factory
                ? factory.create(containerId, inventory, extraData)
                : m_39985_(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
