// Stand-in: Minecraft's Inventory; 36 main slots, 4 armour, offhand 40.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class Inventory {
	private final ItemStack[] items = new ItemStack[41];

	public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }
	public int getContainerSize() { return items.length; }
	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
	/**
	 * Takes the first empty main slot without merging matching stacks, unlike Minecraft.
	 */
	public boolean add(ItemStack stack) {
		for (int slot = 0; slot < 36; slot++) {
			if (items[slot].isEmpty()) {
				items[slot] = stack.copy();
				stack.setCount(0);
				return true;
			}
		}
		return false;
	}
}
