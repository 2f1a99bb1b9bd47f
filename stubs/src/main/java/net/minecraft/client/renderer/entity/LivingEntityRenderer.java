// Stand-in for net.minecraft.client.renderer.entity.LivingEntityRenderer (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> implements RenderLayerParent<T, M> {
    protected final M model;
    public final List<RenderLayer<T, M>> layers = new ArrayList<>(); // layers (public: tests read and run them)

    public LivingEntityRenderer(M model) {
        this.model = model;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); } // addLayer

    @Override
    public M getModel() { return model; }
}
