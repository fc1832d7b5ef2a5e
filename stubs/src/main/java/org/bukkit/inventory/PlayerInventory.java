/* Stand-in of the 1.14 game server API (see README): not the real one. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.List;

public class PlayerInventory {

	/** The slots' names, in the order that getSlot and setSlot number them. */
	public static final List<String> SLOTS = Arrays.asList("hand", "offhand", "head", "chest", "legs", "feet");

	private final ItemStack[] slots = new ItemStack[SLOTS.size()];

	/** An empty slot, or one whose stack is used up, reads null. */
	public ItemStack getSlot(int slot) {
		return slots[slot] == null || slots[slot].getAmount() <= 0 ? null : slots[slot];
	}

	public void setSlot(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public ItemStack getItemInMainHand() {
		return getSlot(0);
	}

	public void setItemInMainHand(ItemStack item) {
		setSlot(0, item);
	}

	public ItemStack getItemInOffHand() {
		return getSlot(1);
	}

	public ItemStack getHelmet() {
		return getSlot(2);
	}

	public void setHelmet(ItemStack item) {
		setSlot(2, item);
	}

	public ItemStack getChestplate() {
		return getSlot(3);
	}

	public ItemStack getLeggings() {
		return getSlot(4);
	}

	public ItemStack getBoots() {
		return getSlot(5);
	}
}
