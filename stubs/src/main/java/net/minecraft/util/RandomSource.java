// Stand-in for net.minecraft.util.RandomSource (Minecraft 1.20.1 / Forge 47): a random source; seeded ones
// use the same linear congruential generator as the game's legacy source (java.util.Random).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { // create (unseeded)
        return m_216335_(new Random().nextLong());
    }

    static RandomSource m_216335_(long seed) { // create (seeded)
        Random r = new Random(seed);
        return new RandomSource() {
            public int m_188502_() { return r.nextInt(); }
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public float m_188501_() { return r.nextFloat(); }
        };
    }

    int m_188502_(); // nextInt

    int m_188503_(int bound); // nextInt in [0, bound)

    float m_188501_(); // nextFloat in [0, 1)
}
