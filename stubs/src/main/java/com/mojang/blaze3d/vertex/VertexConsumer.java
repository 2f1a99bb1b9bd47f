// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer NONE = new VertexConsumer() {}; // stand-in: the sink every no-op buffer hands out
}
