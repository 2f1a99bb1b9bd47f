/*
 * Backpack variant that inherits all of BackpackItem's behaviour and adds no members.
 */
package net.mcreator.rpg_backpacks.item;

public class NetheriteBackpackItem extends BackpackItem {
}
