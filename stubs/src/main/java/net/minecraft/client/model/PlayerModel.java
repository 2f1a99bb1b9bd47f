// Stand-in for net.minecraft.client.model.PlayerModel (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
    }
}
