/* Stand-in for the Bukkit API (no registry serves it): a player clicks a slot of the open inventory. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends Event {
	private final InventoryView view;
	private final HumanEntity whoClicked;
	private final int rawSlot;
	private final boolean rightClick;

	public InventoryClickEvent(InventoryView view, HumanEntity whoClicked, int rawSlot, boolean rightClick) {
		this.view = view;
		this.whoClicked = whoClicked;
		this.rawSlot = rawSlot;
		this.rightClick = rightClick;
	}

	/** The top inventory of the view. */
	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public boolean isRightClick() {
		return rightClick;
	}
}
