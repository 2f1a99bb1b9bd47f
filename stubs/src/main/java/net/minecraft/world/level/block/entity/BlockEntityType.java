// Stand-in for net.minecraft.world.level.block.entity.BlockEntityType (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T> {
    public static final BlockEntityType<BannerBlockEntity> f_58935_ = new BlockEntityType<>("minecraft:banner"); // BANNER

    final String id;

    BlockEntityType(String id) {
        this.id = id;
    }

    // Stand-in helper: the registry id, written as "id" into an item's BlockEntityTag.
    public String standinId() {
        return id;
    }
}
