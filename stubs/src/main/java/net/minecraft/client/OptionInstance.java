// Stand-in for net.minecraft.client.OptionInstance (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client;

public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public T m_231551_() { return value; } // get
}
