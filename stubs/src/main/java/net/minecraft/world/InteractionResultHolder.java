// Stand-in for net.minecraft.world.InteractionResultHolder (Minecraft 1.20.1): the result of using an item.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private InteractionResultHolder(boolean success, T object) {
    }

    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean clientSide) { // sidedSuccess
        return new InteractionResultHolder<>(true, object);
    }

    public static <T> InteractionResultHolder<T> m_19098_(T object) { // pass
        return new InteractionResultHolder<>(false, object);
    }
}
