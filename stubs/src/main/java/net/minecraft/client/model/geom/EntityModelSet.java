// Stand-in for net.minecraft.client.model.geom.EntityModelSet (Minecraft 1.20.1 / Forge 47): only what the mod calls. Bakes registered layer definitions into ModelPart trees.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    public EntityModelSet() {
        // The two vanilla layers the mod bakes: the enchanting book and the banner (its "flag" part).
        register(ModelLayers.f_171271_, LayerDefinition.m_171565_(new MeshDefinition(), 64, 32));
        MeshDefinition banner = new MeshDefinition();
        banner.m_171576_().m_171599_("flag", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-10.0F, 0.0F, -2.0F, 20.0F, 40.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        register(ModelLayers.f_171264_, LayerDefinition.m_171565_(banner, 64, 64));
    }

    public void register(ModelLayerLocation layer, LayerDefinition definition) { roots.put(layer, definition); } // stand-in: RegisterLayerDefinitions feeds this

    public ModelPart m_171103_(ModelLayerLocation layer) { // bakeLayer
        LayerDefinition definition = roots.get(layer);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
        return definition.bakeRoot();
    }
}
