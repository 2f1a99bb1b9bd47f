// Stand-in for net.minecraftforge.registries.RegistryObject (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements java.util.function.Supplier<T> {
    private final ResourceLocation id;
    T value; // filled by DeferredRegister when the registry event runs

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public T get() {
        if (value == null)
            throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public ResourceLocation getId() {
        return id;
    }
}
