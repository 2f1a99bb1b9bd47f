// Stand-in for net.minecraft.world.inventory.DataSlot (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    private int prevValue;

    public abstract int m_6501_(); // get

    public abstract void m_6422_(int value); // set

    public static DataSlot m_39401_() { // standalone
        return new DataSlot() {
            private int value;

            @Override public int m_6501_() { return value; }

            @Override public void m_6422_(int v) { value = v; }
        };
    }

    static DataSlot m_39403_(ContainerData data, int index) { // forContainer
        return new DataSlot() {
            @Override public int m_6501_() { return data.m_6413_(index); }

            @Override public void m_6422_(int v) { data.m_8050_(index, v); }
        };
    }

    boolean m_39409_() { // checkAndClearUpdateFlag
        int v = m_6501_();
        boolean changed = v != prevValue;
        prevValue = v;
        return changed;
    }
}
