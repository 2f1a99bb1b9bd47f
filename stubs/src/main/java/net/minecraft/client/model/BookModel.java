// Stand-in for net.minecraft.client.model.BookModel (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;

/**
 * setupAnim moves no pages, unlike the game's book, and rendering goes to the root part.
 */
public class BookModel extends Model {
    private final ModelPart root;

    public BookModel(ModelPart root) {
        this.root = root;
    }

    public void m_102292_(float time, float rightPageFlip, float leftPageFlip, float openness) {} // setupAnim (no-op)

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) { // renderToBuffer
        root.m_104306_(pose, buffer, light, overlay, r, g, b, a);
    }
}
