// Stand-in for net.minecraft.client.model.geom.builders.PartDefinition (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

/**
 * Unlike the game's part definition, this one keeps no cubes.
 */
public class PartDefinition {
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(PartPose pose) {
        this.pose = pose;
    }

    /**
     * The cube list is ignored here; the game builds the child's cubes from it.
     */
    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) { // addOrReplaceChild
        PartDefinition child = new PartDefinition(pose);
        children.put(name, child);
        return child;
    }

    ModelPart bake(int texWidth, int texHeight) {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.bake(texWidth, texHeight)));
        ModelPart part = new ModelPart(baked);
        // Only y and xRot are carried over, while the game's bake loads the whole pose, all three
        // offsets and rotations.
        part.f_104201_ = pose.y;
        part.f_104203_ = pose.xRot;
        return part;
    }
}
