// Stand-in for net.minecraft.client.renderer.blockentity.BannerRenderer (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.datafixers.util.Pair;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.Material;
import net.minecraft.core.Holder;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerPattern;

public class BannerRenderer {
    /**
     * Draws nothing here, whereas the game renders the flag with its base material and every
     * pattern layer.
     */
    public static void m_112065_(PoseStack pose, MultiBufferSource buffer, int light, int overlay, ModelPart flag, Material base, boolean banner, List<Pair<Holder<BannerPattern>, DyeColor>> patterns) {} // renderPatterns (no-op)
}
