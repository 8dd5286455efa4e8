/* Stand-in for the Bukkit API (no registry serves it): a player's open inventory closes. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent extends Event {
	private final InventoryView view;
	private final HumanEntity player;

	public InventoryCloseEvent(InventoryView view, HumanEntity player) {
		this.view = view;
		this.player = player;
	}

	/** The top inventory of the view that closes. */
	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public HumanEntity getPlayer() {
		return player;
	}
}
