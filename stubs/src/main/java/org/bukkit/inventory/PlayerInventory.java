/* Stand-in for the Bukkit API (no registry serves it): a player's own inventory. */
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	int getHeldItemSlot();
}
