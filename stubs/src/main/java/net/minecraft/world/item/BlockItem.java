// Stand-in for net.minecraft.world.item.BlockItem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block m_40614_() { // getBlock
        return block;
    }

    public static CompoundTag m_186336_(ItemStack stack) { // getBlockEntityData (null when none)
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128425_("BlockEntityTag", 10) ? tag.m_128469_("BlockEntityTag") : null;
    }

    public static void m_186338_(ItemStack stack, BlockEntityType<?> type, CompoundTag data) { // setBlockEntityData
        if (data.m_128456_()) {
            stack.m_41749_("BlockEntityTag");
        } else {
            // Stores a copy with the id added and leaves data untouched, whereas the game writes
            // the id into data itself and stores that tag.
            CompoundTag copy = data.m_6426_();
            copy.m_128359_("id", type.standinId());
            stack.m_41784_().m_128365_("BlockEntityTag", copy);
        }
    }
}
