package net.mcreator.rpg_backpacks.backpack.grid;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * One entry on the backpack grid: a stack placed at a top-left cell, with a
 * base size and a rotation. A negative rotation means the entry fills its
 * whole {@code width}×{@code height} rectangle; otherwise the occupied cells
 * come from the rotation's fixed two-cell pattern.
 */
public class GridEntry {
    /**
     * Top-left cell of the footprint. For the rising diagonal (rotation 1) this cell is not itself
     * occupied.
     */
    public final int x;
    public final int y;
    /** Base width in cells, used when the rotation is negative. */
    public final int width;
    /** Base height in cells, used when the rotation is negative. */
    public final int height;
    /** Rotation index (taken modulo 4), or negative for a fixed rectangular shape. */
    public final int rotation;
    /**
     * The only mutable field; position, size and rotation are fixed once the entry is made.
     */
    public ItemStack stack;

    public GridEntry(int x, int y, int width, int height, int rotation, ItemStack stack) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.stack = stack;
    }

    /**
     * Cell offsets {@code {dx, dy}} from the shape's top-left cell for the
     * given rotation; a negative rotation yields every cell of the
     * {@code width}×{@code height} rectangle, row by row.
     */
    public static int[][] offsetsFor(int width, int height, int rotation) {
        if (rotation < 0) {
            // A 2×3 rectangle gives 6 offsets: {0,0},{1,0},{0,1},{1,1},{0,2},{1,2}. A zero width
            // or height gives no cells.
            int[][] out = new int[width * height][];
            int i = 0;
            for (int ly = 0; ly < height; ly++)
                for (int lx = 0; lx < width; lx++)
                    out[i++] = new int[] {lx, ly};
            return out;
        }
        // Negative rotations have already returned, so the remainder is 0-3. Rotations 4 and 5
        // wrap to 0 and 1.
        return switch (rotation % 4) {
            case 0 -> new int[][] {{0, 0}, {0, 1}}; // vertical
            case 1 -> new int[][] {{0, 1}, {1, 0}}; // diagonal, rising
            case 2 -> new int[][] {{0, 0}, {1, 0}}; // horizontal
            default -> new int[][] {{0, 0}, {1, 1}}; // diagonal, falling
        };
    }

    /** The footprint size {@code {width, height}} for the rotation; {@code {baseWidth, baseHeight}} when negative. */
    public static int[] boundsFor(int baseWidth, int baseHeight, int rotation) {
        if (rotation < 0) return new int[] {baseWidth, baseHeight};
        // Each footprint is the smallest box around the two cells from offsetsFor for the same
        // rotation. Keep the two switches in step.
        return switch (rotation % 4) {
            case 0 -> new int[] {1, 2}; // vertical pose
            case 2 -> new int[] {2, 1}; // horizontal pose
            default -> new int[] {2, 2}; // diagonal poses
        };
    }

    /** This entry's cells, relative to its top-left cell. */
    public int[][] cellOffsets() {
        return offsetsFor(width, height, rotation);
    }

    /** Every absolute {@code {x, y}} cell this entry occupies, in its current rotation. */
    public List<int[]> cells() {
        List<int[]> result = new ArrayList<>();
        // Recomputed with new arrays on every call. occupies and touchesRow pay this each time.
        for (int[] off : cellOffsets()) result.add(new int[] {x + off[0], y + off[1]});
        return result;
    }

    public boolean occupies(int cx, int cy) {
        for (int[] cell : cells()) if (cell[0] == cx && cell[1] == cy) return true;
        return false;
    }

    /** True if any occupied cell sits on the given row. */
    public boolean touchesRow(int row) {
        for (int[] cell : cells()) if (cell[1] == row) return true;
        return false;
    }
}
