// Stand-in for net.minecraftforge.client.event.EntityRenderersEvent (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    /** Layer definitions go into Minecraft's EntityModelSet, where bakeLayer finds them. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        /**
         * Calls the supplier at once and registers the result in Minecraft's model set, whereas
         * Forge collects the suppliers and adds them when models load.
         */
        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> supplier) {
            Minecraft.m_91087_().m_167973_().register(layer, supplier.get());
        }
    }

    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, LivingEntityRenderer<?, ?>> skins;
        private final EntityModelSet entityModels;

        public AddLayers(Map<String, LivingEntityRenderer<?, ?>> skins, EntityModelSet entityModels) {
            this.skins = skins;
            this.entityModels = entityModels;
        }

        /** Stand-in: with the two player skin renderers, "default" and "slim". */
        public AddLayers(EntityModelSet entityModels) {
            this(playerSkins(), entityModels);
        }

        /**
         * Both skins here bake a mesh with only a body cube on a 64 by 64 texture, not the game's
         * full player model layers.
         */
        private static Map<String, LivingEntityRenderer<?, ?>> playerSkins() {
            MeshDefinition mesh = new MeshDefinition();
            mesh.m_171576_().m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
            LayerDefinition layer = LayerDefinition.m_171565_(mesh, 64, 64);
            Map<String, LivingEntityRenderer<?, ?>> skins = new LinkedHashMap<>();
            skins.put("default", new LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>(new PlayerModel<>(layer.bakeRoot(), false)));
            skins.put("slim", new LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>(new PlayerModel<>(layer.bakeRoot(), true)));
            return skins;
        }

        public Set<String> getSkins() { return skins.keySet(); }

        @SuppressWarnings("unchecked")
        public <R extends LivingEntityRenderer<?, ?>> R getSkin(String name) { return (R) skins.get(name); }

        public EntityModelSet getEntityModels() { return entityModels; }
    }
}
