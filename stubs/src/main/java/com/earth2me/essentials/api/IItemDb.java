/* Stand-in for the Essentials plug-in (no registry serves it): its item database. */
package com.earth2me.essentials.api;

import org.bukkit.inventory.ItemStack;

public interface IItemDb {
	/** Throws for an item it does not know. */
	ItemStack get(String id, int quantity) throws Exception;
}
