/*
 * Defines a fixed mesh for a worn backpack. createBodyLayer builds one root part named Backpack_1
 * with two boxes and a tilted child part, cube_r1, with two more boxes, all on a 64 by 64 texture
 * sheet. The constructor keeps that named part from the baked root that BackpackRenderLayer
 * supplies. The render override draws only that part. The animation override is empty, so the
 * model's placement comes entirely from the transforms the caller has already pushed.
 */
package net.mcreator.rpg_backpacks.backpack.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class BackpackModel extends EntityModel<Player> {

	/**
	 * BackpackRenderLayer passes this key to its entity model set to obtain the root that the
	 * constructor receives.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("rpg_backpacks", "backpack"), "main");
	private final ModelPart backpack;

	public BackpackModel(ModelPart root) {
		// The name has to match the part added in createBodyLayer. The child cube_r1 is reached
		// through this part and is not stored on its own.
		this.backpack = root.m_171324_("Backpack_1");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		PartDefinition Backpack_1 = partdefinition.m_171599_("Backpack_1", CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171488_(-8.0F, -11.0F, -1.0F, 8.0F, 11.0F, 5.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 16).m_171488_(-7.925F, -11.25F, -1.5F, 7.85F, 5.0F, 5.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 24.0F, 0.0F));
		// The child's pose is relative to Backpack_1, so its offset of -9 on x puts its boxes at x
		// -9..-8 and 0..1. These flank the main box, which spans -8..0. Rotating about X leaves
		// those x ranges unchanged.
		Backpack_1.m_171599_("cube_r1", CubeListBuilder.m_171558_()
				.m_171514_(26, 0).m_171488_(0.0F, -11.0F, -1.0F, 1.0F, 11.0F, 6.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 26).m_171488_(9.0F, -11.0F, -1.0F, 1.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-9.0F, -2.0F, 0.75F, -0.3927F, 0.0F, 0.0F));

		// The UV origins above, (0,0), (0,16), (26,0) and (0,26), are laid out on this 64 by 64
		// sheet, and every texture in BackpackRenderLayer is sampled against it.
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(Player entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Static model; the render layer positions it
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Rendering the root part also draws its child cube_r1, so one call covers all four boxes.
		backpack.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
