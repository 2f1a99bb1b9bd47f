/*
 * Keeps a backpack's contents as entries placed on a grid six columns wide and maxRows tall. An
 * unlocked flag per cell limits where entries may go, and a slotBudget counter is spent by
 * unlocking and handed back by lockCell. Every placement check goes through canPlace, which
 * requires each covered cell to be unlocked and free of other entries; insertAuto, handleClick,
 * rotateAt and repack build on it and on findFirstFit. Entries share and change their ItemStack
 * objects in place. State is stored as tags by save/load and sent over the network by
 * writeToBuf/readFromBuf, whose read order must match the write order.
 */
package net.mcreator.rpg_backpacks.backpack.grid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.rpg_backpacks.backpack.BackpackItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

/**
 * Grid-based backpack contents.
 *
 * The grid is 6 columns wide. Per-cell `unlocked` flags gate where items may
 * be placed; `slotBudget` is the number of cells that can still be unlocked.
 */
public class BackpackGridInventory {

	public static final int COLUMNS = 6;
	// The four cells a fresh backpack starts with unlocked.
	private static final int[][] BASE_UNLOCKED = {{0, 0}, {1, 0}, {0, 1}, {1, 1}};
	private final int maxRows;
	private final List<GridEntry> entries = new ArrayList<>();
	private final boolean[] unlocked;
	private int slotBudget;
	private static final String PENDING_ROTATION_KEY = "PendingRotation";

	public BackpackGridInventory(int maxRows) {
		this.maxRows = maxRows;
		// Layout is row-major: cell (x, y) is index y * 6 + x, so (1, 1) is index 7. Every other
		// use of unlocked, and the Unlocked list in save, relies on this layout.
		this.unlocked = new boolean[COLUMNS * maxRows];
		for (int[] cell : BASE_UNLOCKED)
			unlocked[cell[1] * COLUMNS + cell[0]] = true;
	}

	public int getColumns() {
		return COLUMNS;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public List<GridEntry> getEntries() {
		return Collections.unmodifiableList(entries);
	}

	public boolean isUnlocked(int x, int y) {
		if (x < 0 || y < 0 || x >= COLUMNS || y >= maxRows)
			return false;
		return unlocked[y * COLUMNS + x];
	}

	public int getSlotBudget() {
		return slotBudget;
	}

	public void addBudget(int amount) {
		slotBudget += amount;
	}

	/**
	 * When the budget is short this returns false and spends nothing. An amount of 0 always
	 * succeeds.
	 */
	public boolean spendBudget(int amount) {
		if (slotBudget < amount)
			return false;
		slotBudget -= amount;
		return true;
	}

	public boolean unlockCell(int x, int y) {
		if (x < 0 || y < 0 || x >= COLUMNS || y >= maxRows)
			return false;
		// An already unlocked cell is refused, so one cell can never take budget twice.
		if (unlocked[y * COLUMNS + x] || slotBudget <= 0)
			return false;
		unlocked[y * COLUMNS + x] = true;
		slotBudget--;
		return true;
	}

	// Up to `count` locked cells, scanning row-major from (startX, startY).
	public List<int[]> fillTargets(int startX, int startY, int count) {
		List<int[]> targets = new ArrayList<>();
		int start = startY * COLUMNS + startX;
		// The scan starts at the start cell's linear index and wraps onto later rows, collecting
		// only locked cells. For example, start (4, 0) with count 3 checks (4,0), (5,0), (0,1) and
		// so on. Nothing is unlocked here.
		for (int i = start; i < COLUMNS * maxRows && targets.size() < count; i++) {
			int x = i % COLUMNS;
			int y = i / COLUMNS;
			if (!isUnlocked(x, y))
				targets.add(new int[] {x, y});
		}
		return targets;
	}

	// Closes an unlocked, empty cell, returning it to the budget. Locked or
	// occupied cells are untouched.
	public boolean lockCell(int x, int y) {
		// Unlike refundCell, closing a cell here adds one to the budget.
		if (!isUnlocked(x, y) || entryAt(x, y) != null)
			return false;
		unlocked[y * COLUMNS + x] = false;
		slotBudget++;
		return true;
	}

	// Closes an unlocked, empty cell and also consumes one budget cell.
	public boolean refundCell(int x, int y) {
		// Unlike lockCell, closing a cell here removes one from the budget, and it needs at least
		// one left to do so.
		if (!isUnlocked(x, y) || entryAt(x, y) != null || slotBudget < 1)
			return false;
		unlocked[y * COLUMNS + x] = false;
		slotBudget--;
		return true;
	}

	// Consumes two budget cells; false, consuming nothing, if fewer are left.
	public boolean refundFromBudget() {
		if (slotBudget < 2)
			return false;
		slotBudget -= 2;
		return true;
	}

	// Unlocked cells a shift of the source cells would land on that are not
	// part of the source itself. Targets outside the grid are ignored.
	public List<int[]> moveObstacles(List<int[]> sourceCells, int dx, int dy) {
		Set<Integer> sourceKeys = new HashSet<>();
		for (int[] cell : sourceCells)
			sourceKeys.add(cell[1] * COLUMNS + cell[0]);
		List<int[]> obstacles = new ArrayList<>();
		for (int[] cell : sourceCells) {
			int tx = cell[0] + dx;
			int ty = cell[1] + dy;
			if (tx < 0 || ty < 0 || tx >= COLUMNS || ty >= maxRows)
				continue;
			// Cells inside the moving group are not counted as obstacles. Shifting (0,0),(1,0) by
			// dx 1 therefore only checks (2,0).
			if (!sourceKeys.contains(ty * COLUMNS + tx) && isUnlocked(tx, ty))
				obstacles.add(new int[] {tx, ty});
		}
		return obstacles;
	}

	// True when every source cell shifted by (dx, dy) stays inside the grid
	// and no target lands on an unlocked cell outside the source.
	public boolean canMoveCells(List<int[]> sourceCells, int dx, int dy) {
		for (int[] cell : sourceCells) {
			int tx = cell[0] + dx;
			int ty = cell[1] + dy;
			// moveObstacles skips targets outside the grid, so the bounds have to be rejected here
			// first.
			if (tx < 0 || ty < 0 || tx >= COLUMNS || ty >= maxRows)
				return false;
		}
		return moveObstacles(sourceCells, dx, dy).isEmpty();
	}

	// Shifts the unlocked source cells by (dx, dy): vacate every source cell
	// first, then mark every target. The budget is untouched.
	public boolean moveCells(List<int[]> sourceCells, int dx, int dy) {
		if (!canMoveCells(sourceCells, dx, dy))
			return false;
		// Every source is cleared before any target is set because sources and targets can
		// overlap. With (0,0),(1,0) shifted by 1, handling one cell at a time would clear (1,0)
		// after it had been set. Entries on those cells are not moved.
		for (int[] cell : sourceCells)
			unlocked[cell[1] * COLUMNS + cell[0]] = false;
		for (int[] cell : sourceCells)
			unlocked[(cell[1] + dy) * COLUMNS + cell[0] + dx] = true;
		return true;
	}

	/**
	 * Offsets are relative to (x, y), and out-of-grid cells fail through isUnlocked. The ignore
	 * argument lets an entry be tested against its own cells, as rotateAt does.
	 */
	public boolean canPlace(int x, int y, int[][] offsets, GridEntry ignore) {
		for (int[] o : offsets) {
			int cx = x + o[0];
			int cy = y + o[1];
			if (!isUnlocked(cx, cy))
				return false;
			for (GridEntry e : entries) {
				if (e == ignore)
					continue;
				if (e.occupies(cx, cy))
					return false;
			}
		}
		return true;
	}

	public static boolean isForbidden(ItemStack stack) {
		return BackpackItems.isBackpack(stack);
	}

	public static int getPendingRotation(ItemStack stack, GridShapeRegistry.Shape shape) {
		// A stored PendingRotation overrides the shape's default rotation.
		if (stack.m_41782_() && stack.m_41783_().m_128441_(PENDING_ROTATION_KEY))
			return stack.m_41783_().m_128451_(PENDING_ROTATION_KEY);
		return shape.defaultRotation();
	}

	private static ItemStack withPendingRotation(ItemStack stack, int rotation) {
		ItemStack copy = stack.m_41777_();
		copy.m_41784_().m_128405_(PENDING_ROTATION_KEY, rotation);
		return copy;
	}

	public GridEntry entryAt(int x, int y) {
		for (GridEntry e : entries)
			if (e.occupies(x, y))
				return e;
		return null;
	}

	public int[] findFirstFit(int width, int height, int rotation) {
		int[][] offsets = GridEntry.offsetsFor(width, height, rotation);
		// Rows are scanned from the top, and within a row from the left; the first fitting
		// top-left corner is returned. The x limit of 6 - width keeps the box inside the grid, so
		// width 2 tries x 0..4. The result is null when nothing fits.
		for (int y = 0; y <= maxRows - height; y++)
			for (int x = 0; x <= COLUMNS - width; x++)
				if (canPlace(x, y, offsets, null))
					return new int[] {x, y};
		return null;
	}

	/**
	 * Auto-places `stack` anywhere it fits, first topping up matching stacks.
	 * Returns the leftover (empty when fully inserted).
	 */
	public ItemStack insertAuto(ItemStack stack) {
		if (stack.m_41619_())
			return ItemStack.f_41583_;
		if (isForbidden(stack))
			return stack;
		ItemStack remaining = stack.m_41777_();
		// Existing matching entries are topped up first, so new grid space is used only for what
		// is left.
		if (remaining.m_41753_()) {
			for (GridEntry e : entries) {
				if (remaining.m_41619_())
					break;
				if (ItemStack.m_150942_(e.stack, remaining) && e.stack.m_41613_() < e.stack.m_41741_()) {
					int move = Math.min(remaining.m_41613_(), e.stack.m_41741_() - e.stack.m_41613_());
					e.stack.m_41769_(move);
					remaining.m_41774_(move);
				}
			}
		}
		GridShapeRegistry.Shape shape = GridShapeRegistry.shapeOf(remaining);
		int rotation = getPendingRotation(remaining, shape);
		int[] bounds = GridEntry.boundsFor(shape.width(), shape.height(), rotation);
		while (!remaining.m_41619_()) {
			int[] pos = findFirstFit(bounds[0], bounds[1], rotation);
			if (pos == null)
				break;
			// Each new entry holds at most one max-size stack, so a larger remainder spreads over
			// several entries, with one findFirstFit per pass. The loop stops when nothing is left
			// or nothing fits.
			int placeCount = Math.min(remaining.m_41613_(), remaining.m_41741_());
			ItemStack placed = remaining.m_41777_();
			placed.m_41764_(placeCount);
			entries.add(new GridEntry(pos[0], pos[1], bounds[0], bounds[1], rotation, placed));
			remaining.m_41774_(placeCount);
		}
		return remaining;
	}

	/**
	 * Slot interaction: left-click places, swaps or picks up; right-click
	 * takes half, places one, or rotates a rotatable carried item.
	 * Returns the new carried stack.
	 */
	public ItemStack handleClick(int cellX, int cellY, ItemStack carried, boolean rightClick) {
		GridEntry entry = entryAt(cellX, cellY);
		if (carried.m_41619_()) {
			if (entry == null)
				return ItemStack.f_41583_;
			if (rightClick && entry.stack.m_41613_() > 1) {
				// Half rounds up: from 5 items, 3 are taken and 2 stay.
				int take = (entry.stack.m_41613_() + 1) / 2;
				ItemStack taken = entry.stack.m_41777_();
				taken.m_41764_(take);
				entry.stack.m_41774_(take);
				// A negative rotation means the entry is not rotatable, here and in rotateAt, so
				// no tag is added.
				return entry.rotation >= 0 ? withPendingRotation(taken, entry.rotation) : taken;
			}
			entries.remove(entry);
			// The picked-up stack remembers the entry's rotation.
			return entry.rotation >= 0 ? withPendingRotation(entry.stack, entry.rotation) : entry.stack;
		}
		if (isForbidden(carried)) {
			return carried;
		}
		GridShapeRegistry.Shape shape = GridShapeRegistry.shapeOf(carried);
		if (rightClick && shape.rotatable()) {
			// Cycle the carried stack's pending rotation; it applies on the
			// next placement.
			int current = getPendingRotation(carried, shape);
			// With 8 rotation values, a non-diagonal shape steps by 2 (for example 6 goes to 0),
			// while a diagonal-capable shape visits all 8.
			int step = shape.diagonalCapable() ? 1 : 2;
			int next = (current + step) % 8;
			return withPendingRotation(carried, next);
		}
		int rotation = getPendingRotation(carried, shape);
		int[] bounds = GridEntry.boundsFor(shape.width(), shape.height(), rotation);
		int[][] offsets = GridEntry.offsetsFor(bounds[0], bounds[1], rotation);
		if (entry != null) {
			if (ItemStack.m_150942_(entry.stack, carried) && entry.stack.m_41613_() < entry.stack.m_41741_()) {
				int move = rightClick ? 1 : carried.m_41613_();
				move = Math.min(move, entry.stack.m_41741_() - entry.stack.m_41613_());
				if (move <= 0)
					return carried;
				entry.stack.m_41769_(move);
				ItemStack newCarried = carried.m_41777_();
				newCarried.m_41774_(move);
				return newCarried;
			}
			// For a swap, the clicked entry is removed first so the carried item can use the cells
			// it frees. Placement is at the entry's origin, not at the clicked cell. If the
			// carried item does not fit, the entry goes back at the end of the list and the
			// carried stack is returned unchanged.
			entries.remove(entry);
			if (canPlace(entry.x, entry.y, offsets, null)) {
				entries.add(new GridEntry(entry.x, entry.y, bounds[0], bounds[1], rotation, carried.m_41777_()));
				return entry.stack;
			}
			entries.add(entry);
			return carried;
		}
		if (!canPlace(cellX, cellY, offsets, null)) {
			return carried;
		}
		// A right-click places a single item. A left-click, or a carried stack of one, places the
		// whole stack.
		if (rightClick && carried.m_41613_() > 1) {
			ItemStack placed = carried.m_41777_();
			placed.m_41764_(1);
			entries.add(new GridEntry(cellX, cellY, bounds[0], bounds[1], rotation, placed));
			ItemStack newCarried = carried.m_41777_();
			newCarried.m_41774_(1);
			return newCarried;
		}
		entries.add(new GridEntry(cellX, cellY, bounds[0], bounds[1], rotation, carried.m_41777_()));
		return ItemStack.f_41583_;
	}

	public boolean rotateAt(int x, int y) {
		GridEntry entry = entryAt(x, y);
		if (entry == null || entry.rotation < 0)
			return false;
		// Diagonal-capable shapes advance one rotation step, others two.
		boolean diagonalCapable = GridShapeRegistry.shapeOf(entry.stack).diagonalCapable();
		int step = diagonalCapable ? 1 : 2;
		int nextRotation = (entry.rotation + step) % 8;
		int[] bounds = GridEntry.boundsFor(entry.width, entry.height, nextRotation);
		int[][] offsets = GridEntry.offsetsFor(bounds[0], bounds[1], nextRotation);
		// The entry itself is ignored, so its current cells count as free for the rotated shape.
		if (!canPlace(entry.x, entry.y, offsets, entry)) {
			return false;
		}
		entries.remove(entry);
		entries.add(new GridEntry(entry.x, entry.y, bounds[0], bounds[1], nextRotation, entry.stack));
		return true;
	}

	public boolean isEmpty() {
		return entries.isEmpty();
	}

	/**
	 * Combines same-item stackable entries up to their max stack size,
	 * moving later entries into earlier ones.
	 */
	public void mergeStackable() {
		for (int i = 0; i < entries.size(); i++) {
			GridEntry target = entries.get(i);
			if (!target.stack.m_41753_())
				continue;
			// Running j backwards means removing index j does not shift the indices still to be
			// visited.
			for (int j = entries.size() - 1; j > i; j--) {
				if (target.stack.m_41613_() >= target.stack.m_41741_())
					break;
				GridEntry source = entries.get(j);
				if (ItemStack.m_150942_(target.stack, source.stack)) {
					int move = Math.min(source.stack.m_41613_(), target.stack.m_41741_() - target.stack.m_41613_());
					target.stack.m_41769_(move);
					source.stack.m_41774_(move);
					if (source.stack.m_41619_())
						entries.remove(j);
				}
			}
		}
	}

	public void repack(Comparator<GridEntry> order) {
		// sorted holds the same entry objects, and entries is cleared so each findFirstFit sees
		// only entries already placed in sorted order. On a failed fit, the original entries with
		// their old positions are restored.
		List<GridEntry> sorted = new ArrayList<>(entries);
		sorted.sort(order);
		entries.clear();
		for (GridEntry old : sorted) {
			int[] pos = findFirstFit(old.width, old.height, old.rotation);
			if (pos != null) {
				entries.add(new GridEntry(pos[0], pos[1], old.width, old.height, old.rotation, old.stack));
			} else {
				// No fit: the old cells may be taken by now, so the whole old layout is kept.
				entries.clear();
				entries.addAll(sorted);
				return;
			}
		}
	}

	public CompoundTag save() {
		CompoundTag tag = new CompoundTag();
		tag.m_128405_("SlotBudget", slotBudget);
		ListTag unlockedList = new ListTag();
		// Only open cells are stored, each as its index y * 6 + x.
		for (int y = 0; y < maxRows; y++)
			for (int x = 0; x < COLUMNS; x++)
				if (unlocked[y * COLUMNS + x])
					unlockedList.add(IntTag.m_128679_(y * COLUMNS + x));
		tag.m_128365_("Unlocked", unlockedList);
		ListTag grid = new ListTag();
		for (GridEntry e : entries) {
			CompoundTag entryTag = new CompoundTag();
			entryTag.m_128405_("X", e.x);
			entryTag.m_128405_("Y", e.y);
			entryTag.m_128405_("W", e.width);
			entryTag.m_128405_("H", e.height);
			entryTag.m_128405_("R", e.rotation);
			entryTag.m_128365_("Item", e.stack.m_41739_(new CompoundTag()));
			grid.add(entryTag);
		}
		tag.m_128365_("Grid", grid);
		return tag;
	}

	public static BackpackGridInventory load(CompoundTag tag, int maxRows) {
		BackpackGridInventory inv = new BackpackGridInventory(maxRows);
		if (tag == null)
			return inv;
		inv.slotBudget = tag.m_128451_("SlotBudget");
		// With an Unlocked list, the four base cells are cleared first, so only listed indices end
		// up open. Indices beyond this grid's size are dropped. Without the list, the
		// constructor's base cells stay open.
		if (tag.m_128441_("Unlocked")) {
			Arrays.fill(inv.unlocked, false);
			// 3 = int tag type
			ListTag unlockedList = tag.m_128437_("Unlocked", 3);
			for (int i = 0; i < unlockedList.size(); i++) {
				int index = ((IntTag) unlockedList.get(i)).m_7047_();
				if (index >= 0 && index < inv.unlocked.length)
					inv.unlocked[index] = true;
			}
		}
		// 10 = compound tag type
		ListTag grid = tag.m_128437_("Grid", 10);
		for (int i = 0; i < grid.size(); i++) {
			CompoundTag entryTag = grid.m_128728_(i);
			ItemStack stack = ItemStack.m_41712_(entryTag.m_128469_("Item"));
			// Entries whose stored item reads back empty are dropped.
			if (stack.m_41619_())
				continue;
			inv.entries.add(new GridEntry(entryTag.m_128451_("X"), entryTag.m_128451_("Y"), entryTag.m_128451_("W"), entryTag.m_128451_("H"), entryTag.m_128451_("R"), stack));
		}
		return inv;
	}

	/** Deep copy via a save/load round trip. */
	public BackpackGridInventory copy() {
		return load(save(), maxRows);
	}

	public void writeToBuf(FriendlyByteBuf buf) {
		buf.m_130130_(maxRows);
		buf.m_130130_(slotBudget);
		for (boolean cell : unlocked)
			buf.writeBoolean(cell);
		buf.m_130130_(entries.size());
		for (GridEntry e : entries) {
			buf.m_130130_(e.x);
			buf.m_130130_(e.y);
			buf.m_130130_(e.width);
			buf.m_130130_(e.height);
			// Rotation is written plus one and read back minus one, so a rotation of -1 is sent as
			// 0. This offset and the field order have to stay in step with readFromBuf.
			buf.m_130130_(e.rotation + 1);
			buf.m_130055_(e.stack);
		}
	}

	public static BackpackGridInventory readFromBuf(FriendlyByteBuf buf) {
		// maxRows is read first so the unlocked array matches the writer's length. The booleans
		// then fill it in the same row-major order.
		BackpackGridInventory inv = new BackpackGridInventory(buf.m_130242_());
		inv.slotBudget = buf.m_130242_();
		for (int i = 0; i < inv.unlocked.length; i++)
			inv.unlocked[i] = buf.readBoolean();
		int entryCount = buf.m_130242_();
		for (int i = 0; i < entryCount; i++) {
			int x = buf.m_130242_();
			int y = buf.m_130242_();
			int w = buf.m_130242_();
			int h = buf.m_130242_();
			int rotation = buf.m_130242_() - 1;
			ItemStack stack = buf.m_130267_();
			inv.entries.add(new GridEntry(x, y, w, h, rotation, stack));
		}
		return inv;
	}
}
