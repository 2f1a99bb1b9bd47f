/*
 * A plain item with no behaviour of its own, built with m_41487_ given 64.
 */
package net.mcreator.rpg_backpacks.item;

import net.minecraft.world.item.Item;

public class IronPouchItem extends Item {
	public IronPouchItem() {
		super(new Item.Properties().m_41487_(64));
	}
}
