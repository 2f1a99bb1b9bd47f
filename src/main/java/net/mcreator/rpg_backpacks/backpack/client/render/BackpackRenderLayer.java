/*
 * Draws the backpack model on a player's back when the player wears a backpack. The texture is
 * chosen from a fixed palette-to-texture map. Rendering stops early when the entity's m_20145_
 * check is true, when no non-empty backpack is worn, or when the palette has no texture. Otherwise
 * the pose stack is pushed, aligned to the player model's body, shifted and turned, the shared
 * model is drawn, and the stack is popped.
 */
package net.mcreator.rpg_backpacks.backpack.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.EnumMap;
import java.util.Map;

import net.mcreator.rpg_backpacks.backpack.BackpackHelper;
import net.mcreator.rpg_backpacks.backpack.BackpackItems;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class BackpackRenderLayer<T extends Player, M extends PlayerModel<T>> extends RenderLayer<T, M> {

	/**
	 * Palettes that are not put into this map come back as null, and render then draws nothing for
	 * that backpack.
	 */
	private static final Map<BackpackItems.Palette, ResourceLocation> TEXTURES = new EnumMap<>(BackpackItems.Palette.class);
	static {
		TEXTURES.put(BackpackItems.Palette.BASE, texture("backpack.png"));
		TEXTURES.put(BackpackItems.Palette.COPPER, texture("backpack_copper.png"));
		TEXTURES.put(BackpackItems.Palette.PHANTOM, texture("backpack_phantom.png"));
		TEXTURES.put(BackpackItems.Palette.NETHERITE, texture("backpack_netherite.png"));
	}

	private static ResourceLocation texture(String fileName) {
		return new ResourceLocation("rpg_backpacks", "textures/entity/" + fileName);
	}

	private final BackpackModel model;

	public BackpackRenderLayer(RenderLayerParent<T, M> renderer, EntityModelSet entityModels) {
		super(renderer);
		// One model instance is built per layer and reused for every player this layer draws.
		this.model = new BackpackModel(entityModels.m_171103_(BackpackModel.LAYER_LOCATION));
	}

	@Override
	public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
		if (entity.m_20145_())
			return;
		// A missing backpack becomes the empty stack, so the single emptiness check below covers
		// both "nothing found" and "found but empty".
		ItemStack backpack = BackpackHelper.getWornBackpack(entity).orElse(ItemStack.f_41583_);
		if (backpack.m_41619_())
			return;
		// paletteOf picks the map key, and the lookup is null for any palette without an entry.
		ResourceLocation texture = TEXTURES.get(BackpackItems.paletteOf(backpack));
		if (texture == null)
			return;

		// Follow the player's body, then offset onto the back.
		poseStack.m_85836_();
		this.m_117386_().f_102810_.m_104299_(poseStack);
		// The shift is applied after the body alignment, so it is measured in the body's frame and
		// moves with it.
		poseStack.m_85837_(-0.252D, -0.85D, 0.38D);
		// Rotate 180 degrees around Y.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(180F));
		// Colour and alpha are all 1.0, so the texture is drawn untinted. The buffer comes from a
		// render type built from the texture chosen above.
		this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(texture)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		poseStack.m_85849_();
	}
}
