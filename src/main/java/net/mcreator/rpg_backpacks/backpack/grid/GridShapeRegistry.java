package net.mcreator.rpg_backpacks.backpack.grid;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorStandItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MinecartItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.block.ShulkerBoxBlock;

/**
 * Decides which grid shape an item takes in the backpack. The mod's
 * {@code grid_shape_*} item tags are checked first; otherwise the shape
 * falls back to rules based on vanilla tags and item classes, and anything
 * unmatched occupies a single cell.
 */
public class GridShapeRegistry {
    public static final TagKey<Item> SHAPE_1X1 = tag("grid_shape_1x1");
    public static final TagKey<Item> SHAPE_1X2 = tag("grid_shape_1x2");
    public static final TagKey<Item> SHAPE_2X1 = tag("grid_shape_2x1");
    public static final TagKey<Item> SHAPE_2X2 = tag("grid_shape_2x2");

    private static TagKey<Item> tag(String name) {
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("rpg_backpacks", name));
    }

    public static Shape shapeOf(ItemStack stack) {
        // First match wins. An item in several shape tags takes the earliest, so 1x1 beats 2x2,
        // and tags beat every class rule below.
        if (stack.m_204117_(SHAPE_1X1)) return Shape.fixed(1, 1);
        // Rotation 0 is the vertical 1×2 pose and rotation 2 the horizontal 2×1 pose.
        if (stack.m_204117_(SHAPE_1X2)) return Shape.rotatable(0, false, -90f);
        if (stack.m_204117_(SHAPE_2X1)) return Shape.rotatable(2, false, -90f);
        if (stack.m_204117_(SHAPE_2X2)) return Shape.fixed(2, 2);
        Item item = stack.m_41720_();
        // Vertical pose, drawn larger.
        if (item instanceof ShieldItem
                || item instanceof ArmorStandItem
                || stack.m_204117_(ItemTags.f_13191_)
                || stack.m_204117_(ItemTags.f_13179_)) return Shape.rotatable(0, false, 0f, 1.4f);
        // Horizontal pose.
        if (stack.m_204117_(ItemTags.f_13146_)
                || item instanceof MinecartItem
                || stack.m_204117_(ItemTags.f_13155_)
                || stack.m_204117_(ItemTags.f_215864_)) return Shape.rotatable(2, false, -90f);
        // Tools and weapons rest diagonally and may use the diagonal poses.
        if (item instanceof DiggerItem
                || item instanceof SwordItem
                || item instanceof BowItem
                || item instanceof CrossbowItem
                || item instanceof TridentItem
                || item instanceof TieredItem) return Shape.rotatable(1, true, -45f);
        if (item instanceof ArmorItem
                || item instanceof ElytraItem
                || item == Items.f_42108_
                || item == Items.f_42747_) return Shape.fixed(2, 2);
        if (item instanceof BlockItem blockItem && blockItem.m_40614_() instanceof ShulkerBoxBlock) return Shape.fixed(2, 2);
        // Every unmatched item takes a single cell.
        return Shape.fixed(1, 1);
    }

    /**
     * The item's footprint width on the board grid.
     */
    public static int width(ItemStack stack) {
        // Recomputes the shape on every call. For rotatable shapes this is the default-rotation
        // footprint, not an entry's current rotation.
        return shapeOf(stack).width();
    }

    /**
     * The item's footprint height on the board grid.
     */
    public static int height(ItemStack stack) {
        return shapeOf(stack).height();
    }

    /**
     * A grid shape: footprint plus rotation behaviour and icon pose data.
     * Fixed shapes use rotation -1; rotatable shapes take their footprint
     * from {@link GridEntry#boundsFor} at {@code defaultRotation}.
     */
    public record Shape(int width, int height, boolean rotatable, int defaultRotation, boolean diagonalCapable, float angleOffsetDegrees, float sizeMultiplier) {
        public static Shape fixed(int w, int h) {
            // Rotation -1 makes GridEntry fill the whole w×h rectangle.
            return new Shape(w, h, false, -1, false, 0f, 1f);
        }

        public static Shape rotatable(int defaultRotation, boolean diagonalCapable, float angleOffsetDegrees) {
            return rotatable(defaultRotation, diagonalCapable, angleOffsetDegrees, 1f);
        }

        public static Shape rotatable(int defaultRotation, boolean diagonalCapable, float angleOffsetDegrees, float sizeMultiplier) {
            // The base size is ignored for non-negative rotations. A negative defaultRotation
            // would give a 0×0 footprint.
            int[] bounds = GridEntry.boundsFor(0, 0, defaultRotation);
            return new Shape(bounds[0], bounds[1], true, defaultRotation, diagonalCapable, angleOffsetDegrees, sizeMultiplier);
        }
    }
}
