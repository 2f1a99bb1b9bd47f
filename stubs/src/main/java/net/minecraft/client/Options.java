// Stand-in for net.minecraft.client.Options (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Boolean> operatorItemsTab = new OptionInstance<>(false);

    public OptionInstance<Boolean> m_257871_() { return operatorItemsTab; } // operatorItemsTab
}
