// Stand-in for net.minecraft.client.model.HumanoidModel (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Keeps only the body child, where the game's model also has head, arms and legs.
 */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102810_; // body

    public HumanoidModel(ModelPart root) {
        this.f_102810_ = root.m_171324_("body");
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {} // setupAnim (no animation)

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {} // renderToBuffer (no-op)
}
