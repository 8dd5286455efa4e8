/* Stand-in for the Bukkit API (no registry serves it): slots of item stacks. */
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	int getSize();

	/** The stack the slot holds, not a copy; null when empty. */
	ItemStack getItem(int index);

	/** Stores a copy; null or air empties the slot. */
	void setItem(int index, ItemStack item);

	/**
	 * Puts copies in the first empty slots and hands back, by argument index, what did not fit. As
	 * Bukkit documents of some servers, each argument is left with the amount that was not placed.
	 */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	int firstEmpty();

	void clear();

	InventoryHolder getHolder();
}
